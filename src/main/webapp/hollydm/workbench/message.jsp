<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>提示</title></head><body><h3>提示</h3>
<c:if test="${not empty msg}"><p>${msg}</p></c:if><c:if test="${not empty error}"><p>错误：${error}</p></c:if>
</body></html>
