<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<form method="post" action="QcTaskAction.do"><input type="hidden" name="method" value="createOrUpdateQcTask"/>
<input type="hidden" name="task_code" value="${taskVO.scoreTaskCode}"/> name <input name="task_name" value="${taskVO.scoreTaskName}"/>
select <input name="is_select" value="${taskVO.isSelect}"/> open <input name="is_close" value="${taskVO.isClose}"/> <select name="templet_select"><c:forEach var="t" items="${templetMap}"><option value="${t.key}" ${t.key == templetId || t.key == taskVO.templetId ? "selected" : ""}>${t.value}</option></c:forEach></select>
from <input name="start_time" value="${taskVO.startTime}"/> to <input name="end_time" value="${taskVO.endTime}"/> <input name="remark" value="${taskVO.remark}"/><input type="submit"/></form>
</body></html>
