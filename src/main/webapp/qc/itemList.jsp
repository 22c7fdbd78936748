<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<p>${criterion.criterionTitle}</p>
<table border="1"><tr><th>id</th><th>code</th><th>subject</th><th>kind</th><th>level</th><th>point</th><th>order</th></tr>
<c:forEach var="i" items="${itemList}"><tr><td><a href="QcCriterionAction.do?method=editItem&itemId=${i.itemId}">${i.itemId}</a></td><td>${i.code}</td><td>${i.subject}</td><td>${i.kind1}</td><td>${i.level}</td><td>${i.point}</td><td>${i.order}</td>
<td><a href="QcCriterionAction.do?method=delItem&itemId=${i.itemId}&criterionId=${criterionId}&version=${version}">delete</a></td></tr></c:forEach></table>
<c:set var="item" value="${null}"/><%@ include file="itemForm.jspf" %>
</body></html>
