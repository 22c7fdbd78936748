<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>新建订单 ${initTicketId}</h1>
<form action="${pageContext.request.contextPath}/service/lightworkflow/ticketDealAction.do" method="post"><input type="hidden" name="method" value="createTicket"><input type="hidden" name="workflowId" value="${workflowId}"><input type="hidden" name="initTicketId" value="${initTicketId}"><input type="hidden" name="dealType" value="DEAL">
客户<input name="subscriber"> 收货人<input name="receiptor"> 电话<input name="receiptorTel"> 地址<input name="address">
<table border="1"><tr><th>产品</th><th>产品编号</th><th>产品类型</th><th>单价</th><th>折扣价</th><th>数量</th><th>折扣</th><th>金额</th></tr>
<c:forEach var="o" items="${orderItems}"><tr><td><c:out value="${o.product}"/></td><td><c:out value="${o.productId}"/></td><td><c:out value="${o.productType}"/></td><td>${o.price}</td><td>${o.discountPrice}</td><td>${o.quantity}</td><td>${o.discount}</td><td>${o.amount}</td></tr></c:forEach>
<c:if test="${empty orderItems}"><c:forEach begin="1" end="2"><tr><td><input name="product"></td><td><input name="productId"></td><td><input name="productType"></td><td><input name="price"></td><td><input name="discountPrice"></td><td><input name="quantity"></td><td><input name="discount"></td><td><input name="amount"></td></tr></c:forEach></c:if></table>
<p>总金额 ${allAmount} 折扣 ${allDiscount}</p><input type="submit" value="提交"></form></body></html>
