<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>ModifiedQualityScore</title></head><body>
<h2>ModifiedQualityScore</h2>
<%@ include file="forms.jspf" %>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
