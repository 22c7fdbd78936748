<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>OuterPlanList</title></head><body>
<h2>OuterPlanList</h2>
<c:forEach var="p" items="${planList}"><c:url var="u" value="qcOuterPlanInterface.do"><c:param name="method" value="getPaper"/><c:param name="planID" value="${p.id}"/><c:param name="userCode" value="${userCode}"/><c:param name="password" value="${param.password}"/><c:param name="agentCode" value="${agentCode}"/></c:url>
<p><a href="<c:out value="${u}"/>">Take a paper of <c:out value="${p.planName}"/></a></p></c:forEach>
<form action="qcOuterPlanInterface.do" method="post"><input type="hidden" name="method" value="planList"/>Inspector <input name="userCode"/> Password <input type="password" name="password"/> Plan type <input name="planType"/> Agent <input name="agentCode"/> <input type="submit" value="Plans"/></form>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
