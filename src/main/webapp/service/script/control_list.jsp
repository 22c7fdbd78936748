<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><body><p class="msg">${systemMsg.msg} ${msg}</p>
<form method="post" action="${pageContext.request.contextPath}${requestScope['org.apache.struts.action.mapping.instance'].path}.do"><input type="hidden" name="method" value="changeOrder"><input type="hidden" name="scriptId" value="${param.scriptId}">
<table border="1"><c:forEach var="k" items="${controls}"><tr><td>${k.controlId}</td><td>${k.sequenceNo}</td><td>${k.controlAction}</td><td>${k.validateQuestionId}</td><td>${k.desQuestionId}</td><td>${k.desValue}</td></tr></c:forEach></table>
order (ids separated by ;) <input name="orderControls"><input type="submit" value="order"></form></body></html>
