<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>媒体模板</h1><p class="${msgLevel}">${msg}${error}</p>
<form action="templateUpload.do" method="post" enctype="multipart/form-data"><input type="hidden" name="projectId" value="${param.projectId}">主题<input name="templateSubject"><br>文件<input type="file" name="file"><br><input type="submit" value="上传"></form>
</body></html>
