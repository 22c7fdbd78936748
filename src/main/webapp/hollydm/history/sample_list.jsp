<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>历史样本</title></head><body><h3>历史样本</h3>
<form method="post" action="hisSample.do">项目<input name="projectId" value="${param.projectId}"/> 姓名<input name="name" value=""/> 号码<input name="contact" value=""/> 批次<input name="batchNo" value=""/> 状态<input name="state" value=""/> <button name="method" value="query">查询</button> <button name="method" value="batchExportByCondition">按条件导出</button></form>
<p>共 ${result.totalRow} 条</p>
<form method="post" action="hisSample.do"><input type="hidden" name="method" value="batchExport"/><table border="1"><tr><th></th><th>编号</th><th>姓名</th><th>号码</th><th>状态</th><th>坐席</th><th>批次</th><th>拨打</th></tr>
<c:forEach var="s" items="${result.result}"><tr><td><input type="checkbox" name="tag" value="${s.id}"/></td><td><a href="hisSample.do?method=showDetail&amp;sampleId=${s.id}">${s.id}</a></td><td>${s.name}</td><td>${s.phoneNum1}</td><td>${s.state}</td><td>${s.allocateeId}</td><td>${s.batchNo}</td><td>${s.dialCount}</td></tr></c:forEach></table><input type="submit" value="导出所选"/></form><jsp:include page="/common/pager.jsp"/>
</body></html>
