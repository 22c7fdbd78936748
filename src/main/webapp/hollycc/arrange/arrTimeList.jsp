<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg}</p>
<table border="1"><tr><th>ID</th><th>名称</th><th>上班</th><th>下班</th><th>迟到</th><th>提前下班</th><th>有效</th><th></th></tr>
<c:forEach var="t" items="${ARRTIMELIST.result}"><tr><td>${t.workTimeId}</td><td>${t.workTimeName}</td><td>${t.openTime}</td><td>${t.closeTime}</td><td>${t.lateTimeLength}</td><td>${t.advnTimeLength}</td><td>${t.isValid}</td>
<td><a href="?method=readyToEditArrTime&amp;arrTimeID=${t.workTimeId}">修改</a> <a href="?method=execIsValidChange&amp;worktimeid=${t.workTimeId}&amp;isvalid=${t.isValid == '1' ? '0' : '1'}">${t.isValid == '1' ? '失效' : '恢复'}</a></td></tr></c:forEach></table><jsp:include page="/common/pager.jsp"/>
<form method="post" action="ArrTimeAction.do"><input type="hidden" name="method" value="execAddArrTime"/>
ID<input name="workClassID"/> 名称<input name="workClassName"/> 上班<input name="openTime"/> 下班<input name="closeTime"/> 迟到<input name="lateTimeLength"/> 提前下班<input name="advnTimeLength"/> <input type="submit" value="增加班次"/></form>
</body></html>
