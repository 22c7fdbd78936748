<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>操作成功</title></head><body><h3>操作成功</h3>
<p>${msg}</p><p><a href="job.do?method=queryJobs">外拨活动</a></p>
</body></html>
