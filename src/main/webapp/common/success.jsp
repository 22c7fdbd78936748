<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:set var="title" value="${not empty msgLevel ? msgLevel : (empty msg and empty message and empty error and empty errorMsg ? 'Success' : '提示')}"/>
<html><head><title>${title}</title></head><body>
<h1>${title}</h1>
<html:messages id="m" message="true"><p>${m}</p></html:messages>
<p>${msg}${message}${error}${errorMsg}</p>
</body></html>
