<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<p>${startDate}</p>
<table border="1"><c:forEach var="d" items="${resultMap}"><tr><td>${d.key}</td><td><c:forEach var="s" items="${d.value}"><a href="CalendarAction.do?method=displaySchedule&forwardTarget=schedule&scheduleId=${s.scheduleId}">${s.startTime} ${s.subject}</a><br/></c:forEach></td></tr></c:forEach></table>
<a href="CalendarAction.do?method=entrance&forwardTarget=addSchedule">new</a>
</body></html>
