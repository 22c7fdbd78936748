<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>没有任务</title></head><body><h3>没有任务</h3>
<p>${msg}</p><p>当前项目没有可执行的任务。</p>
</body></html>
