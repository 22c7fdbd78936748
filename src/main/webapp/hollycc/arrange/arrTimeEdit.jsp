<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><form method="post" action="ArrTimeAction.do"><input type="hidden" name="method" value="execEditArrTime"/>
<input type="hidden" name="workClassID" value="${cCArrTime.workTimeId}"/>
名称<input name="workClassName" value="${cCArrTime.workTimeName}"/> 上班<input name="openTime" value="${cCArrTime.openTime}"/> 下班<input name="closeTime" value="${cCArrTime.closeTime}"/>
迟到<input name="lateTimeLength" value="${cCArrTime.lateTimeLength}"/> 提前下班<input name="advnTimeLength" value="${cCArrTime.advnTimeLength}"/> <input type="submit" value="修改班次"/></form>
</body></html>
