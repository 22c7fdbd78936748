<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${message}</p><p>${msgNotDel}</p><a href="${pageContext.request.contextPath}/business/product.do?method=queryAllProduct">产品列表</a></body></html>
