<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>抽样策略</h1><p class="${msgLevel}">${msg}${error}</p>
<table border="1"><tr><th>编号</th><th>名称</th><th>模板</th><th>状态</th><th>创建时间</th><th>最后执行</th><th></th></tr>
<c:forEach var="r" items="${result.result}"><tr><td>${r.policyId}</td><td>${r.name}</td><td>${r.templateId}</td><td>${r.state}</td><td>${r.createTime}</td><td>${r.lastExecuteTime}</td><td><a href="filPolicyAction.do?method=showPolicy&policyId=${r.policyId}&templateId=${r.templateId}">详情</a> <a href="filPolicyAction.do?method=readyUpdatePolicy&policyId=${r.policyId}&templateId=${r.templateId}">修改</a> <a href="filPolicyAction.do?method=readyToFilter&policyId=${r.policyId}&templateId=${r.templateId}">抽样</a> <a href="filPolicyAction.do?method=queryPolicyTask&policyId=${r.policyId}&templateId=${r.templateId}">任务</a> <a href="filPolicyAction.do?method=abatePolicy&policyId=${r.policyId}&templateId=${r.templateId}">失效</a> <a href="filPolicyAction.do?method=deletePolicy&policyId=${r.policyId}&templateId=${r.templateId}">删除</a> </td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
<form action="filPolicyAction.do" method="post"><input type="hidden" name="method" value="queryPolicy">
name<input name="name" value=""><br>
templateId<input name="templateId" value=""><br>
createTimeFrom<input name="createTimeFrom" value=""><br>
createTimeTo<input name="createTimeTo" value=""><br>
<input type="submit" value="查询"></form>
<a href="filPolicyAction.do?method=readyToAdd">新增</a>
</body></html>
