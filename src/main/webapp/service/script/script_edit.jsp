<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<c:set var="id" value="${empty scriptId ? param.scriptId : scriptId}"/>
<html><body><p class="msg">${systemMsg.msg} ${msg}</p>
<p>script ${id}</p>
<a href="script.do?method=previewScript&scriptId=${id}">edit questions</a>
<a href="script.do?method=readyToEditFormScript&scriptId=${id}">edit form</a>
<a href="script.do?method=readyToUpdateScriptInfo&scriptId=${id}">info</a>
<a href="script.do?method=publishScript&scriptId=${id}">publish</a>
</body></html>
