<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msgLevel} ${msg}</p>
<form method="post" action="customerGroupAction.do"><input type="hidden" name="method" value="${empty group.groupNo ? 'addCustomerGroup' : 'updateCustomerGroup'}"/>
<input type="hidden" name="groupNo" value="${group.groupNo}"/><input type="hidden" name="createrNo" value="${group.createrNo}"/><input type="hidden" name="createTime" value="${group.createTime}"/>name <input name="groupName" value="${group.groupName}"/> type <input name="type" value="${empty group.type ? '0' : group.type}"/> customers <input name="customerNos"/><input type="submit"/></form>
<table border="1"><tr><th>customer</th><th>name</th></tr><c:forEach var="r" items="${result}"><tr><td>${r.customerNo}</td><td>${r.customerName}</td>
<td><a href="<c:url value="customerGroupAction.do"><c:param name="method" value="deteleCustomerFromGroup"/><c:param name="groupNo" value="${group.groupNo}"/><c:param name="groupName" value="${group.groupName}"/><c:param name="type" value="${group.type}"/><c:param name="createrNo" value="${group.createrNo}"/><c:param name="createTime" value="${group.createTime}"/><c:param name="deleteCustomerNos" value="${r.customerNo}"/></c:url>">remove</a></td></tr></c:forEach></table>
</body></html>
