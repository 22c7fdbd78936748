/*
 * Static helpers that record a soft-phone sign-in and its later hang-up through the
 * SoftPhoneLogManager bean found by BEAN_ID. Sign-in fills the sign-in record from the current
 * login session and stores it. It then does the same for the first soft-phone log in the record's
 * array, linking that log by the new sign-in id. Hang-up updates the sign-in record, saves each
 * log and trims the array to its last entry. Both methods return the object they were given.
 */
package com.caltavex.ecallcenter.hollycc.softphone.util;

import com.caltavex.ecallcenter.hollycc.softphone.model.CCLogSignIn;
import com.caltavex.ecallcenter.hollycc.softphone.model.CCLogSoftPhone;
import com.caltavex.ecallcenter.hollycc.softphone.service.SoftPhoneLogManager;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.security.util.LoginUtil;

import org.apache.commons.lang.StringUtils;

public class SoftPhoneUtil {
    /**
     * 软电话签入
     */
    public static CCLogSignIn softPhoneSignin(CCLogSignIn logSignIn) {

        // A null record is returned untouched, with no bean lookup and no write.
        if (logSignIn != null) {
            SoftPhoneLogManager softlogmanager = (SoftPhoneLogManager) DefaultBeanFactory
                    .getBean(SoftPhoneLogManager.BEAN_ID);
            String siginId = "";
            // The sign-in id is generated before either insert so the same value can link the
            // soft-phone log created below.
            siginId = IDGenerator.getNext("CC_LOG_SOFT_PHONE_PK");
            logSignIn.setSignInId(siginId);
            logSignIn.setLogonId(LoginUtil.getLogId());// 登陆ID
            logSignIn.setUserName(LoginUtil.getUserName());// 用户名
            logSignIn.setSubPhone(StringUtils.trimToEmpty(DictionaryUtil.getName("cc.agentLine",
                    LoginUtil.getIp())));// 分机号
            logSignIn.setComputerIp(LoginUtil.getIp()); // ip地址
            logSignIn.setAgentId(DictionaryUtil.getNameOrCode("userAgentID", LoginUtil.getUserId()));
            logSignIn.setSignInTime(DateUtil.getCurrentTime());// 登陆日期和时间
            softlogmanager.addLogSignIn(logSignIn);

            // Only the first element is filled and stored, and any further elements are dropped
            // when the array is replaced below.
            if (logSignIn.getLogSoftPhone() != null && logSignIn.getLogSoftPhone().length > 0) {
                CCLogSoftPhone cclog = logSignIn.getLogSoftPhone()[0];
                // The generated id is parsed as a long, so a non-numeric value throws after the
                // sign-in row has already been added.
                cclog.setSoftPhoneLogId(Long.parseLong((IDGenerator.getNext("CC_LOG_SOFT_PHONE_PK"))));
                cclog.setSignInId(siginId);
                cclog.setUserId(LoginUtil.getUserName());// 登陆工号
                cclog.setUserName(LoginUtil.getUserName());// 用户名
                cclog.setSubPhone(StringUtils.trimToEmpty(DictionaryUtil.getName("cc.agentLine",
                        LoginUtil.getIp())));// 分机号
                cclog.setComputerIp(LoginUtil.getIp());// ip地址
                cclog.setAgentId(DictionaryUtil.getNameOrCode("userAgentID", LoginUtil.getUserId()));
                cclog.setOpenDatetime(DateUtil.getCurrentTime());
                cclog.setCloseDatetime("");
                cclog.setTaskId("");// 任务id
                softlogmanager.addLogSoftPhone(cclog);

                CCLogSoftPhone[] logsoft = { cclog };
                logSignIn.setLogSoftPhone(logsoft);
            }
        }
        return logSignIn;
    }

    /**
     * 软电话签出
     */
    public static CCLogSignIn softPhoneHangUp(CCLogSignIn logSignIn) {
        if (logSignIn != null) {
            SoftPhoneLogManager softlogmanager = (SoftPhoneLogManager) DefaultBeanFactory
                    .getBean(SoftPhoneLogManager.BEAN_ID);
            softlogmanager.updateLogSignIn(logSignIn);
            CCLogSoftPhone[] logsoft = logSignIn.getLogSoftPhone();
            CCLogSoftPhone[] temp = null;
            if (logsoft != null && logsoft.length > 0) {
                for (int i = 0; i < logsoft.length; i++) {
                    // An id above zero marks a stored log, which is updated; an id of zero or
                    // below gets a fresh id and is inserted, so a log with id 0 becomes a new row.
                    if (logsoft[i].getSoftPhoneLogId() > 0) {
                        softlogmanager.updateLogSoftPhone(logsoft[i]);
                    } else {
                        logsoft[i].setSoftPhoneLogId(Long.parseLong((IDGenerator.getNext("CC_LOG_SOFT_PHONE_PK"))));
                        softlogmanager.addLogSoftPhone(logsoft[i]);
                    }
                }
                // 只保留最后一条软电话日志
                temp = new CCLogSoftPhone[1];
                temp[0] = logsoft[logsoft.length - 1];
                logSignIn.setLogSoftPhone(temp);
            }
        }
        return logSignIn;
    }
}
