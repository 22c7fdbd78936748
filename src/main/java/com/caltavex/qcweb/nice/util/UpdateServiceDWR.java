/*
 * Handles a hangup reported by the recording control. Without a service id, it stores a quality
 * record built straight from the control's values. Otherwise it stamps the service with the
 * current time and the given flag, then links it to a recording according to the
 * recordInterfaceType system parameter. With "noRecord" it stops after the service update, with
 * "interfaceTable" it inserts a new TblQualityRecord built from the service, and with any other
 * value it attaches the service to the newest existing record for the same phone number. Beans are
 * fetched from DefaultBeanFactory on each call, and failures to add or update a quality record are
 * logged, not thrown.
 */
package com.caltavex.qcweb.nice.util;

import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollycc.service.service.ServiceRecordManager;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.qcweb.plan.HibernateRecord;
import com.caltavex.qcweb.plan.po.TblQualityRecord;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 挂机时业务逻辑：1、已分配服务(修改挂机时间和挂机事务处理标识)--关联或写入录音记录 2、
 * 未分配服务(向录音表插入记录，不生成服务)
 */
@SuppressWarnings("all")
public class UpdateServiceDWR {

	private static Log logger = LogFactory.getLog(UpdateServiceDWR.class);

	/**
	 * 此方法供dwr调用，由录音控件在挂机时调用。
	 * @param serviceId 服务编号，未分配服务时为空 
	 * @param reference
	 *            接触识别码 录音控件调用的返回值
	 * @param callOffTime
	 *            挂机时间
	 * @param callOffFlag
	 *            话后事务处理标识
	 */
	public static void updateServiceWhenCallOff(String serviceId, String callId, String callOffTime, String callOffFlag,
			String reference, String extNo, String fileName, String callPhone, String subPhone, String startTime,
			String endTime) {
		if (logger.isDebugEnabled()) {
			logger.debug("电话挂机进入updateServiceWhenCallOff()");
		}
		if (StringUtils.trimToNull(serviceId) == null) { //表示服务未分配
			//向QUALITYRECORD插入一条记录
			insertQualityRecord(reference, extNo, fileName, callPhone, subPhone, startTime, endTime);
			return;
		}
		ServiceRecordManager serviceBO = (ServiceRecordManager) DefaultBeanFactory.getBean("serviceRecordManager");
		ServiceRecord service = serviceBO.get(serviceId);
		if (service == null) {
			logger.error(new StringBuilder("根据serviceId没有找到对应的服务,修改服务请求挂机标识和关联录音失败。serviceId=").append(serviceId).toString());
			return;
		}
		//处理话后信息
		service.setCallOffTime(DateUtil.getCurrentTime()); 			
		service.setCallOffFlag(callOffFlag);
		// The service is saved before the parameter is read, so the call-off time and flag are
		// stored even in noRecord mode or when the linking below fails.
		serviceBO.update(service);

		// Trimmed to empty, so a missing parameter equals neither mode and falls into the final
		// linking branch.
		String recordInterfaceType = StringUtils.trimToEmpty(SysParamUtil.getSysParam("recordInterfaceType"));		
		HibernateRecord hibernateRecord = (HibernateRecord) DefaultBeanFactory.getBean("HibernateRecord");
		TblQualityRecord tqr = null;
		if(recordInterfaceType.equals("noRecord")){
			return ;
		}else if(recordInterfaceType.equals("interfaceTable")){
			tqr = new TblQualityRecord();
			//增加服务信息
			tqr.setServiceId(service.getServiceId());
			tqr.setServiceType(service.getServiceType());
			
			//增加服务中被省略的字段
			tqr.setAcceptAgentCode(service.getServiceAgent());
			tqr.setCustomerId(service.getCustomerNo());
			
			// The phone and time parameters are overwritten with the service's own values. For
			// inbound calls the service caller becomes callPhone and the callee becomes subPhone,
			// and for outbound calls the two are swapped.
			if (ConstantConfig.getProperty("CC_DIRECTION_IN").equals(service.getServiceType())){
				//呼入
				callPhone=service.getCallNo();
				subPhone=service.getCalledNo();
			}else{
				//外呼
				callPhone=service.getCalledNo();
				subPhone=service.getCallNo();
			}
			startTime=service.getCallOnTime();
			// The end time is the call-off time stamped from the current time above, so that stamp
			// must come before this read.
			endTime=service.getCallOffTime();
			
			tqr.setAcceptCallId(reference);
			tqr.setExtentionNo(extNo);
			tqr.setRecordFile(fileName);
			tqr.setCallinTeleNo(callPhone);
			tqr.setCalledNo(subPhone);
			tqr.setStartTime(startTime);
			tqr.setEndTime(endTime);
			// The length is element 3 of the array that DateUtil.getOdds returns for these two
			// times, turned into a string.
			tqr.setLength(String.valueOf(DateUtil.getOdds(startTime,endTime)[3]));
			tqr.setIsGood("0");
			tqr.setGradeFlag("0");
			tqr.setIsVerify("0");
			try {
				hibernateRecord.addQualityRecord(tqr);
			} catch (Exception e) {
				logger.error("写录音表数据失败", e);
			}
		}else{
			//修改关联录音
			StringBuffer hql=new StringBuffer("select tqr from TblQualityRecord tqr where tqr.callinTeleNo='");
			if (ConstantConfig.getProperty("CC_DIRECTION_IN").equals(service.getServiceType())){
				//呼入
				hql.append(StringUtils.replace(service.getCallNo(), "'", "''")).append("'");
			}else{
				//外呼
				hql.append(StringUtils.replace(service.getCalledNo(), "'", "''")).append("'");
			}
			// Puts the latest start time first, which makes it the row taken below.
			hql.append(" order by tqr.startTime desc");
			List list=hibernateRecord.queryRecordList(hql.toString());
			if(list!=null && list.size()>0){//只关联该号码最新的一条录音
				tqr=(TblQualityRecord)list.get(0);
				tqr.setServiceId(service.getServiceId());
				tqr.setServiceType(service.getServiceType());
				tqr.setCustomerId(service.getCustomerNo());
				tqr.setAcceptAgentCode(service.getServiceAgent());
				try {
					hibernateRecord.updateQualityRecord(tqr);
				} catch (Exception e) {
					logger.error("\n*********关联录音表数据失败*****",e);
				}
			}else{
				logger.error("\n关联录音与服务失败，没有找到录音记录。服务编号："+service.getServiceId()+"\n");
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("********执行updateServiceInWhenCallOff()结束");
		}
	}
	
	public static void insertQualityRecord(String reference, String extNo,String fileName, String callPhone,
			String subPhone, String startTime, String endTime){
		TblQualityRecord qr = new TblQualityRecord();	
		// The agent code comes from the logged-in user, not from a parameter.
		qr.setAcceptAgentCode(LoginUtil.getUserId());
		// A blank file name logs an error and returns before anything is written; none of the
		// other values are checked.
		if(StringUtils.trimToNull(fileName) == null){
			logger.error("录音控件返回数据不正确:fileName为空。写录音表数据失败");
			return;
		}
		qr.setAcceptCallId(reference);
		qr.setExtentionNo(extNo);
		qr.setRecordFile(fileName);
		qr.setCallinTeleNo(callPhone);
		qr.setCalledNo(subPhone);
		qr.setStartTime(startTime);
		qr.setEndTime(endTime);
		qr.setIsGood("0");
		qr.setGradeFlag("0");
		qr.setIsVerify("0");
		HibernateRecord hibernateRecord = (HibernateRecord) DefaultBeanFactory.getBean("HibernateRecord");
		try {
			hibernateRecord.addQualityRecord(qr);
		} catch (Exception e) {
			logger.error("\n*********insertRecord写录音表数据失败*****",e);
		}
	}
	
}
