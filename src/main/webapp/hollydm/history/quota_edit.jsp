<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>配额</title></head><body><h3>配额</h3>
<form method="post" action="hisQuotaPolicy.do"><input type="hidden" name="method" value="${empty policy ? 'add' : 'update'}"/><input type="hidden" name="policyId" value="${policy.id}"/><input type="hidden" name="projectId" value="${empty policy ? param.projectId : policy.projectId}"/>
名称<input name="name" value="${policy.name}"/><br/>
动作<input name="action" value="${policy.action}"/><br/>
数量<input name="number" value="${policy.number}"/><br/>
描述<input name="description" value="${policy.description}"/><br/>
字段<select name="field"><c:forEach var="f" items="${fieldMap}"><option value="${f.key}">${f.value.itemName}</option></c:forEach></select><br/>
运算<input name="operation" value=""/><br/>
值<input name="value" value=""/><br/>
<input type="hidden" name="link" value=""/><input type="hidden" name="prefix" value=""/><input type="hidden" name="suffix" value=""/><input type="submit" value="保存"/></form>
</body></html>
