<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>共 ${result.totalRow} 条</p><table border="1"><c:forEach var="r" items="${result.result}"><tr><td>${r}</td></tr></c:forEach></table></body></html>
