<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>树型编码类型</h1><p class="${msgLevel}">${msg}</p>
<form action="code.do" method="post"><input type="hidden" name="method" value="queryCodeType">编号<input name="codeTypeId"> 名称<input name="name"> <input type="submit" value="查询"></form>
<table border="1"><tr><th>编号</th><th>名称</th><th>备注</th><th>有效</th><th></th></tr>
<c:forEach var="t" items="${result.result}"><tr><td>${t.codeTypeId}</td><td>${t.name}</td><td>${t.remark}</td><td>${t.isValid}</td>
<td><a href="code.do?method=detailCodeType&id=${t.id}">查看</a> <a href="code.do?method=readyUpdateCodeType&id=${t.id}">修改</a> <a href="code.do?method=queryCodeForTree&codeTypeId=${t.codeTypeId}">编码</a>
<a href="code.do?method=setCodeTypeValidOrNot&id=${t.id}&isvalid=${t.isValid == '1' ? '0' : '1'}">${t.isValid == '1' ? '停用' : '启用'}</a></td></tr></c:forEach></table>
<p>共${result.totalRow}条</p>
<jsp:include page="/common/pager.jsp"/>
<%@ include file="typeAddForm.jspf" %>
</body></html>
