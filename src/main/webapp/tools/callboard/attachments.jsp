<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg} ${CALLBOARD_ERROR_KEY}</p>
<table border="1"><c:forEach var="f" items="${attachments}"><tr><td>${f}</td><td><a href="CallBoardAction.do?method=delAttachment&callBoardId=${callBoardId}&fileName=${f}">delete</a></td></tr></c:forEach></table>
<form method="post" action="CallBoardAction.do?method=uploadAttachment&callBoardId=${callBoardId}" enctype="multipart/form-data"><input type="file" name="formFile"/><input type="submit"/></form>
</body></html>
