<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>批量处理 ${typeName}</h1><p class="${msgLevel}">${msg}${error}</p>
<form action="filResAction.do" method="post"><input type="hidden" name="templateId" value="${templateId}"><input type="hidden" name="typeValue" value="${typeValue}">姓名<input name="name"> 号码<input name="phone"><br><button name="method" value="batchDeleteRes">删除</button> <button name="method" value="batchValidRes">有效</button> <button name="method" value="batchInvalidRes">无效</button></form>
</body></html>
