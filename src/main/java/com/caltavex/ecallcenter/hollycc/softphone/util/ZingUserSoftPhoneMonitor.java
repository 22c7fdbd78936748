/*
 * Tracks consultation and conference marks per agent extension. When a call comes in under a
 * marked extension, the business data is filled from a service record of the marking agent.
 * markAgentOperate sets a mark, clearAgentOperate removes it only if the user and operation still
 * match, and agentAnswerCheck consumes it. serviceManager must be injected before agentAnswerCheck
 * meets a marked extension.
 */
package com.caltavex.ecallcenter.hollycc.softphone.util;

import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollycc.service.service.ServiceRecordManager;
import com.caltavex.framework.dao.support.VOResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ZingUserSoftPhoneMonitor {

    private static final String OPERATE_CONSULATION = "consulation"; // 咨询
    private static final String OPEARTE_CONFERENCE = "conference"; // 三方会议

    /**
     * Static, so all instances and threads share them; access is guarded by the class lock. Both maps are keyed by
     * agent extension, and every entry is added and removed in both at once.
     */
    public static Map userOperate = new HashMap(); // agentDn ==> operate
    public static Map userDnMapping = new HashMap(); // agentDn ==> userId

    public ServiceRecordManager serviceManager = null; // 注入

    /**
     * 若来电分机有咨询/会议标记，用标记坐席的最近服务记录补充业务数据并清除标记
     */
    public Map agentAnswerCheck(Map inputBusinessData) {
        // Only data carrying a callNo is checked, and that callNo is looked up as the extension
        // key that marks are stored under.
        if (inputBusinessData != null && inputBusinessData.get("callNo") != null) {
            String callNo = (String) inputBusinessData.get("callNo");
            synchronized (ZingUserSoftPhoneMonitor.class) {
            if(userDnMapping.containsKey(callNo) && userOperate.containsKey(callNo)) {
                String userId = (String)userDnMapping.get(callNo);
                String operate = (String)userOperate.get(callNo);
                Map serviceFilterConditionMap = new HashMap();
                serviceFilterConditionMap.put("serviceAgent", userId);
                // Asks for page 1 with one row for that agent, so at most one record is used;
                // which one depends on the manager's ordering.
                VOResult serviceResult = serviceManager.queryServiceRecord(serviceFilterConditionMap,1, 1);
                if(serviceResult != null) {
                    for (Iterator iter = serviceResult.getResult().iterator(); iter.hasNext();) {
                        ServiceRecord preService = (ServiceRecord) iter.next();
                        String taskId = preService.getTaskId();
                        inputBusinessData.put("callNo", preService.getCallNo());
                        inputBusinessData.put("taskId", taskId);
                        inputBusinessData.put("serviceId", preService.getServiceId());
                        // callOnFlag is 4 for a consultation mark and 5 for any other operation,
                        // such as conference.
                        inputBusinessData.put("callOnFlag", OPERATE_CONSULATION.equals(operate) ? "4" : "5");
                        // The mark is removed only when a record is found, so a null or empty
                        // result leaves it in place for a later call.
                        userDnMapping.remove(callNo);
                        userOperate.remove(callNo);
                        break;
                    }
                }
            }
            }
        }
        return inputBusinessData;
    }
    
    public void markAgentOperate(String userId, String agentDn, String operate) {
        synchronized (ZingUserSoftPhoneMonitor.class) {
            // A new mark on the same extension overwrites both the user and the operation.
            userDnMapping.put(agentDn, userId);
            userOperate.put(agentDn, operate);
        }
    }
    
    public void clearAgentOperate(String userId, String agentDn, String operate) {
      synchronized (ZingUserSoftPhoneMonitor.class) {
      if(userDnMapping.containsKey(agentDn) && userOperate.containsKey(agentDn)) {
          String markUserId = (String)userDnMapping.get(agentDn);
          String markOperate = (String)userOperate.get(agentDn);
          // Both values must match, so a clear from one agent cannot remove a mark that another
          // agent has set since.
          if(markUserId.equals(userId) && markOperate.equals(operate)) {
              userDnMapping.remove(agentDn);
              userOperate.remove(agentDn);              
          }
      }
      }
    }

    /**
     * @return the serviceManager
     */
    public ServiceRecordManager getServiceManager() {
        return serviceManager;
    }

    /**
     * @param serviceManager the serviceManager to set
     */
    public void setServiceManager(ServiceRecordManager serviceManager) {
        this.serviceManager = serviceManager;
    }

}
