<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${archiveObject.archiveDesc} 共 ${result.totalRow} 次</p>
<table border="1"><tr><th>日志号</th><th>用户</th><th>开始</th><th>结束</th><th>总数</th><th>成功</th><th>条件</th><th>状态</th></tr>
<c:forEach var="h" items="${result.result}"><tr><td>${h.archiveLogId}</td><td>${h.archiveUserId}</td><td>${h.archiveStartTime}</td><td>${h.archiveEndTime}</td><td>${h.archiveTotalNum}</td><td>${h.archiveSuccessNum}</td><td>${h.archiveExpression}</td><td>${h.status}</td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
</body></html>
