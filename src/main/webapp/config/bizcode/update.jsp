<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>修改编码类型</h1><form action="codeType.do" method="post"><input type="hidden" name="method" value="updateCodeType">
<input type="hidden" name="codeTypeId" value="${codeType.codeTypeId}">${codeType.codeTypeId} 名称<input name="codeTypeName" value="${codeType.codeTypeName}"> <input type="submit" value="保存"></form></body></html>
