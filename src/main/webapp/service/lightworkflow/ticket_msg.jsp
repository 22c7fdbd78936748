<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${errorTicket} ${errorWorkItem}</p><c:if test="${not empty ticketId}">ticket <a href="ticketDealAction.do?method=getTicketAction&ticketId=${ticketId}">${ticketId}</a></c:if></body></html>
