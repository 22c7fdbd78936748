<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>样本模板</h1><p class="${msgLevel}">${msg}${error}</p>
<p>当前模板: ${templateId} 已运行: ${hasRan}</p>
<form action="project.do" method="post"><input type="hidden" name="method" value="setSampleTemplate">
<input type="hidden" name="projectId" value="${projectId}">模板<input name="templateId" value="${templateId}"><br>
<input type="submit" value="设置"></form>
</body></html>
