<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>增加编码（上级：${parentCode.codeName}）</h1><p class="${msgLevel}">${msg}</p><form action="code.do" method="post"><input type="hidden" name="method" value="addCode">
<input type="hidden" name="parentId" value="${parentCode.codeId}"><input type="hidden" name="codeTypeId" value="${parentCode.codeTypeId}">
编码值<input name="codeValue" value="${code.codeValue}"> 名称<input name="codeName" value="${code.codeName}"> 备注<input name="remark" value="${code.remark}"> 加在此编码之前（编号）<input name="nextCodeId"> <input type="submit" value="增加"></form></body></html>
