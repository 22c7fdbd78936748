<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:set var="t" value="${emailIn}"/>
<%-- a new email gets its mail file here --%><c:if test="${empty t}"><% request.setAttribute("key", com.caltavex.ecallcenter.hollycc.channel.email.util.EmailFileUtil.generateEmailKey(com.caltavex.ecallcenter.hollycc.util.ConstantConfig.getProperty("CC_DIRECTION_IN"))); %></c:if>
<html><body><form method="post" action="emailInAction.do"><input type="hidden" name="method" value="save"/><input type="hidden" name="taskId" value="${t.taskId}"/>
callNo <input name="callNo" value="${t.callNo}"/><br/>
customerNo <input name="customerNo" value="${t.customerNo}"/><br/>
subject <input name="subject" value="${t.subject}"/><br/>
receiveTime <input name="receiveTime" value="${t.startTime}"/><br/>
cc <input name="cc" value="${t.cc}"/><br/>
emailContent <input name="emailContent" value=""/><br/>
filePath <input name="filePath" value="${empty t ? key[0] : t.filePath}"/><br/>
fileName <input name="fileName" value="${empty t ? key[1] : t.fileName}"/><br/>
<select name="flag"><option value="">保存并处理</option><option value="saveDraft">存草稿</option></select><input type="submit" value="保存"/></form></body></html>
