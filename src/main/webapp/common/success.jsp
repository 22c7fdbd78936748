<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>提示</title></head><body>
<h1>提示</h1>
<html:messages id="m" message="true"><p>${m}</p></html:messages>
<p>${msgLevel} ${msg}${message}${error}${errorMsg}</p>
</body></html>
