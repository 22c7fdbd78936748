<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>配额</title></head><body><h3>配额</h3>
<table border="1"><tr><th>id</th><td>${policy.id}</td></tr><tr><th>name</th><td>${policy.name}</td></tr><tr><th>projectId</th><td>${policy.projectId}</td></tr><tr><th>action</th><td>${policy.action}</td></tr><tr><th>number</th><td>${policy.number}</td></tr><tr><th>finishedNum</th><td>${policy.finishedNum}</td></tr><tr><th>description</th><td>${policy.description}</td></tr><tr><th>creator</th><td>${policy.creator}</td></tr><tr><th>createTime</th><td>${policy.createTime}</td></tr></table><c:forEach var="c" items="${policy.conditions}"><p>${c.samplePropertyId} ${c.operation} ${c.value}</p></c:forEach>
</body></html>
