<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} duplicates by ${idenfy}</p>
<table border="1"><c:forEach var="r" items="${empty result ? results.result : result.result}"><tr><c:choose>
<c:when test="${idenfy == 'customerName'}"><td><a href="<c:url value="customerVisitorAction.do"><c:param name="method" value="queryCustomerName"/><c:param name="search" value="customer"/><c:param name="customerName" value="${r.CUSTOMER_NAME}"/><c:param name="customerType" value="${customerType}"/></c:url>">${r.CUSTOMER_NAME}</a></td></c:when>
<c:when test="${idenfy == 'contactCode'}"><td><a href="<c:url value="customerVisitorAction.do"><c:param name="method" value="queryCustomerName"/><c:param name="search" value="relation"/><c:param name="relation" value="${r.CONTACT_CODE}"/><c:param name="channelType" value="${channelType}"/><c:param name="customerType" value="${customerType}"/></c:url>">${r.CONTACT_CODE}</a></td></c:when>
<c:otherwise><td>${r}</td></c:otherwise></c:choose></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
</body></html>
