<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><head><title>多媒体发件箱</title></head><body><h3>多媒体发件箱</h3>
<p>${msg}</p>
</body></html>
