<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg}</p><p>${dealSuccess}</p>
<form action="${pageContext.request.contextPath}${requestScope['javax.servlet.forward.servlet_path']}" method="post"><input type="hidden" name="method" value="deal"><input type="hidden" name="workflowId" value="${param.workflowId}"><input type="hidden" name="currentStage" value="${param.currentStage}"><input type="hidden" name="listType" value="${param.listType}">
<table border="1"><tr><th></th><th>工单号</th><th>环节</th><th>创建时间</th></tr>
<c:forEach var="t" items="${ticketList.result}"><tr><td><input type="checkbox" name="IDs" value="${t.ticketId}"></td><td>${t.ticketId}</td><td>${t.currentStage}</td><td>${t.createTime}</td></tr></c:forEach></table>
分配给<input name="saleValue"><input name="deliveryValue"> <input type="submit" value="处理"></form><c:if test="${empty dealSuccess}"><jsp:include page="/common/pager.jsp"/></c:if></body></html>
