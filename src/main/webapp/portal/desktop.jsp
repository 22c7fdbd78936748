<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>Desktop</title></head><body>
<h2>业务模块</h2>
<ul><c:forEach var="m" items="${bizModuleList}"><li><a href="${pageContext.request.contextPath}${m.urlTarget}" target="${m.moreTarget}"><c:out value="${m.moduleLabel}"/></a></li></c:forEach></ul>
<h2>通用模块</h2>
<ul><c:forEach var="m" items="${commonModuleList}"><li><a href="${pageContext.request.contextPath}${m.urlTarget}" target="${m.moreTarget}"><c:out value="${m.moduleLabel}"/></a></li></c:forEach></ul>
</body></html>
