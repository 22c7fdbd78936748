<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>抽样任务</h1><p class="${msgLevel}">${msg}${error}</p>
<table border="1"><tr><th>任务</th><th>项目</th><th>执行时间</th><th>总数</th><th>成功</th><th>状态</th><th></th></tr>
<c:forEach var="r" items="${result.result}"><tr><td>${r.taskId}</td><td>${r.projectId}</td><td>${r.exeTime}</td><td>${r.allSamples}</td><td>${r.succSamples}</td><td>${r.state}</td><td><a href="filPolicyAction.do?method=queryTaskBatchs&taskId=${r.taskId}">批次</a> <a href="filPolicyAction.do?method=queryTaskAllSamples&taskId=${r.taskId}&templateId=${templateId}">样本</a> <a href="filPolicyAction.do?method=queryTaskSuccSamples&taskId=${r.taskId}&templateId=${templateId}">成功样本</a></td></tr></c:forEach></table>
</body></html>
