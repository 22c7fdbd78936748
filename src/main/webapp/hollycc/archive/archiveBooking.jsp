<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><form method="post" action="/hollycc/archive/archiveAction.do"><input type="hidden" name="method" value="archive"/><input type="hidden" name="archiveObjectId" value="${archiveObjectId}"/>
归档此时间以前创建的已完成或已取消的预约<input name="endTime"/> <input type="submit" value="归档"/></form>
</body></html>
