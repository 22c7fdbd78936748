<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg}</p><p>渠道 ${channel}，缺省提取方式 ${extractorDefault.name}</p><ul>
<c:forEach var="e" items="${extractors}"><li><a href="batchSendAction.do?method=readyToAddCustomer&amp;extractorType=${e.key}&amp;channel=${channel}">${e.value.name}</a></li></c:forEach></ul>
<p><a href="batchSendAction.do?method=readyToSend&amp;channel=${channel}">发送</a> <a href="batchSendAction.do?method=clearAllCustomer&amp;channel=${channel}">清空</a></p></body></html>
