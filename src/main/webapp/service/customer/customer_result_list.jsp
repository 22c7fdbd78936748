<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msgLevel} ${msg}</p>
<form method="post" action="customerAction.do"><input type="hidden" name="method" value="valid"/>
<input type="hidden" name="search" value="${search}"/><input type="hidden" name="customerName" value="${param.customerName}"/>
<input type="hidden" name="customerType" value="${customerType}"/><input type="hidden" name="channelType" value="${channelType}"/><input type="hidden" name="relation" value="${relation}"/>
<table border="1"><tr><th></th><th>no</th><c:forEach var="i" items="${itemList}"><th>${i.itemName}</th></c:forEach><th>合法性</th></tr>
<c:forEach var="r" items="${result.result}"><tr><td><input type="checkbox" name="customerNos" value="${r.customerNo}"/></td>
<td><a href="customerAction.do?method=getDetail&customerNo=${r.customerNo}">${r.customerNo}</a></td><c:forEach var="i" items="${itemList}"><td>${r[i.fieldName]}</td></c:forEach><td>${r.isSingle}</td></tr></c:forEach></table>
<select name="isValid"><option value="1">有效</option><option value="0">无效</option></select><input type="submit" value="设置"/></form><jsp:include page="/common/pager.jsp"/>
<p>total ${result.totalRow}</p>
</body></html>
