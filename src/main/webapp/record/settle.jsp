<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<form method="post" action="RecordAction.do"><input type="hidden" name="method" value="updateForSettle"/><input type="hidden" name="recordid" value="${param.recordId}"/>
<textarea name="reason">${settleReason}</textarea><input type="submit"/></form>
</body></html>
