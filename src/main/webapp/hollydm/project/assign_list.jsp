<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>分配策略</h1><p class="${msgLevel}">${msg}${error}</p>
<table border="1"><tr><th>编号</th><th>名称</th><th>数量</th><th>说明</th><th></th></tr>
<c:forEach var="r" items="${result}"><tr><td>${r.id}</td><td>${r.name}</td><td>${r.number}</td><td>${r.description}</td><td><a href="assignPolicy.do?method=readyToUpdate&projectId=${param.projectId}&policyId=${r.id}">修改</a> <a href="assignPolicy.do?method=delete&projectId=${param.projectId}&policyId=${r.id}">删除</a></td></tr></c:forEach></table>
<a href="assignPolicy.do?method=readyToAdd&projectId=${param.projectId}">新增</a>
</body></html>
