<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>样本</h1><p class="${msgLevel}">${msg}${error}</p>
<form action="sample.do" method="post"><input type="hidden" name="projectId" value="${param.projectId}">
<table border="1"><tr><th>编号</th><th>姓名</th><th>号码1</th><th>号码2</th><th>状态</th><th>坐席</th><th>批次</th><th>拨打次数</th><th></th></tr>
<c:forEach var="r" items="${result.result}"><tr><td>${r.id}</td><td>${r.name}</td><td>${r.phoneNum1}</td><td>${r.phoneNum2}</td><td>${r.state}</td><td>${r.allocateeId}</td><td>${r.batchNo}</td><td>${r.dialCount}</td><td><input type="checkbox" name="tag" value="${r.id}"> <a href="sample.do?method=showDetail&sampleId=${r.id}">详情</a> <a href="sample.do?method=readyToUpdate&sampleId=${r.id}">修改</a></td></tr></c:forEach></table>
<button name="method" value="batchDelete">删除</button> <button name="method" value="batchWithDraw">回收</button> <button name="method" value="batchExport">导出</button></form><jsp:include page="/common/pager.jsp"/>
<form action="sample.do" method="post"><input type="hidden" name="projectId" value="${param.projectId}">name<input name="name" value=""><br>
contact<input name="contact" value=""><br>
batchNo<input name="batchNo" value=""><br>
state<input name="state" value=""><br>
allocateeId<input name="allocateeId" value=""><br>
最大拨打次数<input name="dialNum" value=""><br>
<button name="method" value="query">查询</button> <button name="method" value="batchWithDrawByCondition">按条件回收</button> <button name="method" value="batchDeleteByCondition">按条件删除</button> <button name="method" value="batchExportByCondition">按条件导出</button> <button name="method" value="updateCallNum">修改最大拨打次数</button></form>
<c:if test="${not empty projectResult}"><form action="sample.do" method="post"><input type="hidden" name="method" value="locateSampleQuery">项目<select name="projectId"><option value="0">全部</option><c:forEach var="p" items="${projectResult}"><option value="${p.id}">${p.name}</option></c:forEach></select> 姓名<input name="name" value=""> 号码<input name="contact" value="${param.callNo}"> <input type="submit" value="查找样本"></form></c:if>
</body></html>
