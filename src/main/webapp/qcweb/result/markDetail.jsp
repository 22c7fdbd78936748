<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>markDetail</title></head><body>
<h2>markDetail</h2>
<a href="${pageContext.request.contextPath}/service/lightworkflow/ticketDealAction.do?method=readyCreateTicket&workflowId=qcappealworkflow&arg1=${param.disposeId}&arg2=${param.templateId}&arg3=${param.paperId}">申诉</a>
<%@ include file="forms.jspf" %>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
