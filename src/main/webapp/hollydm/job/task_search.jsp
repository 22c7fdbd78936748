<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>外拨任务查询</title></head><body><h3>外拨任务查询</h3>
<form method="post" action="task.do"><input type="hidden" name="method" value="queryJobTasks"/>活动<input name="jobId" value=""/> 号码<input name="callNo" value=""/> <input type="submit" value="查询"/></form><c:forEach var="m" items="${moduleList}"><p>${m}</p></c:forEach>
</body></html>
