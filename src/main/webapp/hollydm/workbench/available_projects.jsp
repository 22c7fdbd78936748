<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>可用项目</title></head><body><h3>可用项目</h3>
<table border="1"><tr><th>编号</th><th>名称</th><th>待拨</th></tr>
<c:forEach var="p" items="${requestScope['workbench.avaliableProjects.list']}"><tr><td>${p.id}</td><td>${p.name}</td><td>${p.stayTaskNum}</td></tr></c:forEach></table>
</body></html>
