<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>修改编码</h1><p class="${msgLevel}">${msg}</p><form action="code.do" method="post"><input type="hidden" name="method" value="updateCode"><input type="hidden" name="codeId" value="${code.codeId}">
编码值<input name="codeValue" value="${code.codeValue}"> 名称<input name="codeName" value="${code.codeName}"> 备注<input name="remark" value="${code.remark}"> 移到此编码之前（编号）<input name="nextCodeId"> <input type="submit" value="保存"></form></body></html>
