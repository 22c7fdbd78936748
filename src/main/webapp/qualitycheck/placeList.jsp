<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<form method="post" action="QcPlaceAction.do"><input type="hidden" name="method" value="queryTotalScore"/>
task <input name="scorecode" value="${scorecode}"/> order <input name="placeorder" value="${placeorder}"/> <select name="templet_select"><c:forEach var="t" items="${templetMap}"><option value="${t.key}" ${t.key == templetId || t.key == taskVO.templetId ? "selected" : ""}>${t.value}</option></c:forEach></select><input type="submit"/></form>
<table border="1"><tr><th>agent</th><th>templet</th><th>score</th></tr>
<c:forEach var="p" items="${voList}"><tr><td>${p.target_use_id}</td><td>${p.templet_name}</td><td>${p.score}</td></tr></c:forEach></table>
</body></html>
