<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>等待执行</title></head><body><h3>等待执行</h3>
<p>项目 ${project.name} 任务 ${taskId} 号码 ${callingno} 服务 ${serviceId}</p>
</body></html>
