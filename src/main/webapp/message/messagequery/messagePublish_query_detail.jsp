<%@ page contentType="text/html; charset=UTF-8" %><%@ page import="com.caltavex.framework.DefaultBeanFactory,com.caltavex.service.message.service.MessageManager" %>
<% request.setAttribute("m", ((MessageManager) DefaultBeanFactory.getBean("message.messageManager")).getMessage(request.getParameter("messageid"))); %>
<html><body><h3>${m.messagetopic}</h3><p>${m.messagebody}</p><p>${m.channelid} ${m.creater} ${m.createdate}</p></body></html>
