<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>选择样本</h1><p class="${msgLevel}">${msg}${error}</p>
<form action="sample.do" method="post"><input type="hidden" name="method" value="setSampleOrder"><input type="hidden" name="importStyle" value="${param.importStyle}"><input type="hidden" name="srcId" value="${param.srcId}"><input type="hidden" name="destId" value="${param.destId}"><input type="hidden" name="matchPattern" value="${matchPattern}">
<table border="1"><tr><td><select name="field"><c:forEach var="f" items="${fieldMap}"><option value="${f.key}">${f.value.itemName}</option></c:forEach></select> <input name="operation"> <input name="value"><input type="hidden" name="link"><input type="hidden" name="prefix"><input type="hidden" name="suffix"></td></tr>
<c:if test="${not empty itemList}"><tr><td><select name="dataObjectItem"><c:forEach var="i" items="${itemList}"><option value="${i.objectId},${i.fieldName}">${i.itemName}</option></c:forEach></select> <input name="condOper"> <input name="condValue"></td></tr></c:if></table>
<input type="submit" value="下一步"></form>
</body></html>
