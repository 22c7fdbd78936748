<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><form method="post" action="ticketDealAction.do">
<c:choose><c:when test="${empty ticket.ticketId}"><input type="hidden" name="method" value="createTicket"/><input type="hidden" name="initTicketId" value="${param.initTicketId}"/> reply by <input name="requestReplyTime" value="${ticket.overTime}"/></c:when>
<c:otherwise><input type="hidden" name="method" value="actionTicket"/><input type="hidden" name="ticketId" value="${ticket.ticketId}"/><input type="hidden" name="actionId" value="${param.actionId}"/><input type="hidden" name="step" value="${ticket.step}"/></c:otherwise></c:choose>
<input type="hidden" name="workflowId" value="${ticket.workflowId}"/><input type="hidden" name="startStage" value="${startStage}"/>
description <input name="description" value="${ticket.description}"/> contact <input name="contact" value="${ticket.contact}"/> phone <input name="contactNumber" value="${ticket.contactNumber}"/>
<br/>content <input name="adviseContent"/> topic <input name="campaignTopic"/> close <input name="isOver"/>
<br/><select name="dealType"><option>DEAL</option><option>SAVE</option></select><input type="submit"/></form></body></html>
