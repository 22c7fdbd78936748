<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>样本模板</title></head><body><h3>样本模板</h3>
<p>项目 ${projectId} 样本模板 ${templateId} 已运行 ${hasRan}</p>
</body></html>
