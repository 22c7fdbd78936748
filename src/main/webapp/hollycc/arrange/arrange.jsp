<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msg}</p>
<form method="post" action="ArrangeAction.do"><input type="hidden" name="method" value="addArrange"/>
排班ID<input name="arrangeId"/> 班次组<input name="classGroupId"/> 基准日期<input name="baseTime"/> 开始日期<input name="startTime"/> 结束日期<input name="closeTime"/>
周六休息<input type="checkbox" name="isJumpSta" value="1"/> 周日休息<input type="checkbox" name="isJumpSun" value="1"/> <input type="submit" value="排班"/></form>
<form method="post" action="ArrangeAction.do"><input type="hidden" name="method" value="execdeleteArrange"/>排班ID<input name="logId"/> <input type="submit" value="取消排班"/></form>
<form method="get" action="ArrangeAction.do"><input type="hidden" name="method" value="execqueryArrange"/>年<input name="year"/> 月<input name="month"/> 班次组<input name="classGroupId"/> 座席<input name="userId"/> <input type="submit" value="查询排班"/></form>
</body></html>
