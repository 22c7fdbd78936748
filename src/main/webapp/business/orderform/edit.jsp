<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<jsp:useBean id="contactUtil" class="com.caltavex.business.orderform.util.CustomerContactUtil"/>
<html><body><h1>销售订单 ${ticket.ticketId} ${ticket.currentStage}</h1>
<form method="post" action="${pageContext.request.contextPath}/service/lightworkflow/ticketDealAction.do">
<c:choose><c:when test="${empty ticket.ticketId}"><input type="hidden" name="method" value="createTicket"/><input type="hidden" name="initTicketId" value="${param.initTicketId}"/></c:when>
<c:otherwise><input type="hidden" name="method" value="actionTicket"/><input type="hidden" name="ticketId" value="${ticket.ticketId}"/><input type="hidden" name="actionId" value="${param.actionId}"/><input type="hidden" name="step" value="${ticket.step}"/></c:otherwise></c:choose>
<input type="hidden" name="workflowId" value="${ticket.workflowId}"/><input type="hidden" name="originType" value="${ticket.originType}"/><input type="hidden" name="originId" value="${ticket.originId}"/>
<input type="hidden" name="description" value="<c:out value="${ticket.description}"/>"/><input type="hidden" name="contact" value="<c:out value="${ticket.contact}"/>"/><input type="hidden" name="contactNumber" value="<c:out value="${ticket.contactNumber}"/>"/>
客户<input name="subscriber" value="<c:out value="${ticket.subscriber}"/>"/> 收货人<input name="receiptor" value="<c:out value="${ticket.receiptor}"/>"/> 电话<input name="receiptorTel" value="<c:out value="${ticket.receiptorTel}"/>"/> 地址<input name="address" value="<c:out value="${ticket.address}"/>"/>
<br/>配送部门<input name="deliveryDept" value="<c:out value="${ticket.deliveryDept}"/>"/> 配送员 <c:out value="${ticket.deliveryMan}"/>
已配送<select name="isDispatch"><option value=""></option><option value="0" ${ticket.isDispatch == '0' ? 'selected' : ''}>是</option><option value="1" ${ticket.isDispatch == '1' ? 'selected' : ''}>否</option></select>
已收货<select name="isReceived"><option value=""></option><option value="0" ${ticket.isReceived == '0' ? 'selected' : ''}>是</option><option value="1" ${ticket.isReceived == '1' ? 'selected' : ''}>否</option></select>
已付款<select name="isPaid"><option value=""></option><option value="0" ${ticket.isPaid == '0' ? 'selected' : ''}>是</option><option value="1" ${ticket.isPaid == '1' ? 'selected' : ''}>否</option></select>
收费确认人<input name="paidConfirmPerson" value="<c:out value="${ticket.paidConfirmPerson}"/>"/>
<table border="1"><caption>订单明细</caption><tr><th>产品</th><th>产品编号</th><th>产品类型</th><th>单价</th><th>折扣价</th><th>数量</th><th>折扣</th><th>金额</th></tr>
<c:forEach var="o" items="${ticket.orderItems}"><tr><td><c:out value="${o.product}"/></td><td><c:out value="${o.productId}"/></td><td><c:out value="${o.productType}"/></td><td>${o.price}</td><td>${o.discountPrice}</td><td>${o.quantity}</td><td>${o.discount}</td><td>${o.amount}</td></tr></c:forEach>
<c:if test="${empty ticket.ticketId}"><tr><td><input name="product"/></td><td><input name="productId"/></td><td><input name="productType"/></td><td><input name="price"/></td><td><input name="discountPrice"/></td><td><input name="quantity"/></td><td><input name="discount"/></td><td><input name="amount"/></td></tr></c:if></table>
<table border="1"><caption>客户联系方式</caption><tr><th>渠道</th><th>联系方式</th><th>默认</th></tr>
<c:forEach var="cc" items="${customerContacts}"><tr><td>${cc.channelType}</td><td><c:out value="${cc.contactCode}"/></td><td>${cc.isDefault}</td></tr></c:forEach></table>
<c:if test="${not empty ticket.subscriber}"><p>外呼号码：<c:forEach var="n" items="${contactUtil.getCustomerCalls(ticket.subscriber)}"><c:out value="${n}"/> </c:forEach></p></c:if>
<select name="dealType"><option>DEAL</option><option>SAVE</option></select><input type="submit" value="提交"/></form></body></html>
