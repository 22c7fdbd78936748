<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>PaperPage</title></head><body>
<h2>PaperPage</h2>
<p>Paper <c:out value="${paper.id}"/> of agent <c:out value="${paper.agentCode}"/>: choose a template</p>
<c:forEach var="t" items="${templateList}"><c:url var="u" value="qcRecordPlan.do"><c:param name="method" value="paperManager"/><c:param name="planID" value="${planID}"/><c:param name="paperID" value="${paper.id}"/><c:param name="templateID" value="${t.id.templateId}"/><c:param name="agentCode" value="${paper.agentCode}"/></c:url>
<a href="<c:out value="${u}"/>"><c:out value="${t.id.templateId}"/></a> </c:forEach>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
