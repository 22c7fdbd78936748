<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<form method="post" action="CalendarAction.do"><input type="hidden" name="schedule_id" value="${schedule.scheduleId}"/>
from <input name="start_time" value="${schedule.startTime}"/> to <input name="end_time" value="${schedule.endTime}"/> subject <input name="subject" value="${schedule.subject}"/>
<textarea name="cont">${schedule.cont}</textarea> hint <input name="is_hint" value="${schedule.isHint}"/> ahead <input name="ahead" value="${schedule.ahead}"/><input name="ahead_unit" value="${schedule.aheadUnit}"/>
done <input name="is_finish" value="${schedule.isFinish}"/>
<button name="method" value="${empty schedule ? 'createSchedule' : 'updateSchedule'}">save</button></form>
<c:if test="${not empty schedule}"><a href="CalendarAction.do?method=deleteSchedule&scheduleId=${schedule.scheduleId}">delete</a></c:if>
</body></html>
