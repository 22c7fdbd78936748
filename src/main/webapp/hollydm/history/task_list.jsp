<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>历史任务</title></head><body><h3>历史任务</h3>
<c:if test="${not empty param.sampleId}"><table border="1"><tr><th>任务</th><th>状态</th><th>类型</th><th>坐席</th><th>创建</th></tr>
<c:forEach var="s" items="${result}"><tr><td>${s.id}</td><td>${s.state}</td><td>${s.type}</td><td>${s.allocateeId}</td><td>${s.createTime}</td></tr></c:forEach></table></c:if><c:if test="${empty param.sampleId}"><p>共 ${result.totalRow} 条 ${action}</p><table border="1"><tr><th>样本</th><th>姓名</th><th>号码</th><th>状态</th><th>坐席</th><th>拨打</th><th>最后处理</th></tr>
<c:forEach var="s" items="${result.result}"><tr><td>${s.id}</td><td>${s.name}</td><td>${s.phoneNum1}</td><td>${s.state}</td><td>${s.allocateeId}</td><td>${s.dialCount}</td><td>${s.lastTime}</td></tr></c:forEach></table></c:if><jsp:include page="/common/pager.jsp"/>
</body></html>
