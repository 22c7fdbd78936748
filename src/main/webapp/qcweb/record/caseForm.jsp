<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>caseForm</title></head><body>
<h2>caseForm</h2>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
