<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>发送</title></head><body><h3>发送</h3>
<p>样本 ${sampleId} 任务 ${taskId}</p>
</body></html>
