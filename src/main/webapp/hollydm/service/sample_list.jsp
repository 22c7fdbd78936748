<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>增呼样本</title></head><body><h3>增呼样本</h3>
<p>共 ${result.totalRow} 条</p><table border="1"><tr><th>样本</th><th>姓名</th><th>号码</th></tr>
<c:forEach var="s" items="${requestScope['addcallrecord.sampleList']}"><tr><td>${s.sampleId}</td><td>${s.sampleName}</td><td>${s.phoneNum1}</td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
</body></html>
