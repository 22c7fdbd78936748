<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>QCPlanQuery</title></head><body>
<h2>QCPlanQuery</h2>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
