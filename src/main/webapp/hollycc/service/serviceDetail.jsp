<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><c:set var="s" value="${service}"/><table border="1">
<tr><td>服务</td><td>${s.serviceId}</td></tr><tr><td>类型</td><td>${s.serviceType}</td></tr><tr><td>座席</td><td>${s.serviceAgent}</td></tr><tr><td>任务</td><td>${s.taskType} ${s.taskId}</td></tr>
<tr><td>主叫</td><td>${s.callNo}</td></tr><tr><td>被叫</td><td>${s.calledNo}</td></tr><tr><td>客户</td><td>${s.customerNo}</td></tr><tr><td>渠道</td><td>${s.channelType}</td></tr>
<tr><td>通话</td><td>${s.callOnFlag} ${s.callOnTime}</td></tr><tr><td>挂机</td><td>${s.callOffFlag} ${s.callOffTime}</td></tr><tr><td>状态</td><td>${s.serviceStatus}</td></tr><tr><td>备注</td><td>${s.remark}</td></tr></table>
<form method="post" action="/hollycc/service/serviceAction.do"><input type="hidden" name="method" value="addBlackList"/><input type="hidden" name="content" value="${s.callNo}"/>范围<input name="domainType" value="ALL"/> 原因<input name="reason"/> <input type="submit" value="加入黑名单"/></form>
</body></html>
