<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>recordList</title></head><body>
<h2>recordList</h2>
<%@ include file="forms.jspf" %>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
