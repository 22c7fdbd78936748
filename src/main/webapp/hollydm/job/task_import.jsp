<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>导入外拨任务</title></head><body><h3>导入外拨任务</h3>
<p>导入方式：${param.importStyle}</p><form method="post" action="task.do"><input type="hidden" name="method" value="readyToAdd"/> <input type="submit" value="逐条新增"/></form>
</body></html>
