<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>personStatistics</title></head><body>
<h2>personStatistics</h2>
<%@ include file="forms.jspf" %>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
