<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>交互记录统计</title></head><body><h3>交互记录统计</h3>
<p>${projectName} ${userName}</p><p>记录数 ${recordStat.recordCount}</p>${recordStat.statHTML}
</body></html>
