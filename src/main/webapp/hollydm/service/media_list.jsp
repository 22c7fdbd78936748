<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.caltavex.framework.DefaultBeanFactory,com.caltavex.ecallcenter.hollycc.mediaout.service.MediaOutManager,com.caltavex.service.system.security.util.LoginUtil" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%
	// 多媒体发件箱：当前坐席发出的多媒体任务（刷新与删除两步只转到本页）
	Map mine = new HashMap();
	mine.put("creater", LoginUtil.getUserId());
	request.setAttribute("medias", ((MediaOutManager) DefaultBeanFactory.getBean(MediaOutManager.BEAN_ID)).queryMediaOut(mine, 1, 100));
%>
<html><head><title>多媒体发件箱</title></head><body><h3>多媒体发件箱</h3>
<p>${msg}</p>
<table border="1"><tr><th>任务</th><th>渠道</th><th>号码</th><th>主题</th><th>状态</th><th>创建</th><th></th></tr>
<c:forEach var="m" items="${medias.result}"><tr><td>${m.taskId}</td><td>${m.channelType}</td><td>${m.calledNo}</td><td>${m.subject}</td><td>${m.taskStatus}</td><td>${m.createTime}</td><td><a href="${pageContext.request.contextPath}${requestScope['javax.servlet.forward.servlet_path']}?method=deleteMedia&amp;taskId=${m.taskId}">删除</a></td></tr></c:forEach></table>
</body></html>
