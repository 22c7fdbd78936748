<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>queryDisposeList</title></head><body>
<h2>queryDisposeList</h2>
<%@ include file="forms.jspf" %>
<table border="1"><tr><th>dispose</th><th>QC</th><th>status</th><th>type</th><th>end</th><th>template</th><th>score</th></tr>
<c:forEach items="${disposeList}" var="row"><tr><td>${row[0].id}</td><td>${row[0].agentCode}</td><td>${row[0].status}</td><td>${row[0].disposeType}</td><td>${row[0].endTime}</td><td>${row[1].templateId}</td><td>${row[1].templateScore}</td></tr></c:forEach>
</table>
</body></html>
