<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>MonitorPaperPage</title></head><body>
<h2>MonitorPaperPage</h2>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
