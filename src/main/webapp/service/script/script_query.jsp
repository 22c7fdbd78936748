<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><body><h3>scripts</h3>
<form method="post" action="script.do"><select name="method"><option value="queryScript">all</option><option value="queryPublishedScript">published</option><option value="queryValidScript">valid</option></select>
name <input name="scriptName"> creator <input name="creator"> status <input name="statusId">
type <select name="scriptType"><option value=""></option><c:forEach var="t" items="${sciptsTypes}"><option value="${t.typeCode}">${t.typeName}</option></c:forEach></select>
<input type="submit" value="query"></form>
<a href="script.do?method=readyToAddScript">new script</a>
</body></html>
