/*
 * Turns one group-send request into stored outbound media tasks and matching service records, for
 * fax, e-mail and SMS. Each public method checks the request's concrete type and validates it. It
 * then builds one MediaOut per called number, or one per group of up to twenty e-mail addresses,
 * and fills the shared fields through propertySet. From each task it derives a ServiceRecord
 * through servicePropertiesSet, and only after the loop does it add all tasks and then all
 * records. The returned array holds one task id per called number, in input order; fax uploads a
 * single shared file before the loop, while e-mail writes one file per group through
 * buildEmailFile.
 */
package com.caltavex.ecallcenter.hollycc.mediaout.service.impl;

import com.caltavex.ecallcenter.hollycc.common.commonmanager.impl.CommonManagerImpl;
import com.caltavex.ecallcenter.hollycc.mediaout.model.MediaOut;
import com.caltavex.ecallcenter.hollycc.mediaout.service.BatchSendManager;
import com.caltavex.ecallcenter.hollycc.mediaout.util.AbstractMultiMedia;
import com.caltavex.ecallcenter.hollycc.mediaout.util.MultiEmail;
import com.caltavex.ecallcenter.hollycc.mediaout.util.MultiFax;
import com.caltavex.ecallcenter.hollycc.mediaout.util.MultiSms;
import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.FileAccessUtil;
import com.caltavex.ecallcenter.hollycc.util.MediaContentUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.service.customer.model.Customer;
import com.caltavex.service.customer.service.CustomerVisitor;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.exception.BusinessException;
import com.caltavex.service.util.ConstantConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 群呼函数
 *
 */
public class BatchSendManagerImpl extends CommonManagerImpl implements
        BatchSendManager {
    
    /**
     * 批量发送传真
     *
     * @param multiMedia 多群呼信息
     * @return 返回外拨任务编号数组
     * @throws BusinessException
     */
    public String[] batchSendFax(AbstractMultiMedia multiMedia) throws BusinessException {
        // Only a MultiFax is accepted; any other request type, and also null (instanceof is false
        // for null), ends in the "error method invoke!" exception in the else branch.
        if (multiMedia instanceof MultiFax) {
            
            MultiFax multiFax = (MultiFax) multiMedia;
            
            List errorMsgList = new ArrayList();
            
            // validate fills errorMsgList with messages; on failure the whole list becomes one
            // exception message and nothing is uploaded or stored.
            if (!multiFax.validate(errorMsgList)) {
                throw new BusinessException(ArrayUtils.toString(errorMsgList));
            }
            
            InputStream is = null;
            String fileInfo[] = new String[2];
            
            try {
                is = FileAccessUtil.accessFileByInputStream(multiFax
                        .getFileStorePos(), multiFax.getFileName(), multiFax
                        .getFileAccessProtocol());
                
                // The source file is copied into the temp directory named by the
                // LOCAL_FAX_OUT_TEMP_DIRECTORY system parameter; the result holds the path at
                // index 0 and the file name at index 1, which uploadFax takes as input.
                fileInfo = MediaContentUtil.saveTempFile(is, SysParamUtil
                        .getSysParam("LOCAL_FAX_OUT_TEMP_DIRECTORY"), multiFax
                        .getFileName(), ConstantConfig
                        .getProperty("CC_DIRECTION_OUT"));
                
                // fileInfo is replaced by the upload result, so the tasks point at the uploaded
                // copy. Any failure while reading, saving or uploading is rethrown as
                // BusinessException before any task is built.
                fileInfo = MediaContentUtil.uploadFax(fileInfo[0], fileInfo[1],ConstantConfig
                        .getProperty("CC_DIRECTION_OUT"));
                
            } catch (Exception e) {
                throw new BusinessException(e.getMessage(), e);
            }
            
            MediaOut mediaOut = null;
            
            ServiceRecord serviceRecord = null;
            
            // One slot per called number; slot i receives the id of the task built for
            // calledNo[i].
            String[] retArray = new String[multiFax.getCalledNo().length];
            
            List toAddList = new ArrayList();
            List toAddServiceList = new ArrayList();
            
            for (int i = 0; i < multiFax.getCalledNo().length; i++) {
                mediaOut = new MediaOut();
                
                // propertySet must run first: it assigns the task id, called number and customer
                // number that the lines below and servicePropertiesSet read.
                this.propertySet(mediaOut, multiFax, i);
                mediaOut.setSubject(multiFax.getSubject());
                // Every fax task in the batch shares the same uploaded path and name, because the
                // file is uploaded once and not once per number.
                mediaOut.setFilePath(fileInfo[0]);
                mediaOut.setFileName(fileInfo[1]);
                
                toAddList.add(mediaOut);
                retArray[i] = mediaOut.getTaskId();
                
                serviceRecord = new ServiceRecord();
                
                this.servicePropertiesSet(mediaOut, serviceRecord,multiMedia.getDmDialOutTaskId());
                
                toAddServiceList.add(serviceRecord);
            }
            
            // Nothing is added until every object is built, so a failure while building stops
            // before any add. All tasks go in before any service record, and each record carries
            // its task's id.
            for (int i = 0; i < toAddList.size(); i++) {
                this.add(toAddList.get(i));
            }
            
            for (int i = 0; i < toAddServiceList.size(); i++) {
                this.add(toAddServiceList.get(i));
            }
           
            return retArray;
        } else {
            throw new BusinessException("error method invoke!");
        }
    }
    
    
    /**
     * 批量发送email
     *
     * @param multiMedia 多群呼信息
     * @param checkCustomer 为true时根据客户编号检查客户是否存在
     * @throws BusinessException
     */
    public String[] batchSendEmail(AbstractMultiMedia multiMedia,boolean checkCustomer) throws BusinessException {
        // Same type guard as the fax path, here for MultiEmail.
        if (multiMedia instanceof MultiEmail) {
            
            MultiEmail multiEmail = (MultiEmail) multiMedia;
            
            List errorMsgList = new ArrayList();
            
            if (!multiEmail.validate(errorMsgList)) {
                throw new BusinessException(ArrayUtils.toString(errorMsgList));
            }            
            
            String fileInfo[] = new String[2];  // 0:filePath,1:fileName
            
            // Group size: each stored e-mail task carries up to 20 addresses, and the outer loop
            // runs ceil(n/20) times. For 45 addresses, (45+19)/20 = 3 groups, covering indexes
            // 0–19, 20–39 and 40–44.
            int writeEmailRate = 20;
            
            MediaOut mediaOut = null;
            
            ServiceRecord serviceRecord = null;
            
            String[] retArray = new String[multiEmail.getCalledNo().length];
            
            List toAddList = new ArrayList();
            List toAddServiceList = new ArrayList();
            
            // 每writeEmailRate个地址合并为一封邮件
            for (int i = 0; i < (multiEmail.getCalledNo().length + writeEmailRate - 1) / writeEmailRate; i++) {
                
                mediaOut = new MediaOut();
                
                // The group's first address, at index i*20, becomes the task's calledNo, and the
                // customer number and creator are taken from that same index.
                propertySet(mediaOut,multiEmail,i*writeEmailRate);
                
                try{
                	// A new path and name pair is generated for each group, so every grouped
                	// e-mail gets its own file for its body and attachments.
                	fileInfo = MediaContentUtil.generateEmailKey(ConstantConfig.getProperty("CC_DIRECTION_OUT"));
                }catch(Exception e){
                    throw new BusinessException(e.getMessage(), e);
                }
                
                mediaOut.setFilePath(fileInfo[0]);
                mediaOut.setFileName(fileInfo[1]);
                mediaOut.setSubject(multiEmail.getSubject());
                
                String otherCustomer = ""; // 存放格式：客户编号列表|空值列表|邮件地址列表，各列表以;分隔
                // Slot 0 is left for the main address and is filled in buildEmailFile; slots 1
                // onward hold the group's other addresses. In a short final group the unused slots
                // stay null.
                String[] otherReceiver = new String[writeEmailRate];

                StringBuffer sb = new StringBuffer(1024);
                StringBuffer sb1 = new StringBuffer(2048);
                StringBuffer sb2 = new StringBuffer(1024);
                
                
                // Exclusive end index of this group, capped at the address count; for the third
                // group of 45 addresses it is min(60, 45) = 45.
                int nextBound = (i + 1) * writeEmailRate > multiEmail.getCalledNo().length ? multiEmail
                        .getCalledNo().length : (i + 1) * writeEmailRate;
                
                
                // j=i*writeEmailRate+1 - 第一个为主邮件，后面的为抄送邮件
                for (int j = i * writeEmailRate + 1, k = 0; j <  nextBound; j++) { 
                	
                   // The inner loop starts one past the group's first index, so the main address
                   // never appears in these lists. A group of one address, such as index 20 of 21,
                   // skips the loop and yields "||".
                   Map customerMap = multiEmail.getCustomerMap();
	               String calledNo = multiEmail.getCalledNo()[j];
	
	               // k is incremented before use, so the extra addresses land at otherReceiver[1],
	               // [2] and so on, each at j minus the group start.
	               k++;
	               otherReceiver[k] = calledNo;
	               
	               if(customerMap!=null){
	                   String customerNo = (String)customerMap.get(calledNo);
	                   // A customer number is written only when checkCustomer is true, the number
	                   // is not blank and CustomerVisitor finds the customer. Otherwise an empty
	                   // entry is written, which keeps the three lists aligned position by
	                   // position.
	                   if(StringUtils.trimToNull(customerNo)!=null&&checkCustomer){
	                       Customer customer = CustomerVisitor.getCustomer(customerNo);
	                       
	                       sb.append(customer==null?"":customerNo);
	                       sb1.append(customer==null?"":""); // 不分拨, 取空值
	                       sb2.append(calledNo==null?"":calledNo);
	                   }else{
	                       sb.append("");
	                       sb1.append("");
	                       sb2.append(calledNo);
	                   }
	               }else{
                   	sb.append("");
                   	sb1.append("");
                   	sb2.append(calledNo);
                   }
	               
	               // Separators go between entries only, never after the last one; for extra
	               // addresses b and c the address list becomes "b;c".
	               if(j<nextBound -1){
	                   sb.append(";");
	                   sb1.append(";");
	                   sb2.append(";");
	               }
               }
                // The three lists are joined with "|" and stored as the task's bcc value. If only
                // b has a known customer C1, the value is "C1;|;|b;c".
                otherCustomer = otherCustomer + sb.toString() + "|" + sb1.toString() + "|" + sb2.toString();
                mediaOut.setBcc(otherCustomer);
                
                // Uploads the attachments and writes the e-mail file at the path generated above;
                // it reads calledNo, which propertySet has already set.
                buildEmailFile(mediaOut,multiEmail,otherReceiver);
                
                toAddList.add(mediaOut);
                
                // Only one service record is made per grouped e-mail, and it is tied to the main
                // address; the group's other addresses get no record of their own.
                serviceRecord = new ServiceRecord();
                
                servicePropertiesSet(mediaOut, serviceRecord,multiMedia.getDmDialOutTaskId());
                
                toAddServiceList.add(serviceRecord);
                
                for (int j = i * writeEmailRate; j < nextBound; j++) {
                    // 本组地址均返回主邮件对应的编号
                    retArray[j] = mediaOut.getTaskId();
                }
            }
            
            // As on the fax path, all e-mail tasks are added first and then all service records.
            for (int i = 0; i < toAddList.size(); i++) {
                this.add(toAddList.get(i));
            }
            for (int i = 0; i < toAddServiceList.size(); i++) {
                this.add(toAddServiceList.get(i));
            }
            
            return retArray;
        } else {
            throw new BusinessException("error method invoke!");
        }
    }
    
    /**
     * 批量发送Sms
     *
     * @param multiMedia 多媒体外拨数据信息
     * @return
     * @throws BusinessException
     */
    public String[] batchSendSms(AbstractMultiMedia multiMedia) throws BusinessException{
    	 // Same type guard, here for MultiSms.
    	 if (multiMedia instanceof MultiSms) {
    		 
             MultiSms multiSms = (MultiSms) multiMedia;
             
             List errorMsgList = new ArrayList();
             
             if (!multiSms.validate(errorMsgList)) {
                 throw new BusinessException(ArrayUtils.toString(errorMsgList));
             }
             
             MediaOut mediaOut = null;
             
             ServiceRecord serviceRecord = null;
             
             // One task per number, as with fax; no file is involved.
             String[] retArray = new String[multiSms.getCalledNo().length];
             
             List toAddList = new ArrayList();
             List toAddServiceList = new ArrayList();
             
             for (int i = 0; i < multiSms.getCalledNo().length; i++) {
                 mediaOut = new MediaOut();
                 
                 this.propertySet(mediaOut, multiSms, i);
                 
                 // The trimmed subject is stored as both serviceId and subject, so a blank subject
                 // leaves both null.
                 mediaOut.setServiceId(StringUtils.trimToNull(multiSms.getSubject()));
                 mediaOut.setSubject(StringUtils.trimToNull(multiSms.getSubject()));
                 
                 toAddList.add(mediaOut);
                 retArray[i] = mediaOut.getTaskId();
                 
                 serviceRecord = new ServiceRecord();
                 
                 this.servicePropertiesSet(mediaOut, serviceRecord,multiMedia.getDmDialOutTaskId());
                 
                 toAddServiceList.add(serviceRecord);
             }
             
             for (int i = 0; i < toAddList.size(); i++) {
                 this.add(toAddList.get(i));
             }
             
             for (int i = 0; i < toAddServiceList.size(); i++) {
                 this.add(toAddServiceList.get(i));
             }
             
             return retArray;
         } else {
             throw new BusinessException("error method invoke!");
         }
    }

    
    /**
     * Prepares the content of one grouped e-mail at the task's file path and name. It first
     * uploads each attachment, then gets the body text, then writes the e-mail file with the
     * task's callNo and the recipient array. It needs the path, name and calledNo to be set on
     * mediaOut already.
     */
    private void buildEmailFile(MediaOut mediaOut,MultiEmail multiEmail,String[] otherReceiver) throws BusinessException{
        /*
         * 开始生成邮件文件内容 1)如果AttachementFileCount不为空或0,则进行附件复制 2)邮件内容复制
         */
        
        if (multiEmail.getAttachementFileName() != null) {
            // Each named attachment is read from the request's storage position with its access
            // protocol and uploaded under its own name into this e-mail's file location; a null
            // name array skips this step.
            for (int i = 0; i < multiEmail.getAttachementFileName().length; i++) {
                String attachementName = multiEmail
                        .getAttachementFileName()[i];
                
                InputStream is = FileAccessUtil.accessFileByInputStream(
                        multiEmail.fileStorePos, attachementName,
                        multiEmail.fileAccessProtocol);
                
                try {
                    MediaContentUtil
                            .uploadEmailAttachement(is, mediaOut
                                    .getFilePath(), mediaOut
                                    .getFileName(), ConstantConfig
                                    .getProperty("CC_DIRECTION_OUT"),
                                    attachementName);
                } catch (Exception e) {
                    throw new BusinessException(e.getMessage(), e);
                }
            }
        }
        
        StringBuffer bodyBuffer = new StringBuffer();
        
        // Any content type other than "plain", including null, treats bodyContent as the name of a
        // file to read the body from; "plain" uses bodyContent directly as the text.
        if (!"plain".equals(multiEmail.getBodyContentType())) {
            InputStream is = FileAccessUtil.accessFileByInputStream(
                    multiEmail.fileStorePos, multiEmail
                            .getBodyContent(),
                    multiEmail.fileAccessProtocol);
            
            // The whole body file is read into memory in chunks of this size.
            byte[] readBytes = new byte[8092];
            int num = -1;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                while ((num = is.read(readBytes)) != -1) {
                    bos.write(readBytes, 0, num);
                }
                // No charset is given, so the bytes are decoded with the platform default charset.
                bodyBuffer.append(new String(bos.toByteArray()));
            } catch (Exception e) {
                throw new BusinessException(e.getMessage(), e);
            } finally {
                try {
                    // Errors from closing the stream are ignored, so they cannot replace the body
                    // already read or an earlier read error.
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                }
            }
        } else {
            bodyBuffer.append(multiEmail.getBodyContent());
        }
        
        // Puts the main address into slot 0, so the array passed below holds the whole group with
        // the main address first.
        otherReceiver[0] = mediaOut.getCalledNo();
        
        try {
            MediaContentUtil.buildEmailFile(mediaOut.getFilePath(), mediaOut
                    .getFileName(), mediaOut.getCallNo(), otherReceiver,
                    null, null, multiEmail.getSubject(), bodyBuffer
                            .toString(), true);
        } catch (Exception e) {
            throw new BusinessException(e.getMessage(), e);
        }
    }
    
    /**
     * Fills the fields shared by every media type for the address at index. The index selects the
     * called number, its customer mapping and, when there is no global external number, the
     * per-address external number.
     */
    private void propertySet(MediaOut mediaOut,AbstractMultiMedia multiMedia,int index){
        // Each call takes a new id from the CC_MEDIAOUT_PK sequence; the same id is copied into
        // platformNo below and returned to callers.
        mediaOut.setTaskId(IDGenerator.getNext("CC_MEDIAOUT_PK"));
        mediaOut.setBusinessEntityNo(StringUtils.trimToNull(multiMedia.getBusinessEntityNo()));
        mediaOut.setBusinessType(StringUtils.trimToNull(multiMedia.getBusinessType()));
        mediaOut.setCallNo(StringUtils.trimToNull(multiMedia.getCallNo()));
        mediaOut.setChannelType(multiMedia.getChannelType());
        mediaOut.setCreateSystem(StringUtils.trimToNull(multiMedia.getCreateSystem()));
        mediaOut.setCreateTime(DateUtil.getCurrentTime());
        // Send counter, lock and routes start at "0", while the maximum sends and retries come
        // from system parameters.
        mediaOut.setCurrentSends("0");
        mediaOut.setExtendParam(StringUtils.trimToNull(multiMedia.getExtendParam()));
        mediaOut.setMaxSends(SysParamUtil.getSysParam("MEDIA_MAX_SEND"));
        mediaOut.setMmcLock("0");
        // A blank planned start time means sending starts now; the planned end time is kept as
        // given, trimmed to null.
        mediaOut.setPlanBeginTime(StringUtils.trimToNull(multiMedia
                .getPlanBeginTime()) == null ? DateUtil.getCurrentTime() : StringUtils
                .trimToNull(multiMedia.getPlanBeginTime()));
        mediaOut.setPlanEndTime(StringUtils.trimToNull(multiMedia.getPlanEndTime()));
        mediaOut.setPlatformNo(mediaOut.getTaskId());
        mediaOut
                .setRetrys(SysParamUtil.getSysParam("MEDIA_MAX_RETRY"));
        mediaOut.setRoutes("0");
        mediaOut.setTaskStatus(ConstantConfig
                .getProperty("CC_TASKSTATUS_WAITSEND"));
        mediaOut.setTaskType(ConstantConfig
                .getProperty("CC_TASKTYPE_TASK"));
        
        // Without a customer map the customer number is left as the new MediaOut holds it, and the
        // next check replaces a null or blank value with the virtual customer constant.
        if(multiMedia.getCustomerMap()!=null){
            mediaOut.setCustomerNo((String) multiMedia.getCustomerMap().get(
                    multiMedia.getCalledNo()[index]));
        }
        if (StringUtils.trimToNull(mediaOut.getCustomerNo()) == null) {
            mediaOut.setCustomerNo(ConstantConfig
                    .getProperty("CC_VIRTUAL_CUSTOMER"));
        }
        // A non-blank externalGlobalNo is the creator of every task. Otherwise externalNo[index]
        // gives each address its own creator, so that array must then be at least as long as the
        // index in use.
        mediaOut.setCreater(StringUtils.trimToNull(multiMedia.getExternalGlobalNo()) == null ? multiMedia
                .getExternalNo()[index]
                : multiMedia.getExternalGlobalNo());
        
        mediaOut.setCalledNo(multiMedia.getCalledNo()[index]);
    }
    
    /**
     * Copies the call number, called number, customer number and task id from a task already
     * filled by propertySet. It then marks the record as a finished outbound media-out service and
     * links it to dmDialOutTaskId.
     */
    public void servicePropertiesSet(MediaOut mediaOut, ServiceRecord serviceRecord,String dmDialOutTaskId) {
        
        serviceRecord.setCallNo(mediaOut.getCallNo());
        serviceRecord.setCalledNo(mediaOut.getCalledNo());
        serviceRecord.setCallOnTime(DateUtil.getCurrentTime());
        serviceRecord.setCallOnFlag(ConstantConfig
                .getProperty("CC_CALLTYPE_MEDIAOUT"));
        // Falls back to the virtual customer constant when the task's customer number is null.
        serviceRecord.setCustomerNo(mediaOut.getCustomerNo() == null ? ConstantConfig
                .getProperty("CC_VIRTUAL_CUSTOMER")
                : mediaOut.getCustomerNo());
        serviceRecord.setIsIvrCheck(ConstantConfig
                .getProperty("CC_IVR_CHECK_NONE"));
        // The record takes its own id from CC_SERVICE_IN_PK, separate from the task id it stores
        // below.
        serviceRecord.setServiceId(IDGenerator.getNext("CC_SERVICE_IN_PK"));
        serviceRecord.setServicePrev(null);
        serviceRecord.setServiceStatus(ConstantConfig
                .getProperty("CC_DEALSTATUS_FINISHED"));
        serviceRecord.setRemark("");
        // Call-on time and finish time are both set to now, so each record is created already
        // finished.
        serviceRecord.setFinishTime(DateUtil.getCurrentTime());
        serviceRecord.setServiceType(ConstantConfig
                .getProperty("CC_DIRECTION_OUT"));
        serviceRecord.setTaskId(mediaOut.getTaskId());
        serviceRecord.setTaskType(ConstantConfig
                .getProperty("CC_SERVICETASKTYPE_MEDIAOUT"));
        serviceRecord.setDialoutTaskId(dmDialOutTaskId);
    }
}
