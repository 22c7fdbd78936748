<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<c:set var="act" value="${pageContext.request.contextPath}${requestScope['org.apache.struts.action.mapping.instance'].path}.do"/><c:set var="crId" value="${empty callrecordId ? (empty param.callrecordId ? param.callRecordId : param.callrecordId) : callrecordId}"/>
<html><body><html:errors/><p class="msg">${systemMsg.msg} ${msg} ${isSuccess}</p><c:if test="${not empty jsImplPath and jsImplPath != 'none'}"><script src="${pageContext.request.contextPath}${jsImplPath}"></script></c:if>
<c:if test="${not empty callrecordId}"><a href="${act}?method=toFirstQuestion&callrecordId=${callrecordId}">start</a> <a href="${act}?method=getCallrecordByTrans&callrecordId=${callrecordId}">records</a></c:if>
<c:forEach var="s" items="${scripts}"><p>${s.scriptId} ${s.scriptName}</p></c:forEach>
<form method="post" action="${act}"><input type="hidden" name="callrecordId" value="${crId}"><input type="hidden" name="callRecordId" value="${crId}">
${questionHtml} ${stopMsgHtml} ${callRecordHtml}
<select name="method"><option value="toNextQuestion">next</option><option value="toPrevQuestion">previous</option><option value="toTransStop">to stop</option><option value="stop">stop</option><option value="viewCallrecord">record</option></select>
<input type="submit" value="go"></form></body></html>
