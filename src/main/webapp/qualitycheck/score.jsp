<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg} ${error} ${errorMsg}</p>
<p>templet ${templetVO.templet_name} (default ${hasDefaultTemplet}) file ${fileName}</p>
<form method="get" action="QcScoreAction.do"><input type="hidden" name="method" value="getTemplet"/><select name="templetId"><c:forEach var="t" items="${templetMap}"><option value="${t.key}">${t.value}</option></c:forEach></select><input type="submit" value="templet"/></form>
<form method="post" action="QcScoreAction.do"><input type="hidden" name="method" value="createOrUpdateQcScore"/>
<input type="hidden" name="templet_id" value="${templetVO.templet_id}"/><input type="hidden" name="templet_name" value="${templetVO.templet_name}"/>
<input type="hidden" name="qcContType" value="${qcContType}"/><input type="hidden" name="qcContIndex" value="${qcContIndex}"/><input type="hidden" name="beanName" value="${beanName}"/>
<input type="hidden" name="target_use_id" value="${targetUseId}"/> time <input name="score_time"/>
task <select name="score_code"><c:forEach var="t" items="${taskMap}"><option value="${t.key}">${t.value}</option></c:forEach></select>
<table border="1"><c:forEach var="p" items="${templetVO.paraList}"><tr><td>${p.pk.para_name}<input type="hidden" name="para_name" value="${p.pk.para_name}"/><input type="hidden" name="score_id" value=""/></td>
<td><input name="score" value="${p.init_score}"/></td><td><input name="remark"/></td></tr></c:forEach></table><input type="submit"/></form>
</body></html>
