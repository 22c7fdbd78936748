<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>queryTemplate</title></head><body>
<h2>queryTemplate</h2>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
