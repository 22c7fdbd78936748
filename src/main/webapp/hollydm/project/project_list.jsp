<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>外呼项目</h1><p class="${msgLevel}">${msg}${error}</p>
<table border="1"><tr><th>编号</th><th>名称</th><th>类型</th><th>渠道</th><th>外呼方式</th><th>状态</th><th>创建时间</th><th></th></tr>
<c:forEach var="r" items="${result.result}"><tr><td>${r.id}</td><td>${r.name}</td><td>${r.type}</td><td>${r.channelType}</td><td>${r.dialType}</td><td>${r.state}</td><td>${r.createTime}</td><td><a href="project.do?method=showDetail&projectId=${r.id}">详情</a> <a href="project.do?method=readyToUpdate&projectId=${r.id}">修改</a> <a href="project.do?method=startup&projectId=${r.id}">启动</a> <a href="project.do?method=stop&projectId=${r.id}">暂停</a> <a href="project.do?method=end&projectId=${r.id}">结束</a> <a href="project.do?method=delete&projectId=${r.id}">删除</a></td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
<form action="project.do" method="post"><input type="hidden" name="method" value="query">
名称<input name="name" value=""><br>
状态<input name="state" value=""><br>
类型<input name="type" value=""><br>
渠道<input name="channelType" value=""><br>
创建时间从<input name="createTimeFrom" value=""><br>
到<input name="createTimeTo" value=""><br>
<input type="submit" value="查询"></form>
<a href="project.do?method=readyToAdd">新增项目</a>
</body></html>
