<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><table><c:forEach var="c" items="${commentList}"><tr><td>${c.createTime}</td><td>${c.userId}</td><td>${c.content}</td></tr></c:forEach></table>
<form method="post" action="ticketDealAction.do"><input type="hidden" name="method" value="doAddCommentsAction"/><input type="hidden" name="ticketId" value="${ticketId}"/>
<input name="returnComments"/><input type="submit"/></form></body></html>
