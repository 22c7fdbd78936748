<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><c:set var="list" value="${result != null ? result.result : serviceList}"/><p>${customerNo}</p>
<table border="1"><tr><th>ID</th><th>类型</th><th>座席</th><th>任务</th><th>主叫</th><th>被叫</th><th>通话时间</th><th>挂机时间</th><th>状态</th></tr>
<c:forEach var="s" items="${list}"><tr><td><a href="/hollycc/service/serviceAction.do?method=view&amp;serviceId=${s.serviceId}">${s.serviceId}</a></td><td>${s.serviceType}</td><td>${s.serviceAgent}</td><td>${s.taskId}</td><td>${s.callNo}</td><td>${s.calledNo}</td><td>${s.callOnTime}</td><td>${s.callOffTime}</td><td>${s.serviceStatus}</td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
<form method="post" action="/hollycc/service/serviceAction.do"><input type="hidden" name="method" value="add"/>类型<input name="serviceType"/> 主叫<input name="callNo"/> 被叫<input name="calledNo"/> 渠道<input name="channelType"/> 客户<input name="customerNo" value="${customerNo}"/> 任务类型<input name="taskType"/> 任务<input name="taskId"/> <input type="submit" value="新建服务"/></form>
</body></html>
