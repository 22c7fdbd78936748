<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:set var="t" value="${emailOut}"/>
<%-- a new email gets its mail file here --%><c:if test="${empty t}"><% request.setAttribute("key", com.caltavex.ecallcenter.hollycc.channel.email.util.EmailFileUtil.generateEmailKey(com.caltavex.ecallcenter.hollycc.util.ConstantConfig.getProperty("CC_DIRECTION_OUT"))); %></c:if>
<html><body><form method="post" action="emailOutAction.do"><input type="hidden" name="method" value="save"/><input type="hidden" name="taskId" value="${t.taskId}"/>
calledNo <input name="calledNo" value="${t.calledNo}"/><br/>
customerNo <input name="customerNo" value="${t.customerNo}"/><br/>
subject <input name="subject" value="${t.subject}"/><br/>
bcc <input name="bcc" value="${t.bcc}"/><br/>
emailContent <input name="emailContent" value=""/><br/>
planBeginTime <input name="planBeginTime" value="${t.planBeginTime}"/><br/>
filePath <input name="filePath" value="${empty t ? key[0] : t.filePath}"/><br/>
fileName <input name="fileName" value="${empty t ? key[1] : t.fileName}"/><br/>
callOutType <input name="callOutType" value="${t.callOutType}"/><br/>
<select name="flag"><option value="">保存并处理</option><option value="saveDraft">存草稿</option><option value="saveToDeal">发送</option></select><input type="submit" value="保存"/></form></body></html>
