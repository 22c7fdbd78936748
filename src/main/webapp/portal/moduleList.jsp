<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>Modules</title></head><body>
<table><tr><th>模块</th><th>名称</th></tr>
<c:forEach var="m" items="${moduleList}"><tr><td><a href="${pageContext.request.contextPath}${m.urlTarget}" target="${m.moreTarget}"><c:out value="${m.moduleLabel}"/></a></td><td><c:out value="${m.moduleName}"/></td></tr></c:forEach>
</table>
</body></html>
