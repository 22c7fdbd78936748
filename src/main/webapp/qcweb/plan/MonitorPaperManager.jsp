<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>MonitorPaperManager</title></head><body>
<h2>MonitorPaperManager</h2>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
