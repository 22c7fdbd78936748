<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<form method="post" action="QcComplaintAction.do"><input type="hidden" name="method" value="${param.method == 'addReply' || param.method == 'updateReply' ? 'updateReply' : 'updateComplaint'}"/>
<input type="hidden" name="id" value="${complaint.id}"/><input type="hidden" name="resultId" value="${complaint.resultId}"/>
<textarea name="content">${complaint.content}</textarea><input type="submit"/></form>
</body></html>
