<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>PaperPage</title></head><body>
<h2>PaperPage</h2>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
