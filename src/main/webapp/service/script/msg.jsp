<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><body><html:errors/>
<p class="msg">${systemMsg.msg} ${msg}</p>
<c:if test="${not empty param.scriptId}"><a href="script.do?method=previewScript&scriptId=${param.scriptId}">script</a></c:if>
<a href="script.do?method=readyToQueryScript">scripts</a>
</body></html>
