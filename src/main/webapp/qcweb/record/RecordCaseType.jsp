<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>RecordCaseType</title></head><body>
<h2>RecordCaseType</h2>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
