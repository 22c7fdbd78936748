<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>AppealList</title></head><body>
<h2>AppealList</h2>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
