<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>OuterPlanList</title></head><body>
<h2>OuterPlanList</h2>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
