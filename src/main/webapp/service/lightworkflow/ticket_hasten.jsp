<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><form method="post" action="ticketDealAction.do"><input type="hidden" name="method" value="doHastenTicketAction"/><input type="hidden" name="ticketId" value="${ticket.ticketId}"/>
<input type="hidden" name="stageName" value="${stageName}"/> over ${ticket.overTime} stage over ${ticket.currentStageOverTime}
time <input name="dateTime"/> comment <input name="comment"/><input type="submit"/></form></body></html>
