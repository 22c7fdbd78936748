<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>字段对应</h1><p class="${msgLevel}">${msg}${error}</p>
<form action="sample.do" method="post"><input type="hidden" name="method" value="${importStyle == '1' ? 'chooseProjectSample' : importStyle == '2' ? 'chooseCustomer' : 'setSampleOrder'}"><input type="hidden" name="importStyle" value="${importStyle}"><input type="hidden" name="script" value="${script}"><input type="hidden" name="srcId" value="${srcId}"><input type="hidden" name="destId" value="${destId}">
<table border="1"><tr><th></th><c:forEach var="s" items="${srcFieldMap}"><th>${s.value}</th></c:forEach></tr>
<c:forEach var="d" items="${destFieldMap}"><tr><td>${d.value}</td><c:forEach var="s" items="${srcFieldMap}"><td><input type="checkbox" name="relations" value="${s.key}:${d.key}"></td></c:forEach></tr></c:forEach></table>
<input type="submit" value="下一步"></form>
</body></html>
