<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>qualityWorkPlatform</title></head><body>
<h2>qualityWorkPlatform</h2>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
