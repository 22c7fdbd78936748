<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>caseForm</title></head><body>
<h2>caseForm</h2>
<form action="recordCaseMag.do" method="post"><input type="hidden" name="method" value="recordCaseList"/>
Recording id <input name="cnd.id"/> Agent from <input name="cnd.acceptAgentLeft"/> to <input name="cnd.acceptAgentRight"/>
Calling number <input name="cnd.callInNO"/> Mobile <input name="cnd.businessNO"/><br/>
Date from <input name="cnd.startDate"/> to <input name="cnd.endDate"/> (yyyy-MM-dd) Time from <input name="cnd.startTime"/> to <input name="cnd.endTime"/>
Satisfaction <input name="cnd.ivr" value="all"/> Case types <input name="cnd.type"/>
<input type="submit" value="Query"/></form>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
