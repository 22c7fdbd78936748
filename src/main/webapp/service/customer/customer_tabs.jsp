<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${error}</p>
<c:forEach var="m" items="${infoMenus}"><a href="${m.menuTarget}&customerNo=${param.customerNo}" target="customerTab">${m.menuName}</a>
<c:if test="${empty tab && (m.isDefault == '1')}"><c:set var="tab" value="${m.menuTarget}"/></c:if></c:forEach>
<c:if test="${empty tab && not empty infoMenus}"><c:set var="tab" value="${infoMenus[0].menuTarget}"/></c:if>
<c:if test="${not empty tab}"><iframe name="customerTab" src="${tab}&customerNo=${param.customerNo}" width="100%" height="600"></iframe></c:if>
</body></html>
