<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><table border="1"><tr><th>ID</th><th>名称</th><th>上班</th><th>下班</th></tr>
<c:forEach var="t" items="${ARRTIMELIST}"><tr><td>${t.workTimeId}</td><td>${t.workTimeName}</td><td>${t.openTime}</td><td>${t.closeTime}</td></tr></c:forEach></table>
</body></html>
