<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body>${workflowId} <a href="${url}">${url}</a><c:forEach var="f" items="${frames}"><br/><a href="${f.url}">${f.name}</a></c:forEach></body></html>
