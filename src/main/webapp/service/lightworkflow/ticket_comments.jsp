<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><table><c:forEach var="c" items="${commentList}"><tr><td>${c.createTime}</td><td>${c.userId}</td><td>${c.content}</td></tr></c:forEach></table>
<form method="post" action="ticketDealAction.do" onsubmit="this.returnComments.value = this.createTime.value + '#%#' + this.userId.value + '#%#' + this.content.value"><input type="hidden" name="method" value="doAddCommentsAction"/><input type="hidden" name="ticketId" value="${ticketId}"/>
<input type="hidden" name="createTime" value="<%= new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()) %>"/><input type="hidden" name="userId" value="${userId}"/><input type="hidden" name="returnComments"/>
<input name="content"/><input type="submit"/></form></body></html>
