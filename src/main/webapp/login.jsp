<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>登录</title></head><body>
<h3>登录</h3>
<p><c:out value="${msg}"/></p>
<form method="post" action="<%= request.getContextPath() %>/login/login.do">
<input type="hidden" name="method" value="login"/>
工号 <input type="text" name="userCode" value="<c:out value='${param.userCode}'/>"/><br/>
密码 <input type="password" name="password"/><br/>
<input type="submit" value="登录"/>
</form>
</body></html>
