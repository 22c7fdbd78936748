<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>planStatistics</title></head><body>
<h2>planStatistics</h2>
<%@ include file="forms.jspf" %>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
