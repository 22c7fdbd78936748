<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>queryDisposeList</title></head><body>
<h2>queryDisposeList</h2>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
