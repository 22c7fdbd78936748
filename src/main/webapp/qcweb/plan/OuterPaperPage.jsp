<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>OuterPaperPage</title></head><body>
<h2>OuterPaperPage</h2>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
