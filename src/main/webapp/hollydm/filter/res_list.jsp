<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>过滤资源</h1><p class="${msgLevel}">${msg}${error}</p>
<table border="1"><tr><th>编号</th><th>姓名</th><th>号码1</th><th>号码2</th><th>号码3</th><th>类型</th><th>状态</th><th></th></tr>
<c:forEach var="r" items="${result.result}"><tr><td>${r.id}</td><td>${r.name}</td><td>${r.phoneNum1}</td><td>${r.phoneNum2}</td><td>${r.phoneNum3}</td><td>${r.typeValue}</td><td>${r.state}</td><td><a href="filResAction.do?method=showDetail&sampleId=${r.id}&templateId=${r.templateId}">详情</a> <a href="filResAction.do?method=validRes&sampleId=${r.id}&templateId=${r.templateId}">有效</a> <a href="filResAction.do?method=invalidRes&sampleId=${r.id}&templateId=${r.templateId}">无效</a> <a href="filResAction.do?method=deleteRes&sampleId=${r.id}&templateId=${r.templateId}">删除</a> </td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
<form action="filResAction.do" method="post"><input type="hidden" name="method" value="queryRes">
<input type="hidden" name="templateId" value="${templateId}"><input type="hidden" name="typeValue" value="${typeValue}">name<input name="name" value=""><br>
phone<input name="phone" value=""><br>
state<input name="state" value=""><br>
<input type="submit" value="查询"></form>
<a href="filResAction.do?method=readyToAddRes&templateId=${templateId}&typeValue=${typeValue}">新增</a>
</body></html>
