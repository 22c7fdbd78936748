<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>执行</title></head><body><h3>执行</h3>
<p>项目 ${projectId} 样本 ${sampleId} 任务 ${taskId} 脚本 ${scriptId} ${isCallInOrOut}</p><c:if test="${not empty scriptId}"><a target="script" href="${pageContext.request.contextPath}/service/script/script.do?method=readyToTrans&amp;scriptId=${scriptId}&amp;domainType=project&amp;domainValue=${projectId}&amp;calledObjectType=sample&amp;callObjectValue=${sampleId}">执行脚本</a></c:if><c:forEach var="h" items="${requestScope['workbench.hangupStatus.list']}"><p>${h.hangupStatusValue} ${h.hangupStatusLabel}</p></c:forEach>
</body></html>
