<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>资源类型</h1><p class="${msgLevel}">${msg}${error}</p>
<table border="1"><tr><th>类型</th><th>值</th><th>说明</th><th></th></tr>
<c:forEach var="r" items="${result}"><tr><td>${r.resType}</td><td>${r.resTypeValue}</td><td>${r.resDes}</td><td><a href="filResAction.do?method=queryRes&typeValue=${r.resTypeValue}&templateId=${param.templateId}">资源</a></td></tr></c:forEach></table>
</body></html>
