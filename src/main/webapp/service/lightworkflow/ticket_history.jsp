<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${ticketHistory.ticketHistoryId} ${ticketHistory.currentStage} ${ticketHistory.currentAction} ${ticketHistory.currentDealComment} ${ticketHistory.blank2} ${ticketHistory.blank3}</p>
<table>
<c:forEach var="h" items="${empty historyList ? historyTicketList : historyList}"><c:set var="a" value="${h.workflowId}.${h.currentStage}.${h.currentAction}"/><tr><td>${h.step}</td><td>${h.currentStage}</td><td>${h.currentAction}</td><td>${h.currentUserId}</td><td>${h.currentDealTime}</td><td>${h.runState}</td>
<td><a href="ticketDealAction.do?method=getHistoryTicketPage&ticketHistoryId=${h.ticketHistoryId}&blank2=${h.workflowId}.${h.currentStage}&blank3=${empty h.currentAction ? '' : a}">view</a></td></tr></c:forEach></table></body></html>
