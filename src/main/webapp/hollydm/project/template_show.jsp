<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>媒体模板</h1><p class="${msgLevel}">${msg}${error}</p>
<p>主题: ${subject}</p><a href="${url}">模板文件</a>
</body></html>
