<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>项目脚本</h1><p class="${msgLevel}">${msg}${error}</p>
<p>默认脚本: ${defaultScriptId} 项目状态: ${projectState}</p>
<table border="1"><tr><th>脚本</th><th>名称</th><th>有效</th><th></th></tr>
<c:forEach var="r" items="${scripts}"><tr><td>${r.scriptId}</td><td>${r.scriptName}</td><td>${r.isValid}</td><td><a href="project.do?method=validScript&projectId=${r.projectId}&scriptId=${r.scriptId}">有效</a> <a href="project.do?method=invalidScript&projectId=${r.projectId}&scriptId=${r.scriptId}">无效</a> <a href="project.do?method=setDefaultScript&projectId=${r.projectId}&scriptId=${r.scriptId}">默认</a> <a href="project.do?method=deleteScript&projectId=${r.projectId}&scriptId=${r.scriptId}">删除</a> </td></tr></c:forEach></table>
<form action="project.do" method="post"><input type="hidden" name="method" value="addScript">
<input type="hidden" name="projectId" value="${param.projectId}">脚本<input name="scriptId" value=""><br>
<input type="submit" value="增加"></form>
</body></html>
