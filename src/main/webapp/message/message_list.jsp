<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:if test="${empty voResult}"><c:redirect url="messageAction.do"><c:param name="method" value="${param.method == 'deleteMessage' || param.method == 'deleteUserMessage' ? 'queryMessagePaging' : 'queryPublishMessagePaging'}"/><c:param name="defaultQuery" value="true"/></c:redirect></c:if>
<html><body><p>${msg}</p>
<table border="1"><tr><th>id</th><th>channel</th><th>topic</th><th>body</th><th>creater</th><th>read</th></tr>
<c:forEach var="r" items="${voResult.result}"><c:set var="mine" value="${r['class'].simpleName == 'UserMessageForm'}"/>
<tr><td><a href="messagequery/messagePublish_query_detail.jsp?messageid=${r.messageid}${mine ? '&mode=agent' : ''}">${r.messageid}</a></td><td>${r.channelid}</td><td>${r.messagetopic}</td><td>${r.messagebody}</td><td>${r.creater}</td><td>${mine ? r.readstatus : r.readflag}</td>
<td><c:choose><c:when test="${mine}"><a href="messageAction.do?method=deleteUserMessage&messageid=${r.messageid}&customerno=${r.id.customerno}">delete</a></c:when>
<c:otherwise><a href="messageAction.do?method=deletePublishMessage&messageid=${r.messageid}">delete</a></c:otherwise></c:choose></td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
<p>total ${voResult.totalRow}</p>
<form method="post" action="messageAction.do"><input type="hidden" name="method" value="addMessage"/>channel <input name="channelid"/> topic <input name="messagetopic"/> body <input name="messagebody"/> type <input name="messagetype" value="1"/> business <input name="businessid"/><input type="submit"/></form>
</body></html>
