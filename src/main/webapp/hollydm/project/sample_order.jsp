<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><h1>导入排序</h1><p class="${msgLevel}">${msg}${error}</p>
<form action="sample.do" method="post"><input type="hidden" name="method" value="importSample"><input type="hidden" name="importStyle" value="${param.importStyle}"><input type="hidden" name="destId" value="${param.destId}"><input type="hidden" name="matchPattern" value="${matchPattern}"><p>${script}</p><input type="submit" value="导入"></form>
</body></html>
