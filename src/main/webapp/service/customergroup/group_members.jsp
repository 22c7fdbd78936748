<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msgLevel} ${msg}</p>
<form method="post" action="customerGroupAction.do"><input type="hidden" name="method" value="${empty group.groupNo ? 'addCustomerGroup' : 'updateCustomerGroup'}"/>
<input type="hidden" name="groupNo" value="${group.groupNo}"/>name <input name="groupName" value="${group.groupName}"/> type <input name="type" value="${empty group.type ? '0' : group.type}"/> customers <input name="customerNos"/><input type="submit"/></form>
<table border="1"><tr><th>customer</th><th>name</th></tr><c:forEach var="r" items="${result.result}"><tr><td>${r.customerNo}</td><td>${r.customerName}</td>
<td><a href="customerGroupAction.do?method=deteleCustomerFromGroup&groupNo=${group.groupNo}&deleteCustomerNos=${r.customerNo}">remove</a></td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
</body></html>
