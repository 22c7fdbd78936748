<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>抽样策略</h1><p class="${msgLevel}">${msg}${error}</p>
<form action="filPolicyAction.do" method="post"><input type="hidden" name="method" value="${empty policy ? 'addPolicy' : 'updatePolicy'}">
<input type="hidden" name="policyId" value="${policy.policyId}">名称<input name="name" value="${policy.name}"><br>
样本模板<input name="templateId" value="${empty policy ? param.templateId : policy.templateId}"><br>
说明<input name="description" value="${policy.describe}"><br>
<c:forEach var="m" items="${result}"><p><input type="checkbox" name="${m.moduleId}" value="1">${m.moduleName}<c:forEach var="c" items="${m.childList}"> ${c}<input name="${c}"></c:forEach></p></c:forEach>
<c:forEach var="i" items="${itemList}"><p>${i.moduleId}=${i.value}</p></c:forEach>
<p><input type="checkbox" name="conditionFlag" value="1">抽样条件 <input name="link" size="3"><input name="prefix" size="2"><input name="field"><input name="operation" size="6"><input name="value"><input name="suffix" size="2"></p>
<input type="submit" value="提交"></form>
</body></html>
