<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>完成</h1><p class="${msgLevel}">${msg}${error}</p>
<c:if test="${closeTask == 'back'}"><a href="javascript:history.back()">返回</a></c:if>
</body></html>
