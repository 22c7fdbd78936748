<%@ page contentType="text/html; charset=UTF-8" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<table border="1"><tr><th>id</th><td>${getOneLog.operationLogId}</td></tr><tr><th>object</th><td>${getOneLog.objectType} ${getOneLog.objectId}</td></tr>
<tr><th>operation</th><td>${getOneLog.operationType}</td></tr><tr><th>operator</th><td>${getOneLog.operator} ${getOneLog.computerIp}</td></tr>
<tr><th>time</th><td>${getOneLog.operationTime}</td></tr><tr><th>memo</th><td>${getOneLog.memo}</td></tr></table>
</body></html>
