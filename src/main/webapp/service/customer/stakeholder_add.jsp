<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><p>${msgLevel} ${msg} ${error}</p>${stakeholderHTML}
<form method="post" action="stakeholderAction.do"><input type="hidden" name="method" value="${empty stakeholder ? 'add' : 'update'}"/>
<input type="hidden" name="STAKEHOLDER.stakeholderNo" value="${stakeholder.stakeholderNo}"/>
customer <input name="STAKEHOLDER.customerNo" value="${empty stakeholder ? param.customerNo : stakeholder.customerNo}"/> name <input name="STAKEHOLDER.stakeholderName" value="${stakeholder.stakeholderName}"/>
type <input name="STAKEHOLDER.stakeholderType" value="${empty stakeholder ? param.stakeholderType : stakeholder.stakeholderType}"/> domain type <input name="domainType"/> domain <input name="domainValue"/>
<input type="submit"/></form>
</body></html>
