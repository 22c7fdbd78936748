<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %><jsp:useBean id="now" class="java.util.Date"/><fmt:setLocale value="zh_CN"/>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<p>record ${record.recordId} agent ${record.agentId} file ${record.fileName} qc ${record.qcNum}; results of agent ${counts[0]}, of record ${counts[1]}</p>
<p>criterion ${criterion.criterionTitle} v${criterion.pk.version}; result ${result.id} status ${result.status} final ${result.finalResult}</p>
<c:forEach var="v" items="${resultVs}"><p>${v.updateTime} ${v.updateResult}</p></c:forEach>
<form action="QcGradeAction.do"><input type="hidden" name="method" value="changeGrade"/><input type="hidden" name="generateId" value="${empty result ? generateId : result.generateId}"/>
<input type="hidden" name="targetUser" value="${empty result ? targetUser : result.targetAgent}"/><input type="hidden" name="purposeId" value="${empty result ? param.purposeId : result.purposeId}"/>
<select name="criterionId"><c:forEach var="o" items="${criterions}"><option value="${o.code}" ${o.code == criterion.pk.criterionId ? "selected" : ""}>${o.name}</option></c:forEach></select><input type="submit" value="criterion"/></form>
<form method="post" action="QcGradeAction.do">
<input type="hidden" name="id" value="${result.id}"/><input type="hidden" name="generateId" value="${empty result ? generateId : result.generateId}"/>
<input type="hidden" name="targetAgent" value="${empty result ? targetUser : result.targetAgent}"/><input type="hidden" name="purposeId" value="${empty result ? param.purposeId : result.purposeId}"/>
<input type="hidden" name="criterionId" value="${criterion.pk.criterionId}"/><input type="hidden" name="version" value="${criterion.pk.version}"/>
<select name="status"><option value="0">save</option><option value="1">submit</option></select>
<table border="1"><c:forEach var="i" items="${criterion.itemList}"><tr><td>${i.subject}</td>
<td><input type="hidden" name="itemId" value="${i.itemId}"/><input type="hidden" name="itemLevel" value="${i.level}"/><input type="hidden" name="key" value="${i.level}"/>
<input type="hidden" name="blank1" value=""/><input type="hidden" name="blank2" value=""/><input type="hidden" name="blank3" value=""/>
<c:forEach var="t" items="${i.typeList}">${t.desc}=${t.point} </c:forEach><input name="itemResult_${i.itemId}"/></td></tr></c:forEach></table>
final <input name="finalResult" value="${result.finalResult}"/> advice <input name="advice" value="${result.advice}"/>
<button name="method" value="saveGrade">save</button><button name="method" value="submitGrade">submit</button></form>
<c:if test="${not empty result.id}"><form method="post" action="QcGradeAction.do"><input type="hidden" name="method" value="updateFinalResult"/>
<input type="hidden" name="resultId" value="${result.id}"/><input type="hidden" name="lastResult" value="${result.id}"/><input type="hidden" name="updateTime" value="<fmt:formatDate value="${now}" pattern="yyyy-MM-dd HH:mm:ss"/>"/><input name="updateResult"/><input type="submit" value="final"/></form></c:if>
</body></html>
