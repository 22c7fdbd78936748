<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>RecordPage</title></head><body>
<h2>RecordPage</h2>
<c:if test="${readOnly != 'true'}"><form action="qcRecord.do" method="post"><input type="hidden" name="method" value="changeRecord"/>
<input type="hidden" name="paperID" value="<c:out value="${paperID}"/>"/><input type="hidden" name="agentCode" value="<c:out value="${agentCode}"/>"/>
Replace recording <input name="recordID"/> by one with length <input name="length" value="null"/> duration <input name="during" value="null"/> satisfaction <input name="satify" value="null"/>
<input type="submit" value="Change"/></form></c:if>
<%@ include file="/qcweb/common/show.jspf" %>
</body></html>
