<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>showOrCompareDetailPaper</title></head><body>
<h2>showOrCompareDetailPaper</h2>
<%@ include file="forms.jspf" %>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
