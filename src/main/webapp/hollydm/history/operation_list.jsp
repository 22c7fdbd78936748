<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>项目业务</title></head><body><h3>项目业务</h3>
<table border="1"><tr><th>业务</th><th>名称</th><th>加入时间</th></tr>
<c:forEach var="o" items="${result}"><tr><td>${o.moduleId}</td><td>${o.moduleName}</td><td>${o.attendTime}</td></tr></c:forEach></table>
</body></html>
