<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<p>${aboutInfo.product.productNameCn} (${aboutInfo.product.productNameEn}) ${aboutInfo.product.productId}</p>
<table border="1"><c:forEach var="m" items="${aboutInfo.moduleList}"><tr><td>${m.productNameCn}</td><td>${m.productNameEn}</td><td>${m.productId}</td></tr></c:forEach></table>
</body></html>
