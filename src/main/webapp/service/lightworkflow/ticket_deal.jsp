<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${ticketId} ${stageName} ${share}</p>
<c:forEach var="a" items="${permittedActions}"><a href="ticketDealAction.do?method=readyActionTicket&ticketId=${ticketId}&step=${step}&actionId=${a.id}">${a.name}</a> </c:forEach><a href="ticketDealAction.do?method=doUnlockAction&ticketId=${ticketId}">unlock</a></body></html>
