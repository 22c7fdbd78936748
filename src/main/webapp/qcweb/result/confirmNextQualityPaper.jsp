<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>confirmNextQualityPaper</title></head><body>
<h2>confirmNextQualityPaper</h2>
<p>planID ${param.planID} agentCode ${param.agentCode} blnSendVerifyResult ${param.blnSendVerifyResult} strIsVerifyPaper ${param.strIsVerifyPaper}</p>
<%@ include file="forms.jspf" %>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
