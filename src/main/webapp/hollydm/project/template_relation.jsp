<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>模板变量</h1><p class="${msgLevel}">${msg}${error}</p>
<form action="project.do" method="post"><input type="hidden" name="method" value="setTemplateVariable"><input type="hidden" name="projectId" value="${projectId}"><input type="hidden" name="sampleTemplateId" value="${sampleTemplateId}">
<c:forEach var="v" items="${variables}">${v} <select name="relations"><c:forEach var="f" items="${fields}"><option value="${v}:${f.key}">${f.value}</option></c:forEach></select><br></c:forEach>
<input type="submit" value="保存"></form>
</body></html>
