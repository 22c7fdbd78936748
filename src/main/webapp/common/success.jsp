<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Success</title></head><body>
<h1>Success</h1>
<html:messages id="m" message="true"><p>${m}</p></html:messages>
<p>${msg}${message}${error}${errorMsg}</p>
</body></html>
