<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %><%@ page import="com.caltavex.framework.DefaultBeanFactory,com.caltavex.service.script.service.ScriptExecuteManager,com.caltavex.service.script.model.*,java.util.Map" %>
<c:set var="act" value="${pageContext.request.contextPath}${requestScope['org.apache.struts.action.mapping.instance'].path}.do"/>
<c:set var="crId" value="${empty callRecordId ? (empty callRecord ? param.callRecordId : callRecord.callRecordId) : callRecordId}"/>
<html><body><html:errors/><p class="msg">${systemMsg.msg} ${msg} ${isSuccess}</p><c:if test="${not empty jsImplPath and jsImplPath != 'none'}"><script src="${pageContext.request.contextPath}${jsImplPath}"></script></c:if>
<p>call record ${crId} ${callRecord.status} ${callRecord.calledResult} ${callRecord.remark}</p>
<c:if test="${not empty callRecordId}"><a href="${act}?method=readyToFirstQuestion&scriptId=${param.scriptId}&callRecordId=${callRecordId}">start</a></c:if>
<c:if test="${not empty crId and (not empty param.domainType or not empty callRecord)}"><a href="scriptRunChange.do?method=readyToDomainScripts&scriptId=${empty script ? param.scriptId : script.scriptId}&callRecordId=${crId}&domainType=${empty callRecord ? param.domainType : callRecord.domainType}&domainValue=${empty callRecord ? param.domainValue : callRecord.domainValue}">change script</a></c:if>
<c:forEach var="e" items="${answerMap}"><p>${e.key}: ${e.value.answerContent} ${e.value.answerValue}</p></c:forEach>
<form method="post" action="${act}"><input type="hidden" name="scriptId" value="${empty script ? param.scriptId : script.scriptId}"><input type="hidden" name="callRecordId" value="${crId}">
<input type="hidden" name="questionId" value="${question.questionId}"><input type="hidden" name="preAnswerId" value="${preAnswer.answerId}">
<%
Question q = (Question) request.getAttribute("question");
if (q != null) {
	ScriptExecuteManager m = (ScriptExecuteManager) session.getAttribute("scriptExecuteManager");
	if (m == null || ((org.apache.struts.action.ActionMapping) request.getAttribute("org.apache.struts.action.mapping.instance")).getPath().indexOf("scriptRun") >= 0)
		m = (ScriptExecuteManager) DefaultBeanFactory.getBean("script.ScriptExecuteManager");
	Map answers = (Map) request.getAttribute("answerMap");
	Answer a = (Answer) request.getAttribute("answer");
	out.print(answers != null ? m.outQuestionAnswerHtml(q, answers) : m.outQuestionAnswerHtml(q, a == null ? new Answer() : a));
}
%>
<c:if test="${not empty calledResultDics or not empty calledResult}">result <select name="calledResult"><c:forEach var="d" items="${calledResultDics}"><option value="${d.code}"<c:if test="${d.code == calledResult}"> selected</c:if>>${d.name}</option></c:forEach></select>
remark <textarea name="remark">${remark}</textarea> finished <input name="isFinish" value="1"></c:if>
<select name="method"><option value="readyToNextQuestion">next</option><option value="readyToPreviousQuestion">previous</option><option value="readyToFinish">to finish</option><option value="finish">finish</option><option value="showDetail">record</option></select>
<input type="submit" value="go"></form></body></html>
