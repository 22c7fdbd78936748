<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg}</p>
<form method="post" action="messageAction.do"><input type="hidden" name="method" value="addMessage"/>channel <input name="channelid"/> topic <input name="messagetopic"/> body <input name="messagebody"/> type <input name="messagetype" value="1"/> business <input name="businessid"/><input type="submit"/></form>
<p><a href="messageAction.do?method=queryPublishMessagePaging">published messages</a> <a href="messageAction.do?method=queryMessagePaging&defaultQuery=true">my messages</a></p></body></html>
