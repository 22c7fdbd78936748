<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>Desktop settings</title></head><body>
<form method="post" action="${pageContext.request.contextPath}/portalAction.do">
<input type="hidden" name="method" value="setUserPortal"/>
<h2>业务模块</h2>
<c:forEach var="m" items="${allBizModuList}"><c:set var="on" value=""/><c:forEach var="u" items="${bizModuleList}"><c:if test="${u.moduleName == m.moduleName}"><c:set var="on" value="checked"/></c:if></c:forEach>
<label><input type="checkbox" name="businessModule" value="${m.moduleName}" ${on}/><c:out value="${m.moduleLabel}"/></label><br/></c:forEach>
<h2>通用模块</h2>
<c:forEach var="m" items="${allCommModuList}"><c:set var="on" value=""/><c:forEach var="u" items="${commonModuleList}"><c:if test="${u.moduleName == m.moduleName}"><c:set var="on" value="checked"/></c:if></c:forEach>
<label><input type="checkbox" name="commonModule" value="${m.moduleName}" ${on}/><c:out value="${m.moduleLabel}"/></label><br/></c:forEach>
<input type="submit" value="保存"/>
</form>
</body></html>
