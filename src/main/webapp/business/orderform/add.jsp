<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>新建订单 ${initTicketId}</h1><p>${workflowId} ${ticketId}</p>
<table border="1"><tr><th>产品</th><th>编号</th><th>单价</th><th>数量</th><th>金额</th></tr>
<c:forEach var="o" items="${orderItems}"><tr><td><c:out value="${o.product}"/></td><td><c:out value="${o.productId}"/></td><td>${o.price}</td><td>${o.quantity}</td><td>${o.amount}</td></tr></c:forEach></table>
<p>总金额 ${allAmount} 折扣 ${allDiscount}</p></body></html>
