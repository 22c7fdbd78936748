<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>项目业务</h1><p class="${msgLevel}">${msg}${error}</p>
<table border="1"><tr><th>业务</th><th>名称</th><th>加入时间</th><th></th></tr>
<c:forEach var="r" items="${result}"><tr><td>${r.moduleId}</td><td>${r.moduleName}</td><td>${r.attendTime}</td><td><a href="project.do?method=deleteOperation&projectId=${param.projectId}&moduleId=${r.moduleId}">删除</a></td></tr></c:forEach></table>
<form action="project.do" method="post"><input type="hidden" name="method" value="addOperation">
<input type="hidden" name="projectId" value="${param.projectId}">业务(以;分隔)<input name="moduleStr" value=""><br>
<input type="submit" value="增加"></form>
</body></html>
