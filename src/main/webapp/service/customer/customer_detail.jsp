<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msgLevel} ${msg} ${error}</p>
<table border="1"><tr><th>no</th><th>name</th><th>type</th><th>status</th><th>contacts</th><th>relations</th></tr>
<tr><td>${customerInfo.customer.customerNo}${customerNo}</td><td>${customerInfo.customer.customerName}${customerName}</td><td>${customerInfo.customer.customerType}${customerType}</td>
<td>${customerInfo.customer.customerStatus}</td><td>${customerInfo.contactStr}</td><td>${customerInfo.relationStr}</td></tr></table>
<c:forEach var="s" items="${customerInfo.stakeholders}"><p>stakeholder ${s.stakeholderNo} ${s.stakeholderName} ${s.stakeholderType}</p></c:forEach>
<c:forEach var="m" items="${infoMenus}"><a href="${m.menuTarget}&customerNo=${param.customerNo}">${m.menuName}</a> </c:forEach>
${customerHTML}
<p><a href="customerAction.do?method=readyToUpdate&customerNo=${customerInfo.customer.customerNo}">update</a>
<a href="stakeholderAction.do?method=query&customerNo=${customerInfo.customer.customerNo}">stakeholders</a></p>
</body></html>
