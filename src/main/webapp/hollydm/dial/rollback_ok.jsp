<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>任务已回退</title></head><body><h3>任务已回退</h3>
<p>${msg} ${taskId}</p>
</body></html>
