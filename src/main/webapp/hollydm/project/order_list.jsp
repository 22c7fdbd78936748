<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>排序策略</h1><p class="${msgLevel}">${msg}${error}</p>
<table border="1"><tr><th>编号</th><th>名称</th><th>排序</th><th>说明</th><th></th></tr>
<c:forEach var="r" items="${result}"><tr><td>${r.id}</td><td>${r.name}</td><td>${r.orderClause}</td><td>${r.description}</td><td><a href="orderPolicy.do?method=delete&projectId=${param.projectId}&policyId=${r.id}">删除</a></td></tr></c:forEach></table>
<a href="orderPolicy.do?method=readyToAdd&projectId=${param.projectId}&destId=${param.projectId}">新增</a>
</body></html>
