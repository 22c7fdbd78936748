<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>OuterPlanList</title></head><body>
<h2>OuterPlanList</h2>
<c:forEach var="p" items="${planList}"><form action="qcOuterPlanInterface.do" method="post"><input type="hidden" name="method" value="getPaper"/><input type="hidden" name="planID" value="<c:out value="${p.id}"/>"/><input type="hidden" name="userCode" value="<c:out value="${userCode}"/>"/><input type="hidden" name="password" value="<c:out value="${param.password}"/>"/><input type="hidden" name="agentCode" value="<c:out value="${agentCode}"/>"/>
<input type="submit" value="Take a paper of <c:out value="${p.planName}"/>"/></form></c:forEach>
<form action="qcOuterPlanInterface.do" method="post"><input type="hidden" name="method" value="planList"/>Inspector <input name="userCode"/> Password <input type="password" name="password"/> Plan type <input name="planType"/> Agent <input name="agentCode"/> <input type="submit" value="Plans"/></form>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
