<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>增呼</title></head><body><h3>增呼</h3>
<p>项目 ${projectId}</p><table border="1"><tr><th>编号</th><th>名称</th><th>任务</th></tr>
<c:forEach var="p" items="${projectList}"><tr><td><a href="?method=getSampleList&amp;projectId=${p.id}">${p.id}</a></td><td>${p.name}</td><td>${p.taskNum}</td></tr></c:forEach></table>
</body></html>
