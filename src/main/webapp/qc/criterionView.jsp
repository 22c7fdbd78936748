<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<p>${criterion.pk.criterionId} v${criterion.pk.version} ${criterion.criterionTitle} status ${criterion.status} total ${criterion.total} items ${criterion.itemCount} score ${criterion.itemScore}</p>
<table border="1"><c:forEach var="i" items="${criterion.itemList}"><tr><td>${i.itemId}</td><td>${i.subject}</td><td>${i.level}</td><td>${i.point}</td></tr></c:forEach></table>
</body></html>
