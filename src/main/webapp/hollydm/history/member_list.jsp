<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>项目成员</title></head><body><h3>项目成员</h3>
<p>项目创建人 ${projectCreator} 状态 ${projectState} 共 ${result.totalRow} 条</p>
<table border="1"><tr><th>用户</th><th>工号</th><th>姓名</th><th>角色</th><th>组</th><th>有效</th><th></th></tr>
<c:forEach var="m" items="${result.result}"><tr><td>${m.userId}</td><td>${m.employeeCode}</td><td>${m.employeeName}</td><td>${m.role}</td><td>${m.userGroup}</td><td>${m.isValid}</td><td><a href="hisProjectMember.do?method=enable&amp;projectId=${param.projectId}&amp;userId=${m.userId}&amp;valid=0">停用</a> <a href="hisProjectMember.do?method=enable&amp;projectId=${param.projectId}&amp;userId=${m.userId}&amp;valid=1">启用</a> <a href="hisProjectMember.do?method=delete&amp;projectId=${param.projectId}&amp;userId=${m.userId}">删除</a></td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
<form method="post" action="hisProjectMember.do"><input type="hidden" name="method" value="add"/><input type="hidden" name="projectId" value="${param.projectId}"/>用户<input name="userId" value=""/> <input type="submit" value="添加成员"/></form>
</body></html>
