<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>用户查询</title></head><body>
<form method="post" action="<%= request.getContextPath() %>/qcweb/security/securityAction.do">
<input type="hidden" name="method" value="queryUser"/>
工号 <input type="text" name="condition.userCode" value="<c:out value='${param["condition.userCode"]}'/>"/>
姓名 <input type="text" name="condition.userName" value="<c:out value='${param["condition.userName"]}'/>"/>
<input type="submit" value="查询"/>
</form>
<p>共 <c:out value="${pageViewObject.totalCount}"/> 条</p>
<table border="1">
<tr><th>工号</th><th>姓名</th><th>状态</th></tr>
<c:forEach var="u" items="${pageViewObject.rowList}">
<tr><td><c:out value="${u.userCode}"/></td><td><c:out value="${u.userName}"/></td><td><c:out value="${u.status}"/></td></tr>
</c:forEach>
</table>
</body></html>
