<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:set var="t" value="${callOut}"/>
<html><body><form method="post" action="callOutAction.do"><input type="hidden" name="method" value="save"/><input type="hidden" name="taskId" value="${t.taskId}"/>
calledNo <input name="calledNo" value="${t.calledNo}"/><br/>
customerNo <input name="customerNo" value="${t.customerNo}"/><br/>
callOutType <input name="callOutType" value="${t.callOutType}"/><br/>
businessType <input name="businessType" value="${t.businessType}"/><br/>
businessEntityNo <input name="businessEntityNo" value="${t.businessEntityNo}"/><br/>
<select name="flag"><option value="">保存并处理</option><option value="saveDraft">存草稿</option><option value="saveToDeal">发送</option></select><input type="submit" value="保存"/></form></body></html>
