<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><iframe src="${pageContext.request.contextPath}${html_path}" width="100%" height="600"></iframe></body></html>
