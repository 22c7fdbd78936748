<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><table border="1"><tr><th>归档</th><th></th></tr>
<c:forEach var="d" items="${archiveDeclares}"><tr><td>${d.archiveName}</td><td><a href="?method=readyToArchive&amp;archiveObjectId=${d.archiveId}">归档</a> <a href="?method=queryArchiveHistory&amp;archiveObjectId=${d.archiveId}">历史</a></td></tr></c:forEach></table>
</body></html>
