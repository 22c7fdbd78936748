<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${emailFileName}${fileName}</p><table border="1"><c:forEach var="a" items="${attachementList}"><tr><td>${a.fileName}</td></tr></c:forEach></table>
<form method="post" action="mediaContentAction.do?method=uploadAttachement&amp;emailFilePath=${emailFilePath}&amp;emailFileName=${emailFileName}&amp;direction=${direction}" enctype="multipart/form-data"><input type="file" name="formFile"/><input type="submit" value="上传"/></form></body></html>
