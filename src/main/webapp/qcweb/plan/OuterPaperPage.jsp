<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>OuterPaperPage</title></head><body>
<h2>OuterPaperPage</h2>
<p>Paper <c:out value="${paper.id}"/> of agent <c:out value="${paper.agentCode}"/></p>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
