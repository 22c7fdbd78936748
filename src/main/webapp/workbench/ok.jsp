<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>OK</title></head><body>
<p>操作成功</p>
<p>${msg}</p>
<p><a href="${pageContext.request.contextPath}/portalAction.do?method=queryUserConfPortal">返回</a></p>
</body></html>
