<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>confirmNextQualityPaper</title></head><body>
<h2>confirmNextQualityPaper</h2>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
