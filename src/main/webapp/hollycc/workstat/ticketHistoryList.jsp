<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>共 ${result.totalRow} 条</p><table border="1"><tr><th>流程</th><th>环节</th><th>动作</th><th>处理时间</th></tr>
<c:forEach var="t" items="${result.result}"><tr><td>${t.workflowId}</td><td>${t.currentStage}</td><td>${t.currentAction}</td><td>${t.currentDealTime}</td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
</body></html>
