<%@ page contentType="text/html; charset=UTF-8" isErrorPage="true" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Error</title></head><body>
<h1>Error</h1>
<html:errors/>
<p>${msg}${message}${errorMsg}${error}</p>
<% Throwable t = (Throwable) request.getAttribute("org.apache.struts.action.EXCEPTION"); if (t != null) { %><p><%= t %></p><% } %>
</body></html>
