<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>编码</h1><p>类型：${code.codeTypeName}（${code.codeTypeId}）</p><p>编码值：${code.codeValue}</p><p>名称：${code.codeName}</p><p>备注：${code.remark}</p><p>有效：${code.isValid}</p>
<a href="code.do?method=detailCode&codeId=${code.codeId}" onclick="var r = new XMLHttpRequest(); r.open('GET', 'code.do?method=setCodeValidOrNot&codeId=${code.codeId}&isvalid=${code.isValid == '1' ? '0' : '1'}', false); r.send();">${code.isValid == '1' ? '停用' : '启用'}</a></body></html>
