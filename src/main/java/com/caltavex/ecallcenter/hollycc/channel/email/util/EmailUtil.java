/*
 * Static helpers that fetch the "cc.emailmanager" bean from DefaultBeanFactory and delegate to it,
 * for validated bulk sending and for the current user's counts of unhandled inbound and outbound
 * mail.
 */
package com.caltavex.ecallcenter.hollycc.channel.email.util;

import com.caltavex.ecallcenter.hollycc.channel.email.model.MultiEmail;
import com.caltavex.ecallcenter.hollycc.channel.email.service.EmailManager;
import com.caltavex.ecallcenter.hollycc.workstat.service.Statisticsable;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.system.exception.BusinessException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

/**
 * 
 * <pre>
 * 发邮件以及统计个人邮件相关信息的静态方法
 * 
 * </pre>
 */
public class EmailUtil {

    /**
     * 批量发出邮件
     * 
     * @param multiEmail
     * @return
     * @throws BusinessException
     */
    public static String[] batchSendEmail(MultiEmail multiEmail) throws BusinessException {
        List errorLs = new ArrayList();
        // validate fills errorLs; on failure the collected errors go into the exception message
        // and the bean is never fetched.
        if (!multiEmail.validate(errorLs))
            throw new BusinessException("\u53c2\u6570\u68c0\u67e5\u672a\u901a\u8fc7!" + ArrayUtils.toString(errorLs));
        EmailManager emailManager = (EmailManager) DefaultBeanFactory.getBean("cc.emailmanager");
        return emailManager.batchSendEmailOut(multiEmail);
    }

    /**
     * 
     * <pre>
     * 获取邮箱入箱个人未处理数量
     * </pre>
     * 
     * @return
     */
    public static int getPersonalEmailInUndo() {
        Statisticsable emailManager = (Statisticsable) DefaultBeanFactory.getBean("cc.emailmanager");
        // The same bean is used through Statisticsable here; the second argument is passed as
        // null.
        return emailManager.getUndoNum("statobject.emailin", null);
    }

    /**
     * 
     * <pre>
     * 获取邮箱出箱个人未处理数量
     * </pre>
     * 
     * @return
     */
    public static int getPersonalEmailOutUndo() {
        Statisticsable emailManager = (Statisticsable) DefaultBeanFactory.getBean("cc.emailmanager");
        return emailManager.getUndoNum("statobject.emailout", null);
    }

}
