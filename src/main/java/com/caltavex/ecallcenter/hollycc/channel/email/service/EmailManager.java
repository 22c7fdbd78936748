/*
 * Declares the email-channel task contract. It turns agent answer events for inbound and outbound
 * email into a call context, and it reads, adds and updates inbound and outbound email tasks. It
 * also triggers sending of an outbound email and creates outbound tasks in bulk from a multimedia
 * outbound request.
 */
package com.caltavex.ecallcenter.hollycc.channel.email.service;

import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.email.model.EmailIn;
import com.caltavex.ecallcenter.hollycc.channel.email.model.EmailOut;
import com.caltavex.ecallcenter.hollycc.channel.email.model.MultiEmail;
import com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager;
import com.caltavex.service.system.exception.BusinessException;

/**
 * 
 * <p>Title:邮件任务管理接口</p>
 */
public interface EmailManager extends CommonManager{
    /**
     * Fixed identifier string for this manager, so callers can refer to it by one constant name.
     */
    public static final String BEAN_ID="cc.emailmanager";
    /**
     * 座席接听邮件事件，由呼叫管理调用，创建一个邮件任务
     * @param param
     * @return
     * @throws com.caltavex.service.system.exception.BusinessException
     */
    public CallContext emailInAnswer(CallParameter param) throws BusinessException ;
    /**
     * 外呼应答事件
     * @param param
     * @return
     * @throws com.caltavex.service.system.exception.BusinessException
     */
    public CallContext emailOutAnswer(CallParameter param) throws BusinessException ;

    /**
     * Looks up an inbound email task by its task id.
     */
    public EmailIn getEmailIn(String taskId) throws BusinessException;

    /**
     * Looks up an outbound email task by its task id.
     */
    public EmailOut getEmailOut(String taskId) throws BusinessException;

    /**
     * Stores a new inbound email task; the implementation also stores a service record tagged with
     * the email channel and inbound direction.
     */
    public void addEmailIn(EmailIn mediaIn) throws BusinessException;
    
    public void addEmailOut(EmailOut emailOut)throws BusinessException;

    public void updateEmailIn(EmailIn emailIn) throws BusinessException;    
    /**
     * 处理邮件, 触发人工处理事件
     * @param taskMedia
     * @throws com.caltavex.service.system.exception.BusinessException
     */
    public void updateEmailOut(EmailOut taskMedia) throws BusinessException;
    
    /**
     * 修改邮件外呼任务，并触发邮件发送
     * @param emailOut
     * @throws BusinessException
     */
    public void sendEmailOut(EmailOut emailOut) throws BusinessException;   
    
    /**
     * 根据多媒体中心的外呼信息创建邮件外呼任务.
     * @param multiEmail
     * @return
     * @throws BusinessException
     */
    public String [] batchSendEmailOut(MultiEmail multiEmail) throws BusinessException;

}
