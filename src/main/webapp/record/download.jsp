<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<table border="1"><tr><th>record</th><th>service</th><th>agent</th><th>phone</th><th>start</th><th>end</th><th>file</th></tr>
<c:forEach var="r" items="${result.result}"><tr><td>${r.recordId}</td><td>${r.serviceId}</td><td>${r.agentId}</td><td>${r.callPhone}</td><td>${r.startTime}</td><td>${r.endTime}</td><td>${r.fileName}</td></tr></c:forEach></table>
<jsp:include page="/common/pager.jsp"/>
</body></html>
