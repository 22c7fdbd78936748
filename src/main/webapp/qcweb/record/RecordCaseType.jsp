<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>RecordCaseType</title></head><body>
<h2>RecordCaseType</h2>
<form action="recordCaseMag.do" method="post"><input type="hidden" name="method" value="saveCase"/>
<input type="hidden" name="recordId" value="<c:out value="${recordId}"/>"/><input type="hidden" name="recordPath" value="<c:out value="${recordPath}"/>"/><input type="hidden" name="recordFileName" value="<c:out value="${recordFileName}"/>"/>
Case type ids (comma separated, from caseTypes below) <input name="types"/> <input type="submit" value="Save"/></form>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
