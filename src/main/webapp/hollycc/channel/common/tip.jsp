<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p><c:choose><c:when test="${not empty msg or not empty tipMessage}">${msg} ${tipMessage}</c:when><c:otherwise>操作成功</c:otherwise></c:choose></p></body></html>
