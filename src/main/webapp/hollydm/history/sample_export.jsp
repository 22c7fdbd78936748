<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>样本导出</title></head><body><h3>样本导出</h3>
<table border="1"><tr><th>编号</th><th>姓名</th><th>号码</th><th>状态</th></tr>
<c:forEach var="s" items="${result}"><tr><td>${s.id}</td><td>${s.name}</td><td>${s.phoneNum1}</td><td>${s.state}</td></tr></c:forEach></table>
</body></html>
