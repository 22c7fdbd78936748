<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>AppealTask</title></head><body>
<h2>AppealTask <c:out value="${param.tkname}"/></h2>
<%@ include file="/qcweb/common/show.jspf" %>
<form action="qcAppeal.do" method="post"><input type="hidden" name="method" value="dealTask"/>
<input type="hidden" name="pdname" value="<c:out value="${param.pdname}"/>"/><input type="hidden" name="tkname" value="<c:out value="${param.tkname}"/>"/>
<input type="hidden" name="procId" value="<c:out value="${param.procId}"/>"/><input type="hidden" name="tkId" value="<c:out value="${param.tkId}"/>"/>
<input type="hidden" name="appealId" value="<c:out value="${Appeal.appealId}"/>"/>
<c:choose><c:when test="${param.tkname == 'TConfirm'}">
Appeal content <textarea name="appealContent"></textarea> Monitor code <input name="monitorCode"/>
<select name="transaction"><option value="confirm">confirm</option><option value="appeal">appeal</option></select>
</c:when><c:otherwise>
Opinion <textarea name="auditContent"></textarea>
<c:if test="${param.tkname == 'TAdmin'}">Final disposer code <input name="selectedQcCode"/></c:if>
<select name="transaction"><option value="agree">agree</option><option value="disagree">disagree</option></select>
</c:otherwise></c:choose>
<input type="submit" value="Submit"/></form>
</body></html>
