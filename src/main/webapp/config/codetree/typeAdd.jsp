<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>增加树型编码类型</h1><p class="${msgLevel}">${msg}</p>
<%@ include file="typeAddForm.jspf" %>
</body></html>
