<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>resultDetail</title></head><body>
<h2>resultDetail</h2>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
