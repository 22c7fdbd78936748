<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>排序策略</h1><p class="${msgLevel}">${msg}${error}</p>
<form action="orderPolicy.do" method="post"><input type="hidden" name="method" value="add">
<input type="hidden" name="projectId" value="${param.projectId}">名称<input name="name" value="${policy.name}"><br>
说明<input name="description" value="${policy.description}"><br>
<table border="1"><tr><td><select name="field"><c:forEach var="f" items="${fieldMap}"><option value="${f.key}">${f.value}</option></c:forEach></select> <select name="mode"><option>asc</option><option>desc</option></select></td></tr></table>
<input type="submit" value="提交"></form>
</body></html>
