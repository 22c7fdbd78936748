<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><table>
<tr><td>ticket</td><td>${ticket.ticketId}</td></tr><tr><td>workflow</td><td>${ticket.workflowId}</td></tr><tr><td>stage</td><td>${ticket.currentStage}</td></tr>
<tr><td>step</td><td>${ticket.step}</td></tr><tr><td>run</td><td>${ticket.runState}</td></tr><tr><td>control</td><td>${ticket.controlState}</td></tr>
<tr><td>description</td><td>${ticket.description}</td></tr><tr><td>contact</td><td>${ticket.contact} ${ticket.contactNumber}</td></tr></table>
<a href="ticketDealAction.do?method=listHistoryTicket&ticketId=${ticket.ticketId}">history</a> <a href="ticketDealAction.do?method=listComment&ticketId=${ticket.ticketId}">comments</a>
<a href="uploadAction.do?method=getAttachFiles&ticketId=${ticket.ticketId}">attachments</a> <a href="ticketDealAction.do?method=hastenTicketAction&ticketId=${ticket.ticketId}">hasten</a> <a href="ticketDealAction.do?method=hastenTicketAction&ticketId=${ticket.ticketId}&stageName=${ticket.currentStage}">hasten stage</a>
<a href="${pageContext.request.contextPath}/ecallcenter/bizness/ticketCallDialAction.do?method=ticketCallBack&callObjectType=1&maxCount=3&ticketId=${ticket.ticketId}&contact=${ticket.contact}&contactNumber=${ticket.contactNumber}">call back</a></body></html>
