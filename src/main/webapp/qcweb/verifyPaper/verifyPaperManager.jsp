<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>verifyPaperManager</title></head><body>
<h2>verifyPaperManager</h2>
<%@ include file="forms.jspf" %>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
