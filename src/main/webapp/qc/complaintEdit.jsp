<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %><jsp:useBean id="now" class="java.util.Date"/><fmt:setLocale value="zh_CN"/>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<form method="post" action="QcComplaintAction.do"><input type="hidden" name="method" value="${param.method == 'addReply' || param.method == 'updateReply' ? 'updateReply' : 'updateComplaint'}"/>
<input type="hidden" name="id" value="${complaint.id}"/><input type="hidden" name="resultId" value="${complaint.resultId}"/>
<input type="hidden" name="updateTime" value="<fmt:formatDate value="${now}" pattern="yyyy-MM-dd HH:mm:ss"/>"/><textarea name="content">${complaint.content}</textarea><input type="submit"/></form>
</body></html>
