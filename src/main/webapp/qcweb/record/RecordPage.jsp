<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>RecordPage</title></head><body>
<h2>RecordPage</h2>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
