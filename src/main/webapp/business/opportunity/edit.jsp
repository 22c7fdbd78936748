<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>销售机会 ${ticket.ticketId} ${ticket.currentStage}</h1>
<form method="post" action="${pageContext.request.contextPath}/service/lightworkflow/ticketDealAction.do">
<c:choose><c:when test="${empty ticket.ticketId}"><input type="hidden" name="method" value="createTicket"/><input type="hidden" name="initTicketId" value="${param.initTicketId}"/></c:when>
<c:otherwise><input type="hidden" name="method" value="actionTicket"/><input type="hidden" name="ticketId" value="${ticket.ticketId}"/><input type="hidden" name="actionId" value="${param.actionId}"/><input type="hidden" name="step" value="${ticket.step}"/></c:otherwise></c:choose>
<input type="hidden" name="workflowId" value="${ticket.workflowId}"/><input type="hidden" name="stage" value="${ticket.stage}"/>
<input type="hidden" name="description" value="<c:out value="${ticket.description}"/>"/><input type="hidden" name="contact" value="<c:out value="${ticket.contact}"/>"/><input type="hidden" name="contactNumber" value="<c:out value="${ticket.contactNumber}"/>"/>
主题<input name="topic" value="<c:out value="${ticket.topic}"/>"/> 客户<input name="customerNo" value="<c:out value="${ticket.customerNo}"/>"/> 类型<input name="opportunityType" value="<c:out value="${ticket.opportunityType}"/>"/> 说明<input name="descr" value="<c:out value="${ticket.descr}"/>"/>
<br/>销售组<input name="saleTeam" value="<c:out value="${ticket.saleTeam}"/>"/> 销售经理<input name="saleManager" value="<c:out value="${ticket.saleManager}"/>"/>
<table border="1"><caption>需求</caption><tr><th>产品</th><th>产品编号</th><th>产品类型</th><th>单价</th><th>数量</th><th>金额</th><th>折扣</th><th>折扣额</th></tr>
<c:forEach var="r" items="${ticket.requirements}"><tr><td><c:out value="${r.requireItem}"/></td><td><c:out value="${r.requireType}"/></td><td><c:out value="${r.requireDescr}"/></td><td>${r.price}</td><td>${r.quantity}</td><td>${r.amount}</td><td>${r.discount}</td><td>${r.discountTotal}</td></tr></c:forEach>
<c:if test="${param.newItem == '1'}"><tr><td><input name="requireItem"/></td><td><input name="requireType"/></td><td><input name="requireDescr"/></td><td><input name="price"/></td><td><input name="quantity"/></td><td><input name="amount" required/></td><td><input name="discount"/></td><td><input name="discountTotal" required/></td></tr></c:if></table>
<c:if test="${param.newItem != '1'}"><a href="?<c:out value="${requestScope['javax.servlet.forward.query_string']}"/>&amp;newItem=1">新增需求</a></c:if>
<table border="1"><caption>客户联系方式</caption><tr><th>渠道</th><th>联系方式</th><th>默认</th></tr>
<c:forEach var="cc" items="${customerContacts}"><tr><td>${cc.channelType}</td><td><c:out value="${cc.contactCode}"/></td><td>${cc.isDefault}</td></tr></c:forEach></table>
<c:if test="${ticket.currentStage == 'opportunity_scout'}">退回到<select name="historyStage"><option value="">（不退回）</option><option value="opportunity_send">分配</option><option value="opportunity_assign">分派</option></select></c:if>
<select name="dealType"><option>DEAL</option><option>SAVE</option></select><input type="submit" value="提交"/></form></body></html>
