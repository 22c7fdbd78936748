<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:set var="t" value="${smsIn}"/>
<html><body><form method="post" action="smsInAction.do"><input type="hidden" name="method" value="save"/><input type="hidden" name="taskId" value="${t.taskId}"/>
callNo <input name="callNo" value="${t.callNo}"/><br/>
customerNo <input name="customerNo" value="${t.customerNo}"/><br/>
subject <input name="subject" value="${t.subject}"/><br/>
receiveTime <input name="receiveTime" value="${t.startTime}"/><br/>
<select name="flag"><option value="">保存并处理</option><option value="saveDraft">存草稿</option></select><input type="submit" value="保存"/></form></body></html>
