<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>完成</h1><p class="${msgLevel}">${msg}${error}</p>
<a href="${action}">返回列表</a>
</body></html>
