<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>${code.codeName}（${code.codeTypeId}）</h1>
<a href="code.do?method=readyAddCode&parentId=${code.codeId}">增加一级编码</a>
<c:set var="rows" value="${list}"/><%@ include file="codeRows.jspf" %>
<form action="code.do?method=importExcel&codeType=${code.codeTypeId}" method="post" enctype="multipart/form-data"><input type="file" name="excelFile"> <input type="submit" value="导入"></form>
</body></html>
