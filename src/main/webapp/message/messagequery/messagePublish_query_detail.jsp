<%@ page contentType="text/html; charset=UTF-8" %><%@ page import="com.caltavex.framework.DefaultBeanFactory,com.caltavex.service.message.service.MessageManager" %>
<% request.setAttribute("m", ((MessageManager) DefaultBeanFactory.getBean("message.messageManager")).getMessage(request.getParameter("messageid"))); %>
<html><body><h3>${m.messagetopic}</h3><p>${m.messagebody}</p><p>${m.channelid} ${m.creater} ${m.createdate}</p>
<form method="post" action="../messageAction.do"><input type="hidden" name="method" value="${param.mode == 'agent' ? 'updateMessage' : 'updatePublishMessage'}"/>
<input type="hidden" name="messageid" value="${m.messageid}"/><input type="hidden" name="creater" value="${m.creater}"/><input type="hidden" name="createdate" value="${m.createdate}"/>
<input type="hidden" name="attachementname" value="${m.attachementname}"/><input type="hidden" name="readflag" value="${m.readflag}"/>
channel <input name="channelid" value="${m.channelid}"/> keyword <input name="keyword" value="${m.keyword}"/> topic <input name="messagetopic" value="${m.messagetopic}"/>
body <input name="messagebody" value="${m.messagebody}"/> url <input name="messageurl" value="${m.messageurl}"/> action <input name="messageaction" value="${m.messageaction}"/>
type <input name="messagetype" value="${m.messagetype}"/> level <input name="messagelevel" value="${m.messagelevel}"/> status <input name="messagestatus" value="${m.messagestatus}"/>
begin <input name="begindate" value="${m.begindate}"/> end <input name="enddate" value="${m.enddate}"/> business <input name="businessid" value="${m.businessid}"/><input type="submit" value="修改"/></form>
</body></html>
