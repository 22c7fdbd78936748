<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><table><c:forEach var="r" items="${recordList}"><tr><td>${r.serviceId}</td><td>${r}</td></tr></c:forEach></table></body></html>
