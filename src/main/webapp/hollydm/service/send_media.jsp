<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>发送</title></head><body><h3>发送</h3>
<p>样本 ${sampleId} 任务 ${taskId}</p>
<c:choose><c:when test="${param.method == 'readyToSendEmail'}"><c:set var="channel" value="email/emailOutAction.do"/><c:set var="content" value="emailContent"/></c:when>
<c:when test="${param.method == 'readyToSendFax'}"><c:set var="channel" value="fax/faxOutAction.do"/><c:set var="content" value="faxContent"/></c:when>
<c:otherwise><c:set var="channel" value="sms/smsOutAction.do"/></c:otherwise></c:choose>
<form method="post" action="${pageContext.request.contextPath}/hollycc/channel/${channel}"${content == 'faxContent' ? ' enctype="multipart/form-data"' : ''}><input type="hidden" name="method" value="save"/><input type="hidden" name="flag" value="saveToDeal"/><input type="hidden" name="businessEntityNo" value="${taskId}"/>
号码<input name="calledNo" value=""/><br/>
${empty content ? '短信' : '主题'}<input name="subject" value=""/><br/>
<c:if test="${not empty content}">内容<textarea name="${content}"></textarea><br/></c:if><c:if test="${content == 'emailContent'}"><%-- the mail file of a new email, as the email page makes it --%><% request.setAttribute("key", com.caltavex.ecallcenter.hollycc.channel.email.util.EmailFileUtil.generateEmailKey(com.caltavex.ecallcenter.hollycc.util.ConstantConfig.getProperty("CC_DIRECTION_OUT"))); %><input type="hidden" name="filePath" value="${key[0]}"/><input type="hidden" name="fileName" value="${key[1]}"/></c:if><c:if test="${content == 'faxContent'}"><input type="hidden" name="editMode" value="online"/></c:if>
<input type="submit" value="发送"/></form>
<p><a href="${pageContext.request.contextPath}/hollydm/service/service.do?method=refreshMediaList">多媒体发件箱</a></p>
</body></html>
