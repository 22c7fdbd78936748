<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>申请黑名单</title></head><body><h3>申请黑名单</h3>
<c:forEach var="t" items="${requestScope['workbench.domainType.list']}"><form method="post" action="${pageContext.request.contextPath}${requestScope['javax.servlet.forward.servlet_path']}"><input type="hidden" name="method" value="registerBlackList"/><input type="hidden" name="domainType" value="${t.code}"/>
${t.name}<c:choose><c:when test="${t.code == 'PROJECT'}"><input type="hidden" name="domain" value="${projectId}"/></c:when><c:when test="${t.code == 'BUSINESS'}"><select name="domain"><c:forEach var="d" items="${requestScope['workbench.business.list']}"><option value="${d.code}">${d.name}</option></c:forEach></select></c:when><c:otherwise><input type="hidden" name="domain" value=""/></c:otherwise></c:choose>
内容类型<select name="contentType"><c:forEach var="d" items="${requestScope['workbench.contentType.list']}"><option value="${d.code}">${d.name}</option></c:forEach></select>
号码<input name="content" value="${param.callingno}"/> 理由<input name="reason"/> 服务<input name="serviceId"/> <input type="submit" value="申请"/></form></c:forEach>
</body></html>
