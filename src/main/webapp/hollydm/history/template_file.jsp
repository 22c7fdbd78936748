<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>媒体模板</title></head><body><h3>媒体模板</h3>
<p>主题 ${subject}</p><c:if test="${not empty url}"><p><a href="${url}">模板文件</a></p></c:if>
</body></html>
