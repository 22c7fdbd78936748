<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>外拨活动</title></head><body><h3>外拨活动</h3>
<form method="post" action="job.do"><c:choose><c:when test="${empty job}"><input type="hidden" name="method" value="addJob"/></c:when><c:otherwise><input type="hidden" name="method" value="updateJob"/><input type="hidden" name="jobId" value="${job.jobId}"/></c:otherwise></c:choose>
jobName<input name="jobName" value="${job.jobName}"/><br/>
contactChannel<input name="contactChannel" value="${job.contactChannel}"/><br/>
jobType<input name="jobType" value="${job.jobType}"/><br/>
contactTarget<input name="contactTarget" value="${job.contactTarget}"/><br/>
scripts<input name="scripts" value="${job.scripts}"/><br/>
modifyPermit<input name="modifyPermit" value="${job.modifyPermit}"/><br/>
isValid<input name="isValid" value="${job.isValid}"/><br/>
showCustomerInfo<input name="showCustomerInfo" value="${job.showCustomerInfo}"/><br/>
showCallList<input name="showCallList" value="${job.showCallList}"/><br/>
callDirection<input name="callDirection" value="${job.callDirection}"/><br/>
viewStyle<input name="viewStyle" value="${job.viewStyle}"/><br/>
useBlackList<input name="useBlackList" value="${job.useBlackList}"/><br/>
ivrKeyInfo<input name="ivrKeyInfo" value="${job.ivrKeyInfo}"/><br/>
<c:if test="${not empty optionHtml}">业务<select name="bizOperations">${optionHtml}</select><br/></c:if>
<input type="submit" value="保存"/></form>
</body></html>
