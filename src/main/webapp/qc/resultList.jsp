<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<table border="1"><tr><th>id</th><th>generateId</th><th>criterion</th><th>agent</th><th>user</th><th>status</th><th>final</th></tr>
<c:forEach var="r" items="${empty results ? voResult.result : results}"><tr><td><a href="QcResultAction.do?method=viewResult&resultId=${r.id}">${r.id}</a></td><td>${r.generateId}</td><td>${r.criterionId}</td><td>${r.targetAgent}</td><td>${r.qcUser}</td><td>${r.status}</td><td>${r.finalResult}</td></tr></c:forEach></table>
<jsp:include page="/common/pager.jsp"/>
</body></html>
