<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${ticketHistory.ticketHistoryId} ${ticketHistory.currentStage} ${ticketHistory.currentAction} ${ticketHistory.currentDealComment}</p>
<table>
<c:forEach var="h" items="${empty historyList ? historyTicketList : historyList}"><tr><td>${h.step}</td><td>${h.currentStage}</td><td>${h.currentAction}</td><td>${h.currentUserId}</td><td>${h.currentDealTime}</td><td>${h.runState}</td></tr></c:forEach></table></body></html>
