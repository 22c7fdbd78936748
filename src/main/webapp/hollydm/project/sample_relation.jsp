<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>字段对应</h1><p class="${msgLevel}">${msg}${error}</p>
<form action="sample.do" method="post"><input type="hidden" name="method" value="setSampleOrder"><input type="hidden" name="importStyle" value="${importStyle}"><input type="hidden" name="script" value="${script}"><input type="hidden" name="srcId" value="${srcId}"><input type="hidden" name="destId" value="${destId}">
<c:forEach var="d" items="${destFieldMap}">${d.value} <select name="relations"><option value=""></option><c:forEach var="s" items="${srcFieldMap}"><option value="${s.key}:${d.key}">${s.value}</option></c:forEach></select><br></c:forEach>
<input type="submit" value="下一步"></form>
</body></html>
