<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1><c:out value="${producttype.typeName}"/></h1>
<ul><c:forEach var="t" items="${producttype.child}"><li><c:out value="${t.typeName}"/></li></c:forEach></ul>
<form action="productType.do" method="post"><input type="hidden" name="method" value="updateProductType"><input type="hidden" name="typeId" value="${producttype.typeId}">名称<input name="typeName" value="<c:out value="${producttype.typeName}"/>"> <input type="submit" value="修改"></form>
<form action="productType.do" method="post"><input type="hidden" name="method" value="addProductType"><input type="hidden" name="parentId" value="${producttype.typeId}">名称<input name="typeName"> <input type="submit" value="增加子类型"></form>
<a href="productType.do?method=delProductType&id=${producttype.typeId}">删除</a></body></html>
