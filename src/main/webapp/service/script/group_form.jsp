<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<c:set var="g" value="${sessionScope['script.questionGroupForm'].map.questionGroup}"/>
<html><body><p class="msg">${systemMsg.msg} ${msg}</p>
<form method="post" action="questionGroup.do"><input type="hidden" name="method" value="${empty g.questionGroupId ? 'add' : 'update'}">
<input type="hidden" name="questionGroup.scriptId" value="${g.scriptId}">
code <input name="questionGroup.groupCode" value="${g.groupCode}"> order <input name="questionGroup.sequenceNo" value="${empty g.sequenceNo ? 1 : g.sequenceNo}"><br>
description <textarea name="questionGroup.groupDesc">${g.groupDesc}</textarea><br>
random order <select name="questionGroup.randomSortQuestions"><option value="0">no</option><option value="1"<c:if test="${g.randomSortQuestions == '1'}"> selected</c:if>>yes</option></select> ${creator}<br>
<input type="submit" value="save"></form></body></html>
