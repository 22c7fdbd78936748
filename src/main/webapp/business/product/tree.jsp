<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1><c:out value="${typeName}"/></h1><p>${typeId}</p><pre><c:out value="${typeScript}"/></pre>
<form action="productType.do" method="post"><input type="hidden" name="method" value="addProductType"><input type="hidden" name="parentId" value="${typeId}">名称<input name="typeName"> <input type="submit" value="增加类型"></form></body></html>
