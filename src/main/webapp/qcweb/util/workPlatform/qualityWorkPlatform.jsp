<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>qualityWorkPlatform</title></head><body>
<h2>qualityWorkPlatform</h2>
<form action="qualityPlantform.do" method="post"><input type="hidden" name="method" value="queryHistoryPaper"/>
Plan id <input name="strPlanId"/> Skill group <input name="skillGroup"/> Page <input name="currentPage" value="1"/> <input type="submit" value="History papers"/></form>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
