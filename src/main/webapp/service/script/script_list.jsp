<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><body><p class="msg">${systemMsg.msg} ${msg}</p><p>total ${scripts.totalRow}</p>
<table border="1"><tr><th>id</th><th>name</th><th>type</th><th>status</th><th>creator</th><th>created</th><th></th></tr>
<c:forEach var="s" items="${scripts.result}"><tr><td>${s.scriptId}</td><td><a href="script.do?method=previewScript&scriptId=${s.scriptId}">${s.scriptName}</a></td><td>${s.scriptType}</td><td>${s.statusId}</td><td>${s.creator}</td><td>${s.createTime}</td>
<td><a href="script.do?method=readyToEditScript&scriptId=${s.scriptId}">edit</a> <a href="script.do?method=readyToUpdateScriptInfo&scriptId=${s.scriptId}">info</a>
<a href="script.do?method=publishScript&scriptId=${s.scriptId}">publish</a> <a href="script.do?method=stopScriptInList&scriptId=${s.scriptId}">stop</a> <a href="script.do?method=renewScriptInList&scriptId=${s.scriptId}">renew</a>
<a href="script.do?method=copyScript&scriptId=${s.scriptId}">copy</a> <a href="script.do?method=deleteScript&scriptId=${s.scriptId}">delete</a> <a href="script.do?method=readyToTrans&scriptId=${s.scriptId}">run</a></td></tr></c:forEach>
</table><jsp:include page="/common/pager.jsp"/></body></html>
