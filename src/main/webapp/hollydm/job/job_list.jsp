<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>外拨活动</title></head><body><h3>外拨活动</h3>
<form method="post" action="job.do"><input type="hidden" name="method" value="queryJobs"/>名称<input name="jobName" value="${param.jobName}"/> 渠道<input name="contactChannel" value="${param.contactChannel}"/> <input type="submit" value="查询"/></form>
<p>共 ${result.totalRow} 条 <a href="job.do?method=readyToAddJob">新增</a></p>
<table border="1"><tr><th>编号</th><th>名称</th><th>渠道</th><th>类型</th><th>业务</th><th>有效</th><th></th></tr>
<c:forEach var="j" items="${result.result}"><tr><td><a href="job.do?method=showJob&amp;jobId=${j.jobId}">${j.jobId}</a></td><td>${j.jobName}</td><td>${j.contactChannel}</td><td>${j.jobType}</td><td>${j.jobBussiness.businessName}</td><td>${j.isValid}</td><td><a href="job.do?method=readyToUpdate&amp;jobId=${j.jobId}">修改</a> <a href="job.do?method=invalidateJob&amp;jobId=${j.jobId}&amp;_lastMethod=queryJobs">失效</a> <a href="job.do?method=validateJob&amp;jobId=${j.jobId}&amp;_lastMethod=queryJobs">生效</a> <a href="task.do?method=queryJobTasks&amp;jobId=${j.jobId}">任务</a></td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
</body></html>
