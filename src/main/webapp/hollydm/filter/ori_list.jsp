<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>原始资源 ${batchNo}</h1><p class="${msgLevel}">${msg}${error}</p>
<table border="1"><tr><th>编号</th><th>姓名</th><th>号码1</th><th>号码2</th><th>号码3</th><th>批次</th><th></th></tr>
<c:forEach var="r" items="${result.result}"><tr><td>${r.id}</td><td>${r.name}</td><td>${r.phoneNum1}</td><td>${r.phoneNum2}</td><td>${r.phoneNum3}</td><td>${r.batchNo}</td><td><a href="oriResAction.do?method=showDetail&sampleId=${r.id}&templateId=${r.templateId}">详情</a></td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
<form action="oriResAction.do" method="post"><input type="hidden" name="method" value="queryRes">
<input type="hidden" name="templateid" value="${templateid}">name<input name="name" value=""><br>
phone<input name="phone" value=""><br>
batchNo<input name="batchNo" value=""><br>
<input type="submit" value="查询"></form>
</body></html>
