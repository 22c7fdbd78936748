<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>QCPlanQuery</title></head><body>
<h2>QCPlanQuery</h2>
<table border="1"><tr><th>Plan</th><th>Papers, checkers, finished, per user, per day, required, alarm line, finished rate %</th><th></th></tr>
<c:forEach var="p" items="${planList}"><tr><td><c:out value="${p.planName}"/></td><td><c:forEach var="v" items="${InfoHash[p.id]}"><c:choose><c:when test="${v['class'].simpleName == 'TblQcCommonInfo'}"><c:out value="${v.name}=${v.value}"/></c:when><c:otherwise><c:out value="${v}"/></c:otherwise></c:choose>; </c:forEach></td>
<td><a href="qcRecordPlan.do?method=choosePaper&amp;planID=<c:out value="${p.id}"/>">Recording paper</a> <a href="qcMonitorPlan.do?method=choosePaper&amp;planID=<c:out value="${p.id}"/>">Monitoring paper</a></td></tr></c:forEach></table>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
