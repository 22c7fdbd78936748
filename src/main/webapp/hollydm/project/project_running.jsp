<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>我的项目</h1><p class="${msgLevel}">${msg}${error}</p>
<table border="1"><tr><th>编号</th><th>名称</th><th>类型</th><th>渠道</th><th>外呼方式</th><th>完成率</th><th>创建时间</th></tr>
<c:forEach var="r" items="${result}"><tr><td>${r.id}</td><td>${r.name}</td><td>${r.type}</td><td>${r.channelType}</td><td>${r.dialType}</td><td>${r.finishRate}</td><td>${r.createTime}</td></tr></c:forEach></table>
</body></html>
