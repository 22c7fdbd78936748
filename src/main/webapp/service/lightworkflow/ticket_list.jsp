<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${listType} ${workflowId} <a href="ticketDealAction.do?method=searchIncludePage&workflowId=${param.workflowId}">search</a></p>
<table><tr><th>ticket</th><th>workflow</th><th>stage</th><th>step</th><th>run</th><th>control</th><th>created</th><th>description</th></tr>
<c:forEach var="t" items="${ticketList.result}"><tr><td><a href="ticketDealAction.do?method=getTicketAction&ticketId=${t.ticketId}">${t.ticketId}</a></td><td>${t.workflowId}</td><td>${t.currentStage}</td><td>${t.step}</td><td>${t.runState}</td><td>${t.controlState}</td><td>${t.createTime}</td><td>${t.description}</td>
<td><a href="ticketDealAction.do?method=doDealAction&ticketId=${t.ticketId}&step=${t.step}">deal</a> <a href="ticketDealAction.do?method=delete&ticketId=${t.ticketId}">delete</a></td></tr></c:forEach></table>
rows ${ticketList.totalRow}<jsp:include page="/common/pager.jsp"/></body></html>
