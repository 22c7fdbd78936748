<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>多媒体发件</title></head><body><h3>多媒体发件</h3>
<table border="1"><tr><th>taskId</th><td>${mediaout.taskId}</td></tr><tr><th>channelType</th><td>${mediaout.channelType}</td></tr><tr><th>calledNo</th><td>${mediaout.calledNo}</td></tr><tr><th>subject</th><td>${mediaout.subject}</td></tr><tr><th>taskStatus</th><td>${mediaout.taskStatus}</td></tr><tr><th>createTime</th><td>${mediaout.createTime}</td></tr><tr><th>sampleId</th><td>${mediaout.sampleId}</td></tr><tr><th>projectId</th><td>${mediaout.projectId}</td></tr></table>
</body></html>
