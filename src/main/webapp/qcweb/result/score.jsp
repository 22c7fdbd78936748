<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>score</title></head><body>
<h2>score</h2>
<%@ include file="forms.jspf" %>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
