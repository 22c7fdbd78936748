<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>业务操作</title></head><body><h3>业务操作</h3>
<table border="1"><tr><th>operationId</th><td>${operation.operationId}</td></tr><tr><th>serviceId</th><td>${operation.serviceId}</td></tr><tr><th>serviceType</th><td>${operation.serviceType}</td></tr><tr><th>taskId</th><td>${operation.taskId}</td></tr><tr><th>taskType</th><td>${operation.taskType}</td></tr><tr><th>projectId</th><td>${operation.projectId}</td></tr><tr><th>userId</th><td>${operation.userId}</td></tr><tr><th>transTime</th><td>${operation.transTime}</td></tr><tr><th>finishTime</th><td>${operation.finishTime}</td></tr></table>
</body></html>
