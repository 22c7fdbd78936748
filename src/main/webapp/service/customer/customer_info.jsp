<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msgLevel} ${msg}</p>
<table border="1"><tr><th>客户编号</th><td>${customer.customerNo}</td></tr>
<c:forEach var="i" items="${viewItem}"><tr><th>${i.itemName}</th><td>${customer[i.fieldName]}</td></tr></c:forEach></table>
</body></html>
