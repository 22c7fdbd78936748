<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${fileName} 第 ${currentNum}/${totalNum} 页</p><img src="${pageContext.request.contextPath}${jpeg_path}"/></body></html>
