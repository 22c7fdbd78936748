<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>CaseTypeQuery</title></head><body>
<h2>CaseTypeQuery</h2>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
