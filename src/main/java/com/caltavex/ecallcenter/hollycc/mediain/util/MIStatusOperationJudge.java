/*
 * Decides which work-order operations (dispatch, cancel, redispatch, delete) a MediaIn allows from
 * its current task status. The core permit(MediaIn) builds a map holding TRUE for each allowed
 * operation key. The other overloads read one key from such a map, where an absent key means not
 * allowed. getOperationStruct and isMediaInNormal summarise the same map. Status codes come from
 * ConstantConfig and limits from SysParamUtil, so results follow those settings and, for
 * waiting-to-deal records, the current clock.
 */
package com.caltavex.ecallcenter.hollycc.mediain.util;

import com.caltavex.ecallcenter.hollycc.mediain.model.MediaIn;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.service.util.ConstantConfig;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Function: 多媒体工单状态处理判定类
 * 
 */
public class MIStatusOperationJudge {
        //判定操作时，可使用的常量
        public final static String OPERATION_DISPATCH = "permitDispatch";     //派发
        public final static String OPERATION_CANCEL = "permitCancel";         //作废
        public final static String OPERATION_REDISPATCH = "permitRedispatch"; //重派
        public final static String OPERATION_DELETE = "permitDelete";         //删除
        /**
         * Builds the full map for one record and reads a single operation; an operation not
         * present in the map gives false.
         */
        public static boolean permit(MediaIn mediaIn, String operation) {
            Map operationMap = permit(mediaIn);
            boolean retValue = false;
            if (operationMap.get(operation) != null) {
                retValue = ((Boolean) operationMap.get(operation)).booleanValue();
                operationMap = null;
            }       
            return retValue;
        }
        /**
         * Lets callers test several operations against one precomputed map; a null map means
         * nothing is permitted.
         */
        public static boolean permit(Map operationMap, String operation) {
            boolean retValue = false;
            if (operationMap == null) {
                return retValue;
            }
            if (operationMap.get(operation) != null) {
                retValue = ((Boolean) operationMap.get(operation)).booleanValue();
            }
            return retValue;
        }
        public static Map permit(MediaIn mediaIn) {
            Map operationMap = new HashMap();
            if (ConstantConfig.getProperty("CC_TASKSTATUS_WAITDISPATCH").equals(mediaIn.getTaskStatus())) {
                // A waiting-to-dispatch record allows only dispatch and delete.
                operationMap.put(OPERATION_DISPATCH, Boolean.TRUE);
                operationMap.put(OPERATION_DELETE, Boolean.TRUE);
            } else if (ConstantConfig.getProperty("CC_TASKSTATUS_WAITROUT").equals(mediaIn.getTaskStatus())) {
                // Both counters are stored as text, and a value that is not an integer makes
                // parseInt throw NumberFormatException. For example, retrys 3 and routes 3 grant
                // redispatch, cancel and delete, while routes 2 grants nothing.
                int retrys = Integer.parseInt(mediaIn.getRetrys());
                int routes = Integer.parseInt(mediaIn.getRoutes());
                if (routes >= retrys) {
                    operationMap.put(OPERATION_REDISPATCH, Boolean.TRUE);
                    operationMap.put(OPERATION_CANCEL, Boolean.TRUE);
                    operationMap.put(OPERATION_DELETE, Boolean.TRUE);
                }
            } else if (ConstantConfig.getProperty("CC_TASKSTATUS_WAITDEAL").equals(mediaIn.getTaskStatus())) {
                String toAgentTime = mediaIn.getToAgentTime();
                // A blank agent time grants nothing. Otherwise the deadline is that time plus
                // MEDIAIN_DEALTIME_LIMIT seconds. With 10:00:00 and a limit of 600, the deadline
                // is 10:10:00, and redispatch, cancel and delete are granted only once the current
                // time is past it.
                if (StringUtils.trimToNull(toAgentTime) != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(DateUtil.stringToDate(toAgentTime, "yyyy-MM-dd HH:mm:ss"));
                    calendar.add(Calendar.SECOND, Integer.parseInt(SysParamUtil.getSysParam("MEDIAIN_DEALTIME_LIMIT")));   
                    Calendar nowInstance = Calendar.getInstance();
                    nowInstance.setTime(new Date());
                    if (calendar.before(nowInstance)) {
                        operationMap.put(OPERATION_REDISPATCH, Boolean.TRUE);
                        operationMap.put(OPERATION_CANCEL, Boolean.TRUE);
                        operationMap.put(OPERATION_DELETE, Boolean.TRUE);
                    }
                }   
            } else if (ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND").equals(mediaIn.getTaskStatus()) || 
                ConstantConfig.getProperty("CC_TASKSTATUS_OVERSENDTIMES").equals(mediaIn.getTaskStatus())) {
            } else if (ConstantConfig.getProperty("CC_TASKSTATUS_OVERTIMECANEL").equals(mediaIn.getTaskStatus())) {
            }
            
            // The waiting-to-send, over-send-times and overtime-cancel statuses, and any unmatched
            // status, return an empty map, so every operation reads false.
            return operationMap;
        }
        
        /**
         * Produces text such as
         * {permitDispatch:true,permitCancel:false,permitRedispatch:false,permitDelete:true} for a
         * waiting-to-dispatch record, always with the keys in this order.
         */
        public static String getOperationStruct(MediaIn mediaIn) {
            Map operationMap = permit(mediaIn);
            StringBuffer sb = new StringBuffer();
            sb.append("{");
			sb.append(OPERATION_DISPATCH).append(":").append(permit(operationMap, OPERATION_DISPATCH));
			sb.append(",");
			sb.append(OPERATION_CANCEL).append(":").append(permit(operationMap, OPERATION_CANCEL));
			sb.append(",");
			sb.append(OPERATION_REDISPATCH).append(":").append(permit(operationMap, OPERATION_REDISPATCH));
			sb.append(",");
			sb.append(OPERATION_DELETE).append(":").append(permit(operationMap, OPERATION_DELETE));
			sb.append("}");
			operationMap = null;
			return sb.toString();
        }
        /**
         * Returns true as soon as any one of the four operations is allowed, and false only when
         * the map grants none.
         */
        public static boolean isMediaInNormal(MediaIn mediaIn) {
            Map operationMap = permit(mediaIn);
            if (permit(operationMap, OPERATION_DISPATCH)) {
                operationMap = null;
                return true;
            }
            if (permit(operationMap, OPERATION_CANCEL)) {
                operationMap = null;
                return true;
            }
            if (permit(operationMap, OPERATION_REDISPATCH)) {
                operationMap = null;
                return true;
            }
            if (permit(operationMap, OPERATION_DELETE)) {
                operationMap = null;
                return true;
            }
            operationMap = null;
            return false;
        }
}
