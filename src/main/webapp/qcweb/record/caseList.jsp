<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>caseList</title></head><body>
<h2>caseList</h2>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
