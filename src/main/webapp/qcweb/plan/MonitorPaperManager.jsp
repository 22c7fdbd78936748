<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>MonitorPaperManager</title></head><body>
<h2>MonitorPaperManager</h2>
<c:url var="mark" value="/qcweb/result/MarkResult.do"><c:param name="method" value="QCMark"/><c:param name="planID" value="${planID}"/><c:param name="paperID" value="${paperID}"/><c:param name="templateID" value="${templateID}"/><c:param name="agentCode" value="${agentCode}"/></c:url>
<p><a href="<c:out value="${mark}"/>">Mark paper <c:out value="${paperID}"/> with template <c:out value="${templateID}"/></a></p>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
