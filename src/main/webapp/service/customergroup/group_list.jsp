<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msgLevel} ${msg}</p>
<form method="post" action="customerGroupAction.do"><input type="hidden" name="method" value="queryGroup"/>name <input name="groupName" value="${param.groupName}"/><input type="submit"/></form>
<table border="1"><tr><th>no</th><th>name</th><th>type</th></tr><c:forEach var="r" items="${result.result}"><tr><td><a href="customerGroupAction.do?method=getDetail&groupNo=${r.groupNo}">${r.groupNo}</a></td><td>${r.groupName}</td><td>${r.type}</td>
<td><a href="customerGroupAction.do?method=deleteGroup&groupNo=${r.groupNo}">delete</a></td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
<p><a href="customerGroupAction.do?method=readyToAdd">new</a></p></body></html>
