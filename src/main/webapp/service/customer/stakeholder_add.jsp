<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msgLevel} ${msg} ${error}</p>${stakeholderHTML}
<form method="post" action="stakeholderAction.do"><input type="hidden" name="method" value="${empty stakeholder ? 'add' : 'update'}"/>
<input type="hidden" name="stakeholder.stakeholderNo" value="${stakeholder.stakeholderNo}"/>
customer <input name="stakeholder.customerNo" value="${empty stakeholder ? param.customerNo : stakeholder.customerNo}"/> name <input name="stakeholder.stakeholderName" value="${stakeholder.stakeholderName}"/>
type <input name="stakeholder.stakeholderType" value="${empty stakeholder ? param.stakeholderType : stakeholder.stakeholderType}"/> domain type <input name="domainType"/> domain <input name="domainValue"/>
<input type="submit"/></form>
</body></html>
