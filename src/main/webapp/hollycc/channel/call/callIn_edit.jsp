<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:set var="t" value="${callIn}"/>
<html><body><form method="post" action="callInAction.do"><input type="hidden" name="method" value="save"/><input type="hidden" name="taskId" value="${t.taskId}"/>
callNo <input name="callNo" value="${t.callNo}"/><br/>
customerNo <input name="customerNo" value="${t.customerNo}"/><br/>
startTime <input name="startTime" value="${t.startTime}"/><br/>
endTime <input name="endTime" value="${t.endTime}"/><br/>
<select name="flag"><option value="saveToDeal">保存并处理</option><option value="saveDraft">存草稿</option></select><input type="submit" value="保存"/></form></body></html>
