<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>作业业务</title></head><body><h3>作业业务</h3>
<p>工单 ${param.ticketId} 环节 ${param.step}</p>
</body></html>
