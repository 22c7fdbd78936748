<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<c:set var="k" value="${control}"/>
<html><body><p class="msg">${systemMsg.msg} ${msg}</p>
<form method="post" action="${pageContext.request.contextPath}${requestScope['org.apache.struts.action.mapping.instance'].path}.do">
<input type="hidden" name="method" value="${empty k.controlId ? 'add' : 'update'}"><input type="hidden" name="scriptId" value="${script.scriptId}"><input type="hidden" name="control.scriptId" value="${script.scriptId}">
action <select name="control.controlAction"><c:forEach var="e" items="${controlActionMap}"><option value="${e.key}"<c:if test="${e.key == k.controlAction}"> selected</c:if>>${e.value.actionName}</option></c:forEach></select>
after question <select name="control.validateQuestionId"><c:forEach var="q" items="${script.questions}"><option value="${q.questionId}"<c:if test="${q.questionId == k.validateQuestionId}"> selected</c:if>>${q.questionCode} ${q.questionContent}</option></c:forEach></select>
target <select name="control.desQuestionId"><option value=""></option><c:forEach var="q" items="${script.questions}"><option value="${q.questionId}"<c:if test="${q.questionId == k.desQuestionId}"> selected</c:if>>${q.questionCode} ${q.questionContent}</option></c:forEach></select>
value <input name="control.desValue" value="${k.desValue}"> (result codes: <c:forEach var="r" items="${resultCodeList}">${r.comp_id.codeId}=${r.codeName} </c:forEach>)<br>
<table border="1"><tr><th>link</th><th>(</th><th>question</th><th>operator</th><th>value</th><th>)</th></tr>
<c:forEach var="d" items="${k.controlConditions}"><tr><td><input name="linkSymbol" value="${d.linkSymbol}"></td><td><input name="leftBracket" value="${d.leftBracket}"></td><td><input name="questionId" value="${d.questionId}"><input type="hidden" name="childQuestionId" value="${d.childQuestionId}"></td><td><input name="Operator" value="${d.operator}"></td><td><input name="comparisonValue" value="${d.comparisonValue}"></td><td><input name="rightBracket" value="${d.rightBracket}"></td></tr></c:forEach>
<c:if test="${empty k.controlConditions}"><tr><td><input name="linkSymbol"></td><td><input name="leftBracket"></td><td><input name="questionId"><input type="hidden" name="childQuestionId"></td><td><input name="Operator" value="="></td><td><input name="comparisonValue"></td><td><input name="rightBracket"></td></tr></c:if>
</table><input type="submit" value="save"></form></body></html>
