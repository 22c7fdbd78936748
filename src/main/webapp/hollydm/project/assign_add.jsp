<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>分配策略</h1><p class="${msgLevel}">${msg}${error}</p>
<p>未分配样本 ${unassignedNum}</p>
<form action="assignPolicy.do" method="post"><input type="hidden" name="method" value="add">
<input type="hidden" name="projectId" value="${param.projectId}">名称<input name="name" value="${policy.name}"><br>
数量<input name="number" value="${policy.number}"><br>
说明<input name="description" value="${policy.description}"><br>
<table border="1"><tr><td><select name="field"><c:forEach var="f" items="${fieldMap}"><option value="${f.key}">${f.value.itemName}</option></c:forEach></select><input name="link" size="3"><input name="prefix" size="2"> <input name="operation" size="6"> <input name="value"> <input name="suffix" size="2"></td></tr></table>
<input type="submit" value="提交"></form>
</body></html>
