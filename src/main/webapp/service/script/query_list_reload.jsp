<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><body><p class="msg">${systemMsg.msg} ${msg}</p><a href="${action}">list</a></body></html>
