<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><body><p class="msg">${systemMsg.msg} ${msg}</p>
<table border="1"><tr><th>id</th><td>${question.questionId}</td></tr><tr><th>code</th><td>${question.questionCode}</td></tr><tr><th>type</th><td>${question.questionType} ${question.viewType}</td></tr>
<tr><th>content</th><td>${question.questionContent}</td></tr><tr><th>prompt</th><td>${question.questionPrompt}</td></tr><tr><th>mark</th><td>${question.markValue}</td></tr>
<tr><th>options</th><td><c:forEach var="o" items="${question.questionOptions}">${o.optionValue} ${o.optionDesc} (${o.markValue})<br></c:forEach></td></tr>
<tr><th>rules</th><td><c:forEach var="r" items="${question.questionValidateRules}">${r.validateType} ${r.validateValue}<br></c:forEach></td></tr>
<tr><th>controls</th><td><c:forEach var="e" items="${questionControlMap}">${e.key}: <c:forEach var="k" items="${e.value}">${k.controlAction} ${desQuestionMap[k.desQuestionId].questionContent}<br></c:forEach></c:forEach></td></tr></table>
<a href="script.do?method=previewScript&scriptId=${question.scriptId}">script</a></body></html>
