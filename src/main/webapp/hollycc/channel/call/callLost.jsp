<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:set var="res" value="${empty result ? sessionScope.call_lost_result : result}"/>
<html><body><form action="callLostAction.do"><input type="hidden" name="method" value="queryCallLost"/>phoneNo <input name="phoneNo" value="${phoneNo}"/> start_time <input name="start_time"/> end_time <input name="end_time"/><input type="submit" value="查询"/></form>
<p>共 ${res.totalRow} 条</p><table border="1"><tr><th>contactid</th><th>oriani</th><th>status</th><th>starttime</th><th>creater</th><th>task_status</th></tr>
<c:forEach var="r" items="${res.result}"><tr><td>${r.contactid}</td><td>${r.oriani}</td><td>${r.status}</td><td>${r.starttime}</td><td>${r.creater}</td><td>${r.task_status}</td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"><jsp:param name="pagerOf" value="call_lost_result"/></jsp:include></body></html>
