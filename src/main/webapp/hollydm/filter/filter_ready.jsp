<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>执行抽样</h1><p class="${msgLevel}">${msg}${error}</p>
<form action="filPolicyAction.do" method="post"><input type="hidden" name="method" value="executeFilter">
<c:choose><c:when test="${not empty policyList}">策略<select name="policyId"><c:forEach var="p" items="${policyList}"><option value="${p.policyId}">${p.name}</option></c:forEach></select><br></c:when><c:otherwise><input type="hidden" name="policyId" value="${policy.policyId}${param.policyId}"></c:otherwise></c:choose><c:forEach var="b" items="${selectOne}"><input type="hidden" name="selectOne" value="${b}"></c:forEach><input type="hidden" name="templateId" value="${policy.templateId}${templateId}">名称<input name="name" value=""><br>
说明<input name="description" value=""><br>
项目<select name="projectId"><c:forEach var="p" items="${projectList}"><option value="${p.id}">${p.name}</option></c:forEach></select><br>
<c:forEach var="b" items="${batchResult.result}"><input type="checkbox" name="selectOne" value="${b.batchNo}">${b.batchNo} ${b.allSamples}<br></c:forEach>
<input type="submit" value="执行"></form>
</body></html>
