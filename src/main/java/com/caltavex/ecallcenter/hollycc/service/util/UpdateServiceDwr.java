/*
 * Records the end of a call. Given a service id and the recording details from the hang-up, it
 * stamps the stored service record with the hang-up time and flag, then creates or links a
 * recording row depending on the recordInterfaceType system parameter. Service lookup and update
 * go through the ServiceRecordManager bean and recording writes through the recordBO bean, both
 * fetched from DefaultBeanFactory on each call. Failures of the final recording create or update
 * are caught and logged, while errors from loading or updating the service are not caught here.
 * insertRecord and saveRecordForDM write a recording without any service record, taking the user
 * from the current login.
 */
package com.caltavex.ecallcenter.hollycc.service.util;

import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollycc.service.service.ServiceRecordManager;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.config.agentline.util.CCSysMapUtil;
import com.caltavex.service.record.model.RecordVO;
import com.caltavex.service.record.service.RecordBO;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.ConstantConfig;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 挂机时调用接口
 */
public class UpdateServiceDwr {

    private static Log logger = LogFactory.getLog(UpdateServiceDwr.class);

    /**
     * 电话挂机 修改服务请求挂机标识和关联录音
     *
     * @param serviceId
     * @param callId
     * @param callOffTime
     * @param callOffFlag CallOff.XXX
     * @param reference   录音唯一编号
     * @param fileName    录音文件名称
     * @param callPhone   主叫
     * @param subPhone    被叫
     * @param startTime   录音开始时间
     * @param endTime     录音结束时间
     */
    public static void updateServiceWhenCallOff(String serviceId, String callId, String callOffTime,
            String callOffFlag, String reference, String fileName, String callPhone,
            String subPhone, String startTime, String endTime) {
        if (logger.isDebugEnabled()) {
            logger.debug("\u7535\u8bdd\u6302\u673a\u8fdb\u5165updateServiceWhenCallOff()");
        }
        //服务号码为空时不更新服务，只写录音表。
        if (StringUtils.trimToNull(serviceId) == null) {
            // This path takes the user from the current login, as no service is available to
            // supply one.
            insertRecord(reference, fileName, callPhone, subPhone, startTime, endTime);
            return;
        }
        ServiceRecordManager serviceBO = (ServiceRecordManager) DefaultBeanFactory
                .getBean(ServiceRecordManager.BEAN_ID);
        // Exceptions from this get and from the update below are not caught here, so they reach
        // the caller.
        ServiceRecord service = serviceBO.get(serviceId);
        // A missing service stops everything: no recording row is written or linked in this case.
        if (service == null) {
            logger.error("\u6839\u636eserviceId\u6ca1\u6709\u627e\u5230\u5bf9\u5e94\u7684\u670d\u52a1,\u4fee\u6539\u670d\u52a1\u8bf7\u6c42\u6302\u673a\u6807\u8bc6\u548c\u5173\u8054\u5f55\u97f3\u5931\u8d25\u3002serviceId=" + serviceId);
            return;
        }
        // The hang-up time comes from DateUtil.getCurrentTime(); the new-row branch below reuses
        // this same value as the recording end time.
        service.setCallOffTime(DateUtil.getCurrentTime());
        service.setCallOffFlag(callOffFlag);
        //更新服务请求挂机信息
        serviceBO.update(service);
        //写录音表
        String recordInterfaceType = StringUtils
                .trimToEmpty(SysParamUtil.getSysParam("recordInterfaceType"));
        RecordBO recordBO = (RecordBO) DefaultBeanFactory.getBean("recordBO");
        RecordVO recordVO = null;
        // noRecord ends the method right after the service update, which also skips the closing
        // debug log.
        if (recordInterfaceType.equals("noRecord")) {
            return;
        } else if (recordInterfaceType.equals("interfaceTable")) {
            //没有忽略录音，并且接口类型是“录音数据产生器”就去查询录音表
            //拼HQL语句，查询录音表，倒序排序
            StringBuffer hql = new StringBuffer("from RecordVO r where r.callPhone='");
            // For a service whose type equals CC_DIRECTION_IN the recording is looked up by its
            // callNo, otherwise by its calledNo; the same rule picks callPhone in the new-row
            // branch.
            if (ConstantConfig.getProperty("CC_DIRECTION_IN").equals(service.getServiceType())) {
                hql.append(escapeQuote(service.getCallNo())).append("'");
            } else {
                hql.append(escapeQuote(service.getCalledNo())).append("'");
            }
            hql.append(" order by r.startTime desc");
            // This query sits outside the try below, so its exceptions are not caught here.
            List list = recordBO.queryRecordList(hql.toString());
            //倒序排序，取第一条
            if (list != null && list.size() > 0) {
                // Only the row with the latest startTime for that phone number is linked; the
                // query does not filter by time or call id.
                recordVO = (RecordVO) list.get(0);
                recordVO.setServiceId(service.getServiceId());
                recordVO.setServiceType(service.getServiceType());
                recordVO.setUserId(service.getServiceAgent());
                //判断录音存放路径类型(是否为共享文件夹)
                recordVO.setRecodePathType(CCSysMapUtil.getRecodePathType(LoginUtil.getIp()));
            } else {
                logger.error("\n\u5173\u8054\u5f55\u97f3\u4e0e\u670d\u52a1\u5931\u8d25\uff0c\u6ca1\u6709\u627e\u5230\u5f55\u97f3\u8bb0\u5f55\u3002\u670d\u52a1\u7f16\u53f7\uff1a" + service.getServiceId() + "\n");
                return;
            }
            try {
                recordBO.updateRecord(recordVO);
            } catch (Exception e) {
                logger.error("\n*********\u5173\u8054\u5f55\u97f3\u8868\u6570\u636e\u5931\u8d25*****", e);
            }
        } else {
            //写录音表
            recordVO = new RecordVO();
            // This branch handles every parameter value other than noRecord and interfaceTable,
            // including an unset parameter, which trimToEmpty turns into an empty string.
            recordVO.setServiceId(service.getServiceId());
            recordVO.setServiceType(service.getServiceType());
            recordVO.setUserId(service.getServiceAgent());
            String blank1 = null;
            // The callPhone, startTime and endTime arguments are overwritten from the service
            // here, so in this branch only reference, fileName and subPhone come from the caller;
            // blank1 takes whichever number callPhone did not.
            if (ConstantConfig.getProperty("CC_DIRECTION_IN").equals(service.getServiceType())) {
                callPhone = service.getCallNo();
                blank1 = service.getCalledNo();
            } else {
                callPhone = service.getCalledNo();
                blank1 = service.getCallNo();
            }
            startTime = service.getCallOnTime();
            endTime = service.getCallOffTime();
            // This check runs after the service update, so a blank file name still leaves the
            // hang-up saved but writes no recording row.
            if (StringUtils.trimToNull(fileName) == null) {
                logger.error("\u5f55\u97f3\u63a7\u4ef6\u8fd4\u56de\u6570\u636e\u4e0d\u6b63\u786e:\u6587\u4ef6\u540d\u4e3a\u7a7a\u3002\u5199\u5f55\u97f3\u8868\u6570\u636e\u5931\u8d25");
                return;
            }
            recordVO.setReference(reference);
            recordVO.setFileName(fileName);
            recordVO.setCallPhone(callPhone);
            recordVO.setSubPhone(subPhone);
            recordVO.setStartTime(startTime);
            recordVO.setEndTime(endTime);
            // The recording length is element 3 of the array DateUtil.getOdds returns for the
            // call-on time and the hang-up time set above.
            recordVO.setLength(DateUtil.getOdds(startTime, endTime)[3]);//转换格式
            recordVO.setQcNum(0);//累计质检次数
            recordVO.setIsTransfer(
                    convertFlag(service.getCallOnFlag()));//是否成功转移
            recordVO.setCustomerId(service.getCustomerNo());
            recordVO.setIsSettle(ConstantConfig.getProperty("CC_YESORNO_NO"));
            recordVO.setRecodePathType(CCSysMapUtil.getRecodePathType(LoginUtil.getIp()));
            recordVO.setBlank1(blank1);
            try {
                recordBO.createRecord(recordVO);
            } catch (Exception e) {
                logger.error("\u5199\u5f55\u97f3\u8868\u6570\u636e\u5931\u8d25", e);
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("********\u6267\u884cupdateServiceInWhenCallOff()\u7ed3\u675f");
        }
    }

    //转义单引号，拼接到查询语句中时作为字符串常量
    private static String escapeQuote(String value) {
        return StringUtils.replace(value, "'", "''");
    }

    //转为所需的标识代码
    public static String convertFlag(String callFlag) {
        // Any flag other than 4, 5 or 2, including null, falls back to c; equals is called on the
        // literal, so a null flag causes no error.
        String rtn = "c";
        if ("4".equals(callFlag)) {
            rtn = "s";
        } else if ("5".equals(callFlag)) {
            rtn = "f";
        } else if ("2".equals(callFlag)) {
            rtn = "t";//转接起呼成功标识成 transfersucc
        }
        return rtn;
    }

    /**
     * 写录音表。
     *
     * @param reference 唯一录音编号
     * @param fileName  录音文件名称
     * @param callPhone 客户电话号码
     * @param subPhone  座机电话
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public static void insertRecord(String reference, String fileName, String callPhone,
            String subPhone, String startTime, String endTime) {
        RecordBO recordBO = (RecordBO) DefaultBeanFactory.getBean("recordBO");
        RecordVO recordVO = new RecordVO();
        // With no service to draw from, no service id, type or customer is set on this row.
        recordVO.setUserId(LoginUtil.getUserId());
        // A blank fileName aborts the write with only a log entry.
        if (StringUtils.trimToNull(fileName) == null) {
            logger.error("\u5f55\u97f3\u63a7\u4ef6\u8fd4\u56de\u6570\u636e\u4e0d\u6b63\u786e:fileName\u4e3a\u7a7a\u3002\u5199\u5f55\u97f3\u8868\u6570\u636e\u5931\u8d25");
            return;
        }
        recordVO.setReference(reference);
        recordVO.setFileName(fileName);
        recordVO.setCallPhone(callPhone);
        recordVO.setSubPhone(subPhone);
        recordVO.setStartTime(startTime);
        // A blank endTime is replaced by the current time, so a missing end defaults to the moment
        // of writing.
        recordVO.setEndTime(StringUtils.isBlank(endTime) ? DateUtil.getCurrentTime() : endTime);
        recordVO.setIsSettle(ConstantConfig.getProperty("CC_YESORNO_NO"));
        recordVO.setRecodePathType(CCSysMapUtil.getRecodePathType(LoginUtil.getIp()));
        try {
            recordBO.createRecord(recordVO);
        } catch (Exception e) {
            logger.error("\n*********insertRecord\u5199\u5f55\u97f3\u8868\u6570\u636e\u5931\u8d25*****", e);
        }
    }

    /**
     * 专为DM 写录音表。
     *
     * @param reference 唯一录音编号
     * @param fileName  录音文件名称
     * @param callPhone 客户电话号码
     * @param subPhone  座机电话
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public static void saveRecordForDM(String reference, String fileName, String callPhone,
            String subPhone, String startTime, String endTime) {
        RecordBO recordBO = (RecordBO) DefaultBeanFactory.getBean("recordBO");
        RecordVO recordVO = new RecordVO();
        recordVO.setUserId(LoginUtil.getUserId());
        if (StringUtils.trimToNull(fileName) == null) {
            logger.error("\u5f55\u97f3\u63a7\u4ef6\u8fd4\u56de\u6570\u636e\u4e0d\u6b63\u786e:fileName\u4e3a\u7a7a\u3002\u5199\u5f55\u97f3\u8868\u6570\u636e\u5931\u8d25");
            return;
        }
        recordVO.setReference(reference);
        recordVO.setFileName(fileName);
        recordVO.setCallPhone(callPhone);
        recordVO.setSubPhone(subPhone);
        recordVO.setStartTime(startTime);
        recordVO.setEndTime(StringUtils.isBlank(endTime) ? DateUtil.getCurrentTime() : endTime);
        recordVO.setIsSettle(ConstantConfig.getProperty("CC_YESORNO_NO"));
        recordVO.setRecodePathType(CCSysMapUtil.getRecodePathType(LoginUtil.getIp()));
        //保存录音专属信息
        recordVO.setCustomerId(ConstantConfig.getProperty("CC_VIRTUAL_CUSTOMER"));
        recordVO.setServiceType("O");
        recordVO.setServiceId("DM");
        recordVO.setQcNum(0);
        recordVO.setIsTransfer("c");

        try {
            recordBO.createRecord(recordVO);
        } catch (Exception e) {
            logger.error("\n*********insertRecord\u5199\u5f55\u97f3\u8868\u6570\u636e\u5931\u8d25*****", e);
        }
    }
}
