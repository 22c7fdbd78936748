<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>AppealDetail</title></head><body>
<h2>AppealDetail</h2>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
