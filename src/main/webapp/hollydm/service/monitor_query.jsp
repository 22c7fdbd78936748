<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>交互记录监控</title></head><body><h3>交互记录监控</h3>
<form method="post" action="callRecordMonitor.do"><input type="hidden" name="method" value="getMonitorStat"/>项目<select name="project"><c:forEach var="p" items="${projects}"><option value="${p.id}">${p.name}</option></c:forEach></select> 统计方式<select name="countType"><c:forEach var="d" items="${countTypeDics}"><option value="${d.code}">${d.name}</option></c:forEach></select> 脚本<input name="script"/> 开始<input name="startTime"/> 结束<input name="endTime"/> <input type="submit" value="统计"/></form>
</body></html>
