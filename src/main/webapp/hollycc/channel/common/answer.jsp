<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:set var="t" value="${callContext.task}"/>
<html><body><p>${msg}</p><table border="1"><tr><th>taskId</th><th>taskType</th><th>taskStatus</th><th>callNo</th><th>calledNo</th><th>customerNo</th><th>startTime</th></tr><tr><td>${t.taskId}</td><td>${t.taskType}</td><td>${t.taskStatus}</td><td>${t.callNo}</td><td>${t.calledNo}</td><td>${t.customerNo}</td><td>${t.startTime}</td></tr></table>
<p>服务：${callContext.service.serviceId}</p></body></html>
