<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>MediaPage</title></head><body>
<h2>MediaPage</h2>
<p>Monitoring agent <c:out value="${agentCode}"/>:
<a href="GetMonitorAgentCodeServlet?sessionId=<%= session.getId() %>">agent monitored in this session</a>,
<a href="SoftphoneLineInfosServlet?agentCode=<c:out value="${agentCode}"/>">the agent's line</a></p>
<form action="softphone.do" method="get">Agent <input name="agentCode"/> <input type="submit" value="Monitor"/></form>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
