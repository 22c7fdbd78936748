<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>项目脚本</title></head><body><h3>项目脚本</h3><p>${msg}</p>
<table border="1"><tr><th>脚本</th><th>名称</th></tr>
<c:forEach var="s" items="${scriptList}"><tr><td>${s.scriptId}</td><td>${s.scriptName}</td></tr></c:forEach></table>
</body></html>
