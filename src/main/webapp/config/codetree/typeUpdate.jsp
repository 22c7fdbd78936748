<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>修改树型编码类型</h1><form action="code.do" method="post"><input type="hidden" name="method" value="updateCodeType"><input type="hidden" name="id" value="${codeType.id}">
${codeType.codeTypeId} 名称<input name="name" value="${codeType.name}"> 备注<input name="remark" value="${codeType.remark}"> <input type="submit" value="保存"></form></body></html>
