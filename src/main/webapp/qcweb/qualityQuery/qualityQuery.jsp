<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>qualityQuery</title></head><body>
<h2>qualityQuery</h2>
<%@ include file="forms.jspf" %>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
