<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>交互记录统计</title></head><body><h3>交互记录统计</h3>
<p>${projectName} ${userName}</p><c:choose><c:when test="${empty recordStat}"><p>没有统计结果 ${msg}</p></c:when><c:otherwise><p>记录数 ${recordStat.recordCount} (${recordStat.startTime} - ${recordStat.endTime})</p>${recordStat.statHTML}</c:otherwise></c:choose>
</body></html>
