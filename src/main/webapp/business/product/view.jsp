<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>产品</h1><table border="1">
<tr><th>产品编号</th><td><c:out value="${product.productId}"/></td></tr><tr><th>名称</th><td><c:out value="${product.productName}"/></td></tr>
<tr><th>品牌</th><td><c:out value="${product.brand}"/></td></tr><tr><th>类型</th><td><c:out value="${product.productType}"/></td></tr>
<tr><th>基准价</th><td><c:out value="${product.normalPrice}"/></td></tr><tr><th>折扣价</th><td><c:out value="${product.discountPrice}"/></td></tr>
<tr><th>库存</th><td><c:out value="${product.leftCount}"/></td></tr><tr><th>修改人</th><td><c:out value="${product.lastModifyer}"/> <c:out value="${product.lastModifyTime}"/></td></tr></table>
${productExtendHTML}</body></html>
