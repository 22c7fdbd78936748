<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>导入批次</h1><p class="${msgLevel}">${msg}${error}</p>
<table border="1"><tr><th>批次</th><th>模板</th><th>导入时间</th><th>总数</th><th>成功</th><th></th></tr>
<c:forEach var="r" items="${result.result}"><tr><td>${r.batchNo}</td><td>${r.templateId}</td><td>${r.importTime}</td><td>${r.allSamples}</td><td>${r.succSamples}</td><td><a href="oriResAction.do?method=queryRes&batchNo=${r.batchNo}&templateid=${r.templateId}">资源</a></td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
<form action="filPolicyAction.do" method="post"><input type="hidden" name="method" value="readyToFilterFromBatchs"><input type="hidden" name="templateId" value="${templateId}"><c:forEach var="r" items="${result.result}"><input type="checkbox" name="selectOne" value="${r.batchNo}">${r.batchNo} </c:forEach><input type="submit" value="抽样"></form>
<a href="oriResAction.do?method=readyToAddRes&templateId=${templateId}">新增</a>
<form action="oriResAction.do" method="post"><input type="hidden" name="method" value="deleteBatchRes"><input type="hidden" name="templateId" value="${templateId}">批次<input name="selectOne"><input type="submit" value="删除批次"></form>
</body></html>
