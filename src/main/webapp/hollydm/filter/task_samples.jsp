<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>任务样本</h1><p class="${msgLevel}">${msg}${error}</p>
<table border="1"><tr><th>编号</th><th>姓名</th><th>号码1</th><th>号码2</th><th>号码3</th></tr>
<c:forEach var="r" items="${result.result}"><tr><td>${r.id}</td><td>${r.name}</td><td>${r.phoneNum1}</td><td>${r.phoneNum2}</td><td>${r.phoneNum3}</td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
</body></html>
