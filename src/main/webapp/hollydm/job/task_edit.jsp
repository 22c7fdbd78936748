<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>外拨任务</title></head><body><h3>外拨任务</h3>
<form method="post" action="task.do"><c:choose><c:when test="${empty task}"><input type="hidden" name="method" value="addTask"/></c:when><c:otherwise><input type="hidden" name="method" value="updateTask"/><input type="hidden" name="taskId" value="${task.taskId}"/></c:otherwise></c:choose>
jobId<input name="jobId" value="${empty task ? param.jobId : task.jobId}"/><br/>
callNo<input name="callNo" value="${empty task ? param.callNo : task.callNo}"/><br/>
remark<input name="remark" value="${empty task ? param.remark : task.remark}"/><br/>
args<input name="args" value="${empty task ? param.args : task.args}"/><br/>
businessId<input name="businessId" value="${empty task ? param.businessId : task.businessId}"/><br/>
tiketId<input name="tiketId" value="${empty task ? param.tiketId : task.tiketId}"/><br/>
calledObjectType<input name="calledObjectType" value="${empty task ? param.calledObjectType : task.calledObjectType}"/><br/>
calledObjectId<input name="calledObjectId" value="${empty task ? param.calledObjectId : task.calledObjectId}"/><br/>
startTime<input name="startTime" value="${empty task ? param.startTime : task.startTime}"/><br/>
stopTime<input name="stopTime" value="${empty task ? param.stopTime : task.stopTime}"/><br/>
reserveTime<input name="reserveTime" value="${empty task ? param.reserveTime : task.reserveTime}"/><br/>
retrys<input name="retrys" value="${empty task ? param.retrys : task.retrys}"/><br/>
dispatchMode<input name="dispatchMode" value="${empty task ? param.dispatchMode : task.dispatchMode}"/><br/>
dispatchee<input name="dispatchee" value="${empty task ? param.dispatchee : task.dispatchee}"/><br/>
<input type="submit" value="保存"/></form>
</body></html>
