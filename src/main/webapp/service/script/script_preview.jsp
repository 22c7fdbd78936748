<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<c:set var="qa" value="${script.scriptType == 'form' ? 'property' : 'question'}"/><c:set var="ca" value="${script.scriptType == 'form' ? 'formScriptControl' : 'scriptControl'}"/><c:set var="id" value="${script.scriptId}"/>
<html><body><html:errors/><p class="msg">${systemMsg.msg} ${msg} ${operation}</p>
<h3>${script.scriptName}</h3><p>${id} ${script.scriptType} ${script.statusId} ${script.scriptDesc}</p>
<p><a href="script.do?method=readyToUpdateScriptInfo&scriptId=${id}">info</a> <a href="script.do?method=readyToSetResultCode&scriptId=${id}">result codes</a>
<a href="questionGroup.do?method=readyToAdd&scriptId=${id}">new group</a> <a href="${ca}.do?method=readyToAdd&scriptId=${id}">new control</a> <a href="${ca}.do?method=readyToOrder&scriptId=${id}">controls</a>
<a href="${qa}.do?method=readyToQuery${qa == 'property' ? 'Property' : 'Question'}&scriptId=${id}">copy questions</a>
<a href="script.do?method=publishScript&scriptId=${id}">publish</a> <a href="script.do?method=stopScript&scriptId=${id}">stop</a> <a href="script.do?method=copyScript&scriptId=${id}">copy</a>
<a href="scriptPreview.do?method=readyToRun&scriptId=${id}">try</a> <a href="script.do?method=readyToTrans&scriptId=${id}">run</a> <a href="script.do?method=exportScript&scriptId=${id}">export</a></p>
<c:forEach var="g" items="${script.questionGroups}"><h4>${g.groupCode} <a href="questionGroup.do?method=readyToUpdate&questionGroupId=${g.questionGroupId}">edit</a>
<a href="questionGroup.do?method=delete&scriptId=${id}&questionGroupId=${g.questionGroupId}">delete</a> <a href="${qa}.do?method=readyToAdd&scriptId=${id}&questionGroupId=${g.questionGroupId}">new question</a>
<a href="${qa}.do?method=readyToOrder&scriptId=${id}&questionGroupId=${g.questionGroupId}">order</a></h4></c:forEach>
<table border="1"><c:forEach var="q" items="${script.questions}"><tr><td>${q.questionCode}</td><td>${q.questionType}</td><td>${q.questionContent}</td><td>
<a href="${qa}.do?method=showDetail&questionId=${q.questionId}">detail</a> <a href="${qa}.do?method=readyToUpdate&questionId=${q.questionId}">edit</a> <a href="${qa}.do?method=delete&scriptId=${id}&questionId=${q.questionId}">delete</a>
<c:if test="${q.questionType == 'Multi_Item'}"><a href="${qa}.do?method=readyToAddChild&scriptId=${id}&questionId=${q.questionId}&questionGroupId=${q.questionGroupId}">new child</a> <a href="question.do?method=listChild&parentQuestionId=${q.questionId}">children</a></c:if></td></tr></c:forEach></table>
<table border="1"><c:forEach var="k" items="${script.scriptControls}"><tr><td>${k.controlAction}</td><td>${k.validateQuestionId}</td><td>${k.desQuestionId}</td><td>${k.desValue}</td><td>
<a href="${ca}.do?method=showDetail&scriptId=${id}&controlId=${k.controlId}">detail</a> <a href="${ca}.do?method=readyToUpdate&scriptId=${id}&controlId=${k.controlId}">edit</a> <a href="${ca}.do?method=delete&scriptId=${id}&controlId=${k.controlId}">delete</a></td></tr></c:forEach></table>
<div>${scriptHtml}</div>
</body></html>
