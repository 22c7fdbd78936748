<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><body><p class="msg">${systemMsg.msg} ${msg}</p>
<c:set var="s" value="${sessionScope['script.scriptForm'].map.script}"/>
<form method="post" action="script.do"><input type="hidden" name="method" value="${empty s.scriptId ? 'addScript' : 'updateScriptInfo'}">
<input type="hidden" name="script.scriptId" value="${s.scriptId}"><input type="hidden" name="scriptId" value="${s.scriptId}">
name <input name="script.scriptName" value="${s.scriptName}"><br>
description <textarea name="script.scriptDesc">${s.scriptDesc}</textarea><br>
type <select name="script.scriptType"><c:forEach var="t" items="${sciptsTypes}"><option value="${t.typeCode}"<c:if test="${t.typeCode == s.scriptType}"> selected</c:if>>${t.typeName}</option></c:forEach></select><br>
pause on transfer <select name="script.transStop"><option value="0">no</option><option value="1"<c:if test="${s.transStop == '1'}"> selected</c:if>>yes</option></select> ${statusName} ${creatorName}<br>
<input type="submit" value="save"></form></body></html>
