<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>抽样策略</h1><p class="${msgLevel}">${msg}${error}</p>
<p>${policy.policyId} ${policy.name} ${policy.templateId} ${policy.describe}</p>
<table border="1"><tr><th>组件</th><th>值</th></tr>
<c:forEach var="r" items="${itemList}"><tr><td>${r.moduleId}</td><td>${r.value}</td></tr></c:forEach></table>
<table border="1"><tr><th>字段</th><th>操作</th><th>值</th></tr>
<c:forEach var="r" items="${conditionList}"><tr><td>${r.samplePropertyId}</td><td>${r.operation}</td><td>${r.value}</td></tr></c:forEach></table>
</body></html>
