<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Session ended</title></head><body>
<p>Not logged in or the session has ended. <a href="<%= request.getContextPath() %>/login.jsp">Log in</a></p>
</body></html>
