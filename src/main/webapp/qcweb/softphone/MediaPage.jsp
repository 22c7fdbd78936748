<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>MediaPage</title></head><body>
<h2>MediaPage</h2>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
