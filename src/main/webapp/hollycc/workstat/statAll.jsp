<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><table border="1"><tr><th>统计项</th><th>数量</th></tr>
<c:forEach var="o" items="${validStatObjectList}"><tr><td>${o.statObjectName}</td><td>${statNumMap[o.statObjectId]}</td></tr></c:forEach></table>
</body></html>
