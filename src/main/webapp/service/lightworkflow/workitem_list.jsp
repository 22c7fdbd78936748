<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${listType} ${workflowId}</p><table><c:forEach var="w" items="${workItemResult.result}"><tr><td>${w}</td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/></body></html>
