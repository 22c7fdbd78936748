<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><table><c:forEach var="r" items="${historyList}"><tr><c:forEach var="v" items="${r}"><td>${v}</td></c:forEach><td><a href="workItemAction.do?method=getHistoryTicketPage&ticketHistoryId=${r[4]}&stageId=${r[2]}">view</a></td></tr></c:forEach></table></body></html>
