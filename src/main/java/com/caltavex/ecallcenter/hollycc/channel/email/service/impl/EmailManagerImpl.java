/*
 * Runs email-channel tasks by stamping the email channel, direction and task type from
 * ConstantConfig onto each request and then delegating to the injected task, media and booking
 * managers. As a booking executor it turns a due booking into a planned outbound email task and
 * returns that task's id, which can later be passed back to cancel it. Updating or sending a
 * planned, non-draft outbound task finishes the booking named in its extend params. As a
 * statistics source it builds count queries over the current user's open or completed email tasks.
 * The collaborators are injected through setters and must be set before any method that uses them.
 */
package com.caltavex.ecallcenter.hollycc.channel.email.service.impl;

import com.caltavex.ecallcenter.hollycc.booking.model.Booking;
import com.caltavex.ecallcenter.hollycc.booking.service.BookingExecutor;
import com.caltavex.ecallcenter.hollycc.booking.service.BookingManager;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.base.service.MediaManager;
import com.caltavex.ecallcenter.hollycc.channel.base.service.TaskManager;
import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskAndServiceGenerator;
import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskExtendParamUtil;
import com.caltavex.ecallcenter.hollycc.channel.email.model.EmailIn;
import com.caltavex.ecallcenter.hollycc.channel.email.model.EmailOut;
import com.caltavex.ecallcenter.hollycc.channel.email.model.MultiEmail;
import com.caltavex.ecallcenter.hollycc.channel.email.service.EmailManager;
import com.caltavex.ecallcenter.hollycc.channel.email.util.EmailFileUtil;
import com.caltavex.ecallcenter.hollycc.common.commonmanager.impl.CommonManagerImpl;
import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollycc.service.service.ServiceRecordManager;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.ecallcenter.hollycc.workstat.service.Statisticsable;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.exception.BusinessException;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EmailManagerImpl extends CommonManagerImpl implements EmailManager, BookingExecutor,Statisticsable{
    public final static Log log = LogFactory.getLog(EmailManagerImpl.class);
    
    public ServiceRecordManager serviceManager;
    /**
     * Stores, loads, updates, sends and cancels every email task in this class.
     */
    public TaskManager taskManager;
    /**
     * Finishes bookings after planned outbound emails are updated or sent; it can also be set
     * through registerBookingManager.
     */
    public BookingManager bookingManager;
    /**
     * Handles the answer events for both directions.
     */
    public MediaManager mediaManager;
    
    @Override
    public CallContext emailInAnswer(CallParameter param) throws BusinessException {
    	// Channel and direction are written onto the caller's parameter before delegating, so the
    	// shared media manager receives them with the email inbound task type.
    	param.setChannelType(ConstantConfig.getProperty("CC_CALLINCHANNEL_EMAIL"));
    	param.setDirection(ConstantConfig.getProperty("CC_DIRECTION_IN"));    	
        return mediaManager.mediaInAnswer(param,ConstantConfig.getProperty("CC_TASKTYPE_EMAILIN"));
    }

    @Override
    public CallContext emailOutAnswer(CallParameter param) throws BusinessException {
    	param.setChannelType(ConstantConfig.getProperty("CC_CALLINCHANNEL_EMAIL"));
    	param.setDirection(ConstantConfig.getProperty("CC_DIRECTION_OUT"));    	   
        return mediaManager.mediaOutAnswer(param,ConstantConfig.getProperty("CC_TASKTYPE_EMAILOUT"));
    } 
    
    @Override
    public EmailIn getEmailIn(String taskId) throws BusinessException {
        // The task type is passed to the lookup, and the cast to EmailIn depends on the returned
        // task being of that type.
        return (EmailIn)taskManager.getTask(taskId,ConstantConfig.getProperty("CC_TASKTYPE_EMAILIN"));
    }

    @Override
    public EmailOut getEmailOut(String taskId) throws BusinessException {
        return (EmailOut)taskManager.getTask(taskId,ConstantConfig.getProperty("CC_TASKTYPE_EMAILOUT"));
    }
    
    @Override
    public void addEmailIn(EmailIn mediaIn) throws BusinessException {
        // Stores the task together with a service record tagged email and inbound, in one call.
        taskManager.addTaskAndService(mediaIn,ConstantConfig.getProperty("CC_CALLINCHANNEL_EMAIL"),ConstantConfig.getProperty("CC_DIRECTION_IN"));
    }
    
    @Override
    public void addEmailOut(EmailOut emailOut) throws BusinessException {
        taskManager.addTaskAndService(emailOut,ConstantConfig.getProperty("CC_CALLINCHANNEL_EMAIL"),ConstantConfig.getProperty("CC_DIRECTION_OUT"));
    } 
    @Override
    public void updateEmailIn(EmailIn emailIn) throws BusinessException {
    	taskManager.updateTaskAndService(emailIn,true,true);			
	}
    
    @Override
    public void updateEmailOut(EmailOut taskMedia) throws BusinessException {
        // Saves the task first and only then decides whether its booking is finished, so the
        // status checked below is the one just stored; status and call-out type must be non-null
        // because equals is called on them.
        taskManager.updateTaskAndService(taskMedia,true,true);
        //增加判断：若是非预约外呼或者是预约外呼数据的保存(未发送),则不用完结booking.
        if(!taskMedia.getTaskStatus().equals(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT")) &&
                taskMedia.getCallOutType().equals(ConstantConfig.getProperty("CC_CALLOUTTYPE_PLAN"))) {
            // Reached only for a planned call-out that is not a draft; for example, saving a
            // planned email as a draft keeps the booking open, while any other status finishes it.
            // A missing or blank bookingId skips the step.
            String bookingId = TaskExtendParamUtil.getSingleExtendParamValue(taskMedia.getExtendParam(),"bookingId");
            if(StringUtils.trimToNull(bookingId) != null) {
                bookingManager.finishBooking(bookingId);
            }
        }
    }
    
    /**
     * 修改邮件外呼任务，并触发邮件发送
     * @param emailOut
     * @throws BusinessException
     */
    @Override
    public void sendEmailOut(EmailOut emailOut) throws BusinessException {
        // Hands the task to the task manager to send, then applies the same booking-finishing rule
        // as updateEmailOut.
        taskManager.sendTask(emailOut);        
        //增加判断：若是非预约外呼或者是预约外呼数据的保存(未发送),则不用完结booking.
        if(!emailOut.getTaskStatus().equals(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT")) &&
                emailOut.getCallOutType().equals(ConstantConfig.getProperty("CC_CALLOUTTYPE_PLAN"))) {
            // Same extend-param lookup as in updateEmailOut; a blank value leaves the booking
            // untouched.
            String bookingId = TaskExtendParamUtil.getSingleExtendParamValue(emailOut.getExtendParam(),"bookingId");
            if(StringUtils.trimToNull(bookingId) != null) {
                bookingManager.finishBooking(bookingId);
            }
        }
    }
    
    @Override
    public String executeBooking(Booking booking)throws BusinessException {
    	// Builds a planned outbound email task from a booking, stores it with its service record,
    	// and returns the new task id to the booking side.
    	EmailOut emailOut = new EmailOut();
        // Draws from the same id sequence as batchSendEmailOut.
        emailOut.setTaskId(IDGenerator.getNext("CC_MEDIAOUT_PK"));
        emailOut.setTaskType(ConstantConfig.getProperty("CC_TASKTYPE_EMAILOUT"));
        emailOut.setCallOutType(ConstantConfig.getProperty("CC_CALLOUTTYPE_PLAN"));
        emailOut.setChannelType(ConstantConfig.getProperty("CC_CALLINCHANNEL_EMAIL"));
        String [] fileInfo = null;
        try {
            // Yields the storage path in entry 0 and the file name in entry 1; any failure is
            // logged and rethrown as BusinessException before a task is stored.
            fileInfo = EmailFileUtil.generateEmailKey(ConstantConfig.getProperty("CC_DIRECTION_OUT"));
        }catch(Exception ex) {
            log.error(ex);
            throw new BusinessException("产生邮件文件错误!");
        }
        emailOut.setFileName(fileInfo[1]);
        emailOut.setFilePath(fileInfo[0]);
        emailOut.setSendTime(null);
        emailOut.setSendCount(0);
        // A send count of zero with the maximum read from the MEDIA_MAX_SEND system parameter; a
        // non-numeric value makes parseInt throw NumberFormatException.
        emailOut.setMaxSendCount(Integer.parseInt(SysParamUtil.getSysParam("MEDIA_MAX_SEND")));
        // The subject is a fixed prefix followed by the booking id; for a booking with id B7 it
        // ends in "B7".
        emailOut.setSubject("执行预约" + booking.getBookingId());
        emailOut.setPlanBeginTime(DateUtil.getCurrentTime());
        
        // Booking data is copied onto the task after the defaults above, so the extend params
        // added next are appended to whatever extend params this step leaves.
        TaskAndServiceGenerator.injectTaskFromBooking(booking,emailOut);
        
        //设置默认的扩展参数
        emailOut.setExtendParam(TaskExtendParamUtil.addSingleExtendParam(emailOut.getExtendParam(), "showPopupService", "true"));
        // Each call appends to the current extend-param string, so both popup flags end up
        // alongside any params copied from the booking.
        emailOut.setExtendParam(TaskExtendParamUtil.addSingleExtendParam(emailOut.getExtendParam(), "popupService", "false"));
        
        // Stored through the same path as a manually added outbound email.
        addEmailOut(emailOut);
        
        return emailOut.getTaskId();
    }

    @Override
    public void cancelExecuteBooking(String taskId)throws BusinessException {
    	// Loads the task made by executeBooking, records autodrop as its failure reason, and then
    	// cancels it, so the reason is on the task when it is cancelled.
    	EmailOut task = getEmailOut(taskId);
    	task.setExtendParam(TaskExtendParamUtil.addSingleExtendParam(task.getExtendParam(), "failureReason", "autodrop"));
        taskManager.cancelTask(task);
    }
    
    @Override
    public void registerBookingManager(BookingManager bookingManager) throws BusinessException {
        // Lets the booking side supply its manager after this bean is built.
        setBookingManager(bookingManager);
    }
    
    /**
     * Builds the service record here instead of inside the task manager, so the dial-out task id
     * can be set on it before the task and record are stored together.
     */
    private void addEmailOutWithDialOutTaskId(EmailOut emailOut,String dialOutTaskId) {
        ServiceRecord serviceRecord = TaskAndServiceGenerator.generatorServiceFromNewTask(emailOut,ConstantConfig.getProperty("CC_CALLINCHANNEL_EMAIL"),ConstantConfig.getProperty("CC_DIRECTION_OUT"));
        serviceRecord.setDialoutTaskId(dialOutTaskId);
        taskManager.addTaskAndService(emailOut,serviceRecord);
    }
    
    /**
     * Creates one outbound task for each called number; entry i of the result holds the task id
     * for called number i, and an empty called-number array stores nothing and returns an empty
     * array.
     */
    public String [] batchSendEmailOut(MultiEmail multiEmail) throws BusinessException{
        // Reused across iterations; each branch sets both entries before they are read.
        String [] fileInfo = new String[2];        
        EmailOut emailOut = null;
        String [] retArray = new String[multiEmail.getCalledNo().length];
        for(int i = 0; i < multiEmail.getCalledNo().length; i ++) {
            emailOut = new EmailOut();
            emailOut.setTaskId(IDGenerator.getNext("CC_MEDIAOUT_PK"));
            emailOut.setTaskType(ConstantConfig.getProperty("CC_TASKTYPE_EMAILOUT"));
            emailOut.setChannelType(ConstantConfig.getProperty("CC_CALLINCHANNEL_EMAIL"));
            // Index i selects which recipient's data is copied onto this task.
            TaskAndServiceGenerator.injectTaskFromMultiMedia(multiEmail,i,emailOut);
            if(multiEmail.isGenerateFaxFile()) {//需要生成邮件文件
                try {
                    fileInfo = EmailFileUtil.generateEmailKey(ConstantConfig.getProperty("CC_DIRECTION_OUT"));
                    // Replaces the key pair with the path and name of the file built for recipient
                    // i.
                    fileInfo = EmailFileUtil.buildEmailFile(multiEmail,fileInfo[0],fileInfo[1],i);
                }catch(Exception e) {
                    e.printStackTrace();
                    log.error(e);
                    throw new BusinessException("产生邮件文件错误!");
                }
            }else {
                // Without file generation, the shared store position is used as the path and the
                // body content fills the file-name slot for every recipient.
                fileInfo[0] = multiEmail.getFileStorePos();                
                fileInfo[1] = multiEmail.getBodyContent();                
            }
            emailOut.setFilePath(fileInfo[0]);
            emailOut.setFileName(fileInfo[1]);  
            emailOut.setSubject(multiEmail.getSubject());
            // Marked as a task call-out, not a plan, so later updates or sends of these tasks
            // never finish a booking.
            emailOut.setCallOutType(ConstantConfig.getProperty("CC_CALLOUTTYPE_TASK"));
            // Every task in the batch gets the same dial-out task id on its service record.
            addEmailOutWithDialOutTaskId(emailOut,multiEmail.getDmDialOutTaskId());
            retArray[i] = emailOut.getTaskId();
        }
        return retArray;
        
    }
    
    @Override
    public int getUndoNum(String statObjectId, Map otherCondition) {
        StringBuffer sb = null;
        if ("statobject.emailin".equals(statObjectId)) {
            sb = new StringBuffer("select count(*) from EmailIn t ");
            sb.append(" where t.taskStatus in ('").append(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"))
              .append("','").append(ConstantConfig.getProperty("CC_TASKSTATUS_WAITDEAL"))
              .append("','").append(ConstantConfig.getProperty("CC_TASKSTATUS_DEALING")).append("')");
            sb.append(" and t.transUser = '").append(LoginUtil.getUserId()).append("'");

        } else if ("statobject.emailout".equals(statObjectId)) {
            sb = new StringBuffer("select count(*) from EmailOut t ");
            sb.append(" where t.taskStatus in ('").append(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"))
              .append("','").append(ConstantConfig.getProperty("CC_TASKSTATUS_WAITDEAL"))
              .append("','").append(ConstantConfig.getProperty("CC_TASKSTATUS_DEALING")).append("')");
            sb.append(" and t.creater = '").append(LoginUtil.getUserId()).append("'");
        }
        // Runs the count through query, inherited from CommonManagerImpl; the first row is cast to
        // Integer, and a null or empty result counts as zero.
        List retList = this.query(sb.toString());
        if(retList == null || retList.size() == 0){
            return 0;
        }else{
            return ((Integer)retList.get(0)).intValue();
        }
    }
    
    @Override
    public int getCompleteNum(String statObjectId, String startTime, String endTime, Map otherCondition) {
        StringBuffer sb = null;
        if ("statobject.emailin".equals(statObjectId)) {
             sb = new StringBuffer("select count(*) from EmailIn t ");
             sb.append(" where t.taskStatus = '").append(ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND"))
               .append("'").append(" and t.transUser = '").append(LoginUtil.getUserId()).append("'");
        } else if ("statobject.emailout".equals(statObjectId)) {
            sb = new StringBuffer("select count(*) from EmailOut t ");
            sb.append(" where t.taskStatus in ('").append(ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND"))
              .append("','").append(ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND"))
              .append("','").append(ConstantConfig.getProperty("CC_TASKSTATUS_OVERSENDTIMES"))
              .append("','").append(ConstantConfig.getProperty("CC_TASKSTATUS_APPCANCEL")).append("')")
              .append(" and t.creater = '").append(LoginUtil.getUserId()).append("'");
        }
        // 时间参数中的单引号转义，防止拼接查询被注入
        if (StringUtils.trimToNull(startTime) != null){
            // Bounds are compared as strings on startTime, and a blank bound is skipped; a value
            // such as O'X is written as O''X.
            sb.append(" and t.startTime >= '").append(StringUtils.replace(startTime, "'", "''")).append("'");
        }
        if (StringUtils.trimToNull(endTime) != null){
            sb.append("and t.startTime <= '").append(StringUtils.replace(endTime, "'", "''")).append("'");
        }
            
        // Same result handling as getUndoNum: a missing or empty result gives zero.
        List retList = this.query(sb.toString());
        if(retList == null || retList.size() == 0){
            return 0;
        }else{
            return ((Integer)retList.get(0)).intValue();
        }
    }
    
    /**
     * The getters and setters below are the injection points for the four collaborators.
     */
    public BookingManager getBookingManager() {
        return bookingManager;
    }
    /**
     * @param bookingManager the bookingManager to set
     */
    public void setBookingManager(BookingManager bookingManager) {
        this.bookingManager = bookingManager;
    }
    /**
     * @return the mediaManager
     */
    public MediaManager getMediaManager() {
        return mediaManager;
    }
    /**
     * @param mediaManager the mediaManager to set
     */
    public void setMediaManager(MediaManager mediaManager) {
        this.mediaManager = mediaManager;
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
    /**
     * @return the taskManager
     */
    public TaskManager getTaskManager() {
        return taskManager;
    }
    /**
     * @param taskManager the taskManager to set
     */
    public void setTaskManager(TaskManager taskManager) {
        this.taskManager = taskManager;
    }
}
