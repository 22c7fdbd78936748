<%@ page contentType="text/html; charset=UTF-8" %>
<html><body><form method="post" action="ticketDealAction.do"><input type="hidden" name="method" value="createTicket"/><input type="hidden" name="initTicketId" value=""/>
<input type="hidden" name="workflowId" value="${ticket.workflowId}"/><input type="hidden" name="startStage" value="${startStage}"/>
<input type="hidden" name="disposeId" value="${ticket.disposeId}"/><input type="hidden" name="templateId" value="${arg2}"/><input type="hidden" name="paperId" value="${arg3}"/>
dispose ${ticket.disposeId} reason <input name="description"/>
<select name="dealType"><option>DEAL</option><option>SAVE</option></select><input type="submit"/></form></body></html>
