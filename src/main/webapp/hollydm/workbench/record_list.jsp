<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>记录</title></head><body><h3>记录</h3>
<p>共 ${voResult.totalRow} 条</p><table border="1"><tr><th>服务</th><th>类型</th><th>任务</th><th>任务类型</th><th>完成</th></tr>
<c:forEach var="r" items="${voResult.result}"><tr><td>${r.serviceId}</td><td>${r.serviceType}</td><td>${r.taskId}</td><td>${r.taskType}</td><td>${r.finishTime}</td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
</body></html>
