<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><table><c:forEach var="s" items="${result.result}"><tr><td>${s.serviceId}</td><td>${s.customerNo}</td><td>${s.serviceType}</td><td>${s.channelType}</td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/></body></html>
