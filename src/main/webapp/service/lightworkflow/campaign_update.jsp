<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body><form method="post" action="campaignAction.do"><input type="hidden" name="method" value="update"/><input type="hidden" name="campaignId" value="${campaign.campaignId}"/>
topic <input name="campaignTopic" value="${campaign.campaignTopic}"/> description <input name="descr" value="${campaign.descr}"/> start <input name="planedStart" value="${campaign.planedStart}"/> stop <input name="planedStop" value="${campaign.planedStop}"/><input type="submit"/></form></body></html>
