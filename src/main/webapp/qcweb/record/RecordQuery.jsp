<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>RecordQuery</title></head><body>
<h2>RecordQuery</h2>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
