<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg} ${CALLBOARD_ERROR_KEY}</p>
<h3>${callBoard.topic}</h3><p>${callBoard.content}</p><p>${callBoard.createTime} ${callBoard.creater}</p>
<c:forEach var="f" items="${attachments}"><p>${f}</p></c:forEach>
<a href="CallBoardAction.do?method=toRelease&callBoardId=${callBoard.id}">release</a> <a href="CallBoardAction.do?method=delCallBoard&callBoardId=${callBoard.id}">delete</a>
</body></html>
