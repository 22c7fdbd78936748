<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>PaperManager</title></head><body>
<h2>PaperManager</h2>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
