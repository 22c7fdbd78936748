<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>产品</h1>
<form action="product.do" method="get"><input type="hidden" name="method" value="fastQueryProduct"><input name="key" value="${param.key}"> <input type="submit" value="查询"></form>
<table border="1"><tr><th>产品编号</th><th>名称</th><th>品牌</th><th>类型</th><th>基准价</th><th>折扣价</th><th></th></tr>
<c:forEach var="p" items="${result.result}"><tr><td><c:out value="${p.productId}"/></td><td><c:out value="${p.productName}"/></td><td><c:out value="${p.brand}"/></td><td><c:out value="${p.productType}"/></td><td><c:out value="${p.normalPrice}"/></td><td><c:out value="${p.discountPrice}"/></td>
<td><a href="product.do?method=viewProduct&sign=view&productId=${p.id}">查看</a> <a href="product.do?method=viewProduct&sign=modify&productId=${p.id}">修改</a> <a href="product.do?method=delProduct&productId=${p.id}">删除</a></td></tr></c:forEach></table>
<p>共 ${result.totalRow} 条</p><jsp:include page="/common/pager.jsp"/><a href="product.do?method=toAdd&objectType=PRODUCT">新增产品</a></body></html>
