<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>项目</h1><p class="${msgLevel}">${msg}${error}</p>
<form action="project.do" method="post"><input type="hidden" name="method" value="${empty project ? 'add' : 'update'}">
<input type="hidden" name="projectId" value="${project.id}">name<input name="name" value="${project.name}"><br>
projectCode<input name="projectCode" value="${project.projectCode}"><br>
type<input name="type" value="${project.type}"><br>
channelType<input name="channelType" value="${project.channelType}"><br>
dialType<input name="dialType" value="${project.dialType}"><br>
maxDial<input name="maxDial" value="${project.maxDial}"><br>
deadlineTime<input name="deadlineTime" value="${project.deadlineTime}"><br>
description<input name="description" value="${project.description}"><br>
contactType1<input name="contactType1" value=""><br>
contactType2<input name="contactType2" value=""><br>
contactType3<input name="contactType3" value=""><br>
callingNum<input name="callingNum" value="${project.callingNum}"><br>
canModifySample<input name="canModifySample" value="${project.canModifySample}"><br>
isAutoDial<input name="isAutoDial" value="${project.isAutoDial}"><br>
isSetMember<input name="isSetMember" value="${project.isSetMember}"><br>
isSetOper<input name="isSetOper" value="${project.isSetOper}"><br>
isSetQuota<input name="isSetQuota" value="${project.isSetQuota}"><br>
dialerStyle<input name="dialerStyle" value="${project.dialerStyle}"><br>
dialerDuringTime<input name="dialerDuringTime" value="${project.dialerDuringTime}"><br>
<input type="submit" value="提交"></form>
</body></html>
