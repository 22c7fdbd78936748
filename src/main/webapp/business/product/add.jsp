<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>新增产品</h1><p class="${msgLevel}">${msg}</p>
<form action="product.do" method="get"><input type="hidden" name="method" value="toAdd"><input type="hidden" name="objectType" value="${param.objectType}">
模板<select name="templateId"><c:forEach var="t" items="${templateList}"><option value="${t.objectId}">${t.objectName}</option></c:forEach></select> <input type="submit" value="选择模板"></form>
<form action="product.do" method="post"><input type="hidden" name="method" value="addProduct"><input type="hidden" name="templateId" value="${templateId}">
产品编号<input name="productId" value="${product.productId}"> 名称<input name="productName" value="${product.productName}"> 品牌<input name="brand" value="${product.brand}"> 类型<input name="productType" value="${product.productType}"><br>
基准价<input name="normalPrice" value="${product.normalPrice}"> 折扣价<input name="discountPrice" value="${product.discountPrice}"> 库存<input name="leftCount" value="${product.leftCount}"> 关键字<input name="key" value="${product.key}"><br>
${productExtendHTML}
<input type="submit" value="保存"></form></body></html>
