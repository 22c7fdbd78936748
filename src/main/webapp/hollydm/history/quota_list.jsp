<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>配额</title></head><body><h3>配额</h3>
<p><a href="hisQuotaPolicy.do?method=readyToAdd&amp;projectId=${param.projectId}">新增</a></p><table border="1"><tr><th>编号</th><th>名称</th><th>数量</th><th>完成</th><th>已满</th><th></th></tr>
<c:forEach var="q" items="${result}"><tr><td><a href="hisQuotaPolicy.do?method=showDetail&amp;policyId=${q.id}&amp;projectId=${q.projectId}">${q.id}</a></td><td>${q.name}</td><td>${q.number}</td><td>${q.finishedNum}</td><td>${q.isSatisfied}</td><td><a href="hisQuotaPolicy.do?method=readyToUpdate&amp;policyId=${q.id}&amp;projectId=${q.projectId}">修改</a> <a href="hisQuotaPolicy.do?method=delete&amp;policyId=${q.id}&amp;projectId=${q.projectId}">删除</a></td></tr></c:forEach></table>
</body></html>
