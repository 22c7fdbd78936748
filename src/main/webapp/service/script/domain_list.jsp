<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><body><p class="msg">${systemMsg.msg} ${msg} ${domainName}</p>
<table border="1"><c:forEach var="d" items="${domains}"><tr><td>${d.domainType}</td><td>${d.domainId}</td><td>${d.domainName}</td></tr></c:forEach>
<c:forEach var="s" items="${scripts}"><tr><td><a href="scriptRunChange.do?method=changeExecuteScript&scriptId=${s}&oldCallRecordId=${callRecord.callRecordId}&domainType=${callRecord.domainType}&domainValue=${callRecord.domainValue}&callObjectValue=${callRecord.calledObject}">${s}</a></td></tr></c:forEach></table>
</body></html>
