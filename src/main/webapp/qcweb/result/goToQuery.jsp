<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>goToQuery</title></head><body>
<h2>goToQuery</h2>
<%@ include file="forms.jspf" %>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
