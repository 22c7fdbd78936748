<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><table border="1"><tr><th>id</th><th>name</th><th>source</th><th>view</th><th>type</th></tr>
<c:forEach var="r" items="${empty voResult ? channel : voResult.result}"><tr><td>${r.channelid}</td><td>${r.channelname}</td><td>${r.channelsource}</td><td>${r.viewMode}</td><td>${r.channelType}</td>
<td><a href="channelAction.do?method=deleteChannel&channelid=${r.channelid}&_lastMethod=queryChannelPaging">delete</a></td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
<form method="post" action="channelAction.do"><input type="hidden" name="method" value="addChannel"/>name <input name="channelname"/> source <input name="channelsource"/> view <input name="viewMode" value="window"/> type <input name="channelType"/> description <input name="description"/><input type="submit"/></form>
</body></html>
