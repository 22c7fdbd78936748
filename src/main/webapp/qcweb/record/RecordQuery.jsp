<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>RecordQuery</title></head><body>
<h2>RecordQuery</h2>
<form action="qcRecord.do" method="post"><input type="hidden" name="method" value="findRecord"/>
Recording id <input name="cnd.id"/> Calling <input name="cnd.callInNO"/> Called <input name="cnd.calledNo"/> Agent from <input name="cnd.acceptAgentLeft"/> to <input name="cnd.acceptAgentRight"/><br/>
Date from <input name="cnd.startDate"/> to <input name="cnd.endDate"/> (yyyy-MM-dd) Time from <input name="cnd.startTime" value="00:00:00"/> to <input name="cnd.endTime" value="23:59:59"/>
Satisfaction <input name="cnd.ivr"/> Page <input name="currentPage" value="1"/> <input type="submit" value="Query"/></form>
<form action="qcRecord.do" method="post"><input type="hidden" name="method" value="setGoodRecord"/>Recording id <input name="recordId"/> <input type="submit" value="Mark good / not good"/></form>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
