<%@ page contentType="text/html; charset=UTF-8" %>
<html><body><form method="post" action="ticketDealAction.do"><input type="hidden" name="method" value="listByQueryCondition"/><input type="hidden" name="workflowId" value="${param.workflowId}"/>
<select name="listType"><option value="0">0</option><option value="3">3</option><option value="4">4</option></select>
description <input name="description"/> contact <input name="contact"/> phone <input name="contactNumber"/><input type="submit"/></form></body></html>
