<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<p>${result.id} ${result.criterionId} v${result.version} agent ${result.targetAgent} status ${result.status} final ${result.finalResult} complaint ${result.complaintContent}</p>
<p>${criterion.criterionTitle}; record ${record.recordId}; counts ${counts[0]} / ${counts[1]}</p>
<table border="1"><c:forEach var="i" items="${result.itemList}"><tr><td>${i.itemId}</td><td>${i.itemResult}</td></tr></c:forEach></table>
<c:forEach var="v" items="${resultVs}"><p>${v.updateTime} ${v.updateResult}</p></c:forEach>
</body></html>
