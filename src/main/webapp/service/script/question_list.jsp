<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<c:set var="act" value="${pageContext.request.contextPath}${requestScope['org.apache.struts.action.mapping.instance'].path}.do"/><c:set var="prop" value="${not empty propertyTypes}"/>
<html><body><p class="msg">${systemMsg.msg} ${msg} ${pQuestion.questionContent}</p>
<form method="post" action="${act}"><input type="hidden" name="method" value="${prop ? 'queryProperty' : 'queryQuestion'}"><input type="hidden" name="scriptId" value="${param.scriptId}">
<input type="hidden" name="questionGroupId" value="${param.questionGroupId}"><input type="hidden" name="questionPid" value="${param.questionPid}">
content <input name="questionContent"> script <input name="desScriptId"> <input type="submit" value="query"></form>
<form method="post" action="${act}"><input type="hidden" name="scriptId" value="${param.scriptId}"><input type="hidden" name="questionGroupId" value="${param.questionGroupId}">
<input type="hidden" name="questionPid" value="${param.questionPid}"><input type="hidden" name="questionParentId" value="${param.questionParentId}">
<table border="1"><c:forEach var="q" items="${questions.getClass().simpleName == 'VOResult' ? questions.result : questions}"><tr><td><input type="checkbox" name="questionId" value="${q.questionId}"></td><td>${q.questionCode}</td><td>${q.questionType}</td><td>${q.questionContent}</td><td>${q.sequenceNo}</td></tr></c:forEach></table>
order (ids separated by ;) <input name="orderQuestions">
<select name="method"><option value="${prop ? 'copyProperty' : 'copyQuestion'}">copy</option><option value="copyChildQuestion">copy as children</option><option value="${prop ? 'changePropertyOrder' : 'changeQuestionOrder'}">order</option></select><input type="submit" value="go"></form>
<jsp:include page="/common/pager.jsp"/></body></html>
