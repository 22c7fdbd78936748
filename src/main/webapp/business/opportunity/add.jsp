<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>新建商机</h1>
<form action="${pageContext.request.contextPath}/service/lightworkflow/ticketDealAction.do" method="post"><input type="hidden" name="method" value="createTicket"><input type="hidden" name="workflowId" value="${workflowId}"><input type="hidden" name="dealType" value="DEAL">
主题<input name="topic"> 客户<input name="customerNo"> 销售组<input name="saleTeam"> 销售经理<input name="saleManager">
<table border="1"><tr><th>产品</th><th>产品编号</th><th>产品类型</th><th>单价</th><th>数量</th><th>金额</th><th>折扣</th><th>折扣额</th></tr>
<c:forEach begin="1" end="${param.newItem}"><tr><td><input name="requireItem"></td><td><input name="requireType"></td><td><input name="requireDescr"></td><td><input name="price"></td><td><input name="quantity"></td><td><input name="amount" required></td><td><input name="discount"></td><td><input name="discountTotal" required></td></tr></c:forEach></table>
<a href="opportunity.do?method=initOpportunity&amp;forward=addOpportunity&amp;workflowId=${workflowId}&amp;newItem=${param.newItem + 1}">新增需求</a>
<input type="submit" value="提交"></form></body></html>
