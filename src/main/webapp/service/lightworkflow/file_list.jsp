<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${file.fileName} ${msg}</p><table><c:forEach var="f" items="${list}"><tr><td><a href="fileUploadAction.do?method=downLoadFile&fileId=${f.fileId}">${f.fileName}</a></td><td>${f.remark}</td><td>${f.uploadUser}</td><td>${f.uploadTime}</td><td><a href="fileUploadAction.do?method=delete&fileId=${f.fileId}&ticketId=${f.ticketId}">delete</a></td></tr></c:forEach></table>
<form method="post" enctype="multipart/form-data" action="fileUploadAction.do?method=uploadFile"><input type="hidden" name="ticketId" value="${param.ticketId}"/>
name <input name="fileName"/> remark <input name="remark"/> <input type="file" name="formFile"/><input type="submit"/></form></body></html>
