<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>编码类型</h1><p class="${msgLevel}">${msg}</p>
<table border="1"><tr><th>编号</th><th>名称</th><th>用户定义</th><th>有效</th><th></th></tr>
<c:forEach var="t" items="${codeTypes}"><tr><td>${t.codeTypeId}</td><td>${t.codeTypeName}</td><td>${t.isUser}</td><td>${t.isValid}</td>
<td><a href="codeType.do?method=getCodeType&codeTypeId=${t.codeTypeId}">查看</a> <a href="codeType.do?method=toUpdateCodeType&codeTypeId=${t.codeTypeId}">修改</a> <a href="codeType.do?method=deleteCodeType&codeTypeId=${t.codeTypeId}">删除</a></td></tr></c:forEach></table>
<form action="codeType.do" method="post"><input type="hidden" name="method" value="addCodeType">
编号<input name="codeTypeId"> 名称<input name="codeTypeName"> <input type="submit" value="增加"></form>
</body></html>
