<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>项目脚本</title></head><body><h3>项目脚本</h3>
<p>缺省脚本 ${defaultScriptId} 项目状态 ${projectState}</p><table border="1"><tr><th>脚本</th><th>名称</th><th>类型</th><th>创建</th></tr>
<c:forEach var="s" items="${scripts}"><tr><td>${s.scriptId}</td><td>${s.scriptName}</td><td>${s.scriptType}</td><td>${s.createTime}</td></tr></c:forEach></table>
</body></html>
