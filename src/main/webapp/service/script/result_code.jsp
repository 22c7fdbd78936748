<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><body><p class="msg">${systemMsg.msg} ${msg}</p>
<form method="post" action="script.do"><input type="hidden" name="method" value="setResultCode"><input type="hidden" name="scriptId" value="${param.scriptId}">
<table border="1"><tr><th>code</th><th>name</th><th>valid</th><th>success</th></tr>
<c:forEach var="r" items="${resultCodeList}"><tr><td><input name="codeId" value="${r.comp_id.codeId}"></td><td><input name="codeName" value="${r.codeName}"></td><td><input name="isValid" value="${r.isValid}"></td><td><input name="isSuccess" value="${r.isSuccess}"></td></tr></c:forEach>
<tr><td><input name="codeId"></td><td><input name="codeName"></td><td><input name="isValid" value="1"></td><td><input name="isSuccess" value="0"></td></tr>
</table><input type="submit" value="save"></form>
<a href="script.do?method=previewScript&scriptId=${param.scriptId}">script</a></body></html>
