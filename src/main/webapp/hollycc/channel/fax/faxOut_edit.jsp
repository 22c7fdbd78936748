<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:set var="t" value="${faxOut}"/>
<html><body><form method="post" action="faxOutAction.do" enctype="multipart/form-data"><input type="hidden" name="method" value="save"/><input type="hidden" name="taskId" value="${t.taskId}"/>
calledNo <input name="calledNo" value="${t.calledNo}"/><br/>
customerNo <input name="customerNo" value="${t.customerNo}"/><br/>
subject <input name="subject" value="${t.subject}"/><br/>
planBeginTime <input name="planBeginTime" value="${t.planBeginTime}"/><br/>
faxContent <input name="faxContent" value=""/><br/>
editMode <input name="editMode" value=""/><br/>
callOutType <input name="callOutType" value="${t.callOutType}"/><br/>
formFile <input type="file" name="formFile"/><br/>
<select name="flag"><option value="">保存并处理</option><option value="saveDraft">存草稿</option><option value="saveToDeal">发送</option></select><input type="submit" value="保存"/></form></body></html>
