<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>项目成员 ${param.projectId}</h1><p class="${msgLevel}">${msg}${error}</p>
<p>${projectCreator} ${projectState}</p>
<table border="1"><tr><th>用户</th><th>工号</th><th>姓名</th><th>角色</th><th>用户组</th><th>有效</th><th></th></tr>
<c:forEach var="r" items="${result.result}"><tr><td>${r.userId}</td><td>${r.employeeCode}</td><td>${r.employeeName}</td><td>${r.role}</td><td>${r.userGroup}</td><td>${r.isValid}</td><td><a href="projectMember.do?method=delete&projectId=${param.projectId}&userId=${r.userId}">删除</a> <a href="projectMember.do?method=enable&projectId=${param.projectId}&userId=${r.userId}&valid=${r.isValid == '1' ? '0' : '1'}">启用/停用</a></td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
<form name="members" action="projectMember.do" method="post"><input type="hidden" name="method" value="add">
<input type="hidden" name="projectId" value="${param.projectId}"><a href="projectMember.do?method=readyToAdd&projectId=${param.projectId}" target="_blank">增加成员</a> <a href="projectMember.do?method=getMemberTree&projectId=${param.projectId}">按用户组</a></form>
</body></html>
