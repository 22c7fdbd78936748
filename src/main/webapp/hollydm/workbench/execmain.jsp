<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>执行</title></head><body><h3>执行</h3>
<p>项目 ${projectId} 样本 ${sampleId} 任务 ${taskId} 脚本 ${scriptId} ${isCallInOrOut}</p><c:forEach var="h" items="${requestScope['workbench.hangupStatus.list']}"><p>${h.hangupStatusValue} ${h.hangupStatusLabel}</p></c:forEach>
</body></html>
