<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.caltavex.framework.DefaultBeanFactory,com.caltavex.service.system.security.service.UserManager,com.caltavex.service.system.security.model.User" %><%
	// 选择用户（多选）：列出有效用户，已选的（参数userId）除外；所选用户各为一个userId字段交给打开本页的表单(name=members)并提交
	String[] given = request.getParameterValues("userId");
	List chosen = given == null ? new ArrayList() : Arrays.asList(given);
	List users = ((UserManager) DefaultBeanFactory.getBean(UserManager.BEAN_ID)).queryByUserStatus("1");
%>
<html><body><h1>选择用户</h1>
<form name="pick"><table border="1"><tr><th></th><th>用户</th><th>姓名</th></tr>
<% for (Iterator it = users.iterator(); it.hasNext();) { User u = (User) it.next(); if (chosen.contains(u.getUserId())) continue; %>
<tr><td><input type="checkbox" name="userId" value="<%= u.getUserId() %>"></td><td><%= u.getUserId() %></td><td><%= u.getUserName() == null ? "" : u.getUserName() %></td></tr>
<% } %></table>
<input type="button" value="确定" onclick="choose()"></form>
<script type="text/javascript">
function choose() {
	var f = window.opener && window.opener.document.forms['members'], boxes = document.getElementsByName('userId');
	if (!f) return;
	for (var i = 0; i < boxes.length; i++) if (boxes[i].checked) {
		var h = window.opener.document.createElement('input'); h.type = 'hidden'; h.name = 'userId'; h.value = boxes[i].value; f.appendChild(h);
	}
	f.submit(); window.close();
}
</script>
</body></html>
