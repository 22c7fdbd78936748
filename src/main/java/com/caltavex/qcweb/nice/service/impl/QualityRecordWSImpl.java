/*
 * Handles XML web-service requests about call recordings: each public method hands the raw XML to
 * a private parser, acts on the result through the HibernateRecord bean or a JDBC DAO, and answers
 * with an XML envelope holding the execution time and the collected error text. Each parser
 * returns a raw Map with the parsed object and a StringBuffer of errors, and the public method
 * appends its own errors to that same buffer. Messages are separated by "^". The query, mark and
 * interaction-id parsers call MultiTenantTools.paraAndChangeDataSource with the request before any
 * database access, so parsing must come first. updateQualityRecord takes a list directly and
 * parses no XML.
 */
package com.caltavex.qcweb.nice.service.impl;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.qcweb.nice.service.QualityRecordWS;
import com.caltavex.qcweb.nice.util.FailureReason;
import com.caltavex.qcweb.plan.HibernateRecord;
import com.caltavex.qcweb.plan.po.TblQualityRecord;
import com.caltavex.qcweb.record.RecordFindCondition;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.util.ConstantConfig;
import com.caltavex.unicom.common.PageViewObject;
import com.caltavex.webservice.MultiTenantTools;

import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.xfire.client.Client;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Has no instance fields; each method fetches its beans from DefaultBeanFactory at call time.
 */
public class QualityRecordWSImpl implements QualityRecordWS{
	private static final Log logger = LogFactory.getLog(QualityRecordWSImpl.class);

	/**
	 * Copies the list strings, in order, into blank1 to blank7 of the record with the given id,
	 * then saves it. It returns an empty string on success, the warning text when more than seven
	 * values are given, or the exception text. For example, three values set blank1 to blank3 and
	 * leave blank4 to blank7 as loaded.
	 */
	public String updateQualityRecord(String recordId,List list) {
		try {
			StringBuffer retMsg = new StringBuffer();
			TblQualityRecord tqr=null;
			HibernateRecord hibernateRecord = (HibernateRecord) DefaultBeanFactory.getBean("HibernateRecord");
			// With a null or empty id no record is loaded. A non-empty list then fails at the
			// first setter, and the caught exception's text is returned.
			if(recordId != null && !"".equals(recordId)){
				tqr = hibernateRecord.getQualityRcord(recordId);
			}
			//设置空闲字段参数
			if(list != null && list.size() > 0){
				// Extra values only add a warning: with nine values, blank1 to blank7 are still
				// set and saved, the last two are ignored and the warning is returned.
				if(list.size() > 7){
					retMsg.append("to many values！");
				}
				
				// Position i goes to blank(i+1), and positions from 7 on match no branch.
				for(int i=0;i<list.size();i++){
					String value = (String)list.get(i);
					if(i==0) tqr.setBlank1(value);
					else if(i==1) tqr.setBlank2(value);
					else if(i==2) tqr.setBlank3(value);
					else if(i==3) tqr.setBlank4(value);
					else if(i==4) tqr.setBlank5(value);
					else if(i==5) tqr.setBlank6(value);
					else if(i==6) tqr.setBlank7(value);
				}
				
				// The save runs only inside the non-empty branch, so a null or empty list returns
				// "" without touching the database.
				hibernateRecord.updateQualityRecord(tqr);
			}
			return retMsg.toString();
		}catch (Exception e) {
			logger.error(e.getMessage());
			// Falls back to toString because getMessage can be null, as it often is for a
			// NullPointerException.
			return e.getMessage() != null ? e.getMessage() : e.toString();
		}
	}
	/**
	 * 根据条件查询录音记录信息
	 */
	@SuppressWarnings("rawtypes")
	public String queryQualityRecord(String inputXml) {
		StringBuffer retValue = new StringBuffer();
		// The map holds pageSize and pageNum only when parsing reached its normal end; after a
		// parse exception both lookups below return null.
		Map m = parseQueryRecordXML(inputXml);
		RecordFindCondition cnd = (RecordFindCondition) m.get("cnd");
		// The parser's empty-condition message does not stop the query: it still runs with the
		// unset condition, and the message is echoed in the reply.
		StringBuffer errorMessage = (StringBuffer) m.get("errorMessage");
		String pageSize = (String) m.get("pageSize");
		String pageNum = (String) m.get("pageNum");
		PageViewObject pageViewObject=null;
		Collection rowList = null;
		try {
			HibernateRecord hibernateRecord = (HibernateRecord) DefaultBeanFactory.getBean("HibernateRecord");
			 // A missing or non-numeric pagenum/pagesize throws NumberFormatException here.
			 // pageViewObject then stays null and the reply carries only the global info with the
			 // error text.
			 pageViewObject = hibernateRecord.findRecordsByCondition(Integer.parseInt(pageNum), Integer.parseInt(pageSize), cnd);
			
		} catch (Exception e) {
			logger.error(e.getMessage());
			errorMessage.append(e.getMessage());
		}
		// Both branches write the same globalinfo block; only a non-null page object adds a
		// recordlist element.
		if(pageViewObject!=null){	
			rowList = pageViewObject.getRowList();
			retValue.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			retValue.append("<xmlinfo><globalinfo>");
			retValue.append("<executetime>" + DateUtil.dateToStringWithTime(new Date()) + "</executetime>");
			retValue.append("<errormessage>" + errorMessage.toString() + "</errormessage>");
			retValue.append("</globalinfo>");
			if (rowList != null && rowList.size() > 0) {
				// rowcount is the total that PageViewObject reports for the condition across all
				// pages.
				retValue.append("<recordlist  rowcount=\"" + pageViewObject.getTotalCount() + "\" rowbegin=\"" + rowList.size() + "\">");
				Iterator iter = rowList.iterator();
				while(iter.hasNext()){
				 	TblQualityRecord tqr = (TblQualityRecord) iter.next();
				 	// trimToEmpty turns null fields into empty text, so no field prints as "null".
				 	retValue.append("<recordinfo  recordid=\"" + StringUtils.trimToEmpty(tqr.getAcceptCallId()) + "\">");
				 	retValue.append("<callno>" + StringUtils.trimToEmpty(tqr.getCallinTeleNo()) + "</callno>");
				 	retValue.append("<calledno>" + StringUtils.trimToEmpty(tqr.getCalledNo()) + "</calledno>");
				 	retValue.append("<username>" +  StringUtils.trimToEmpty(tqr.getAcceptAgentCode()) + "</username>");
				 	retValue.append("<ext>" + StringUtils.trimToEmpty(tqr.getExtentionNo()) + "</ext>");
				 	retValue.append("<starttime>" + StringUtils.trimToEmpty(tqr.getStartTime()) + "</starttime>");
				 	retValue.append("<endtime>" + StringUtils.trimToEmpty(tqr.getEndTime()) + "</endtime >");
				 	retValue.append("<businessid>" + StringUtils.trimToEmpty(tqr.getBusinessId()) + "</businessid>");
				 	retValue.append("<businesstype>" + StringUtils.trimToEmpty(tqr.getBusinessType()) + "</businesstype>");
				 	retValue.append("</recordinfo>");
				 	
				}	
			}else{
				// An empty page still yields a recordlist element with the total count and zero.
				retValue.append("<recordlist  rowcount=\"" + pageViewObject.getTotalCount() + "\" rowbegin=\"" + 0 + "\">");
			}
			retValue.append("</recordlist></xmlinfo>");
		}else{
			retValue.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			retValue.append("<xmlinfo><globalinfo>");
			retValue.append("<executetime>" + DateUtil.dateToStringWithTime(new Date()) + "</executetime>");
			retValue.append("<errormessage>" + errorMessage.toString() + "</errormessage>");
			retValue.append("</globalinfo></xmlinfo>");
		}
		return retValue.toString();
		
	}
	/**
	 * 存储呼出失败原因
	 */
	@SuppressWarnings("rawtypes")
	public String callOutFailureReason(String inputXml) {
		StringBuffer retValue = new StringBuffer();
		Map m = parseCallOutFailureReason(inputXml);
		FailureReason fr = (FailureReason) m.get("failureReason");
		StringBuffer errorMessage=(StringBuffer) m.get("errorMessage");
		try {
			IJdbcDAO jdbcDao=(IJdbcDAO)DefaultBeanFactory.getBean("JdbcDAOUtil2"); 
			// The insert names no columns, so the table's column order must match the parameter
			// order below, from call id at index 0 to memo2 at index 9.
			String sql="insert into CALL_OUT_FAILURE_REASON values (?,?,?,?,?,?,?,?,?,?)";
			// Parameters are filled even when parsing failed; fields the parser never set are null
			// here.
			String[] params=new String[10];
			params[0]=fr.getCallId();
			params[1]=fr.getFailNo();
			params[2]=fr.getCallNo();
			params[3]=fr.getWorkExt();
			params[4]=fr.getUserId();
			params[5]=fr.getBusinessId();
			params[6]=fr.getBusinessType();
			params[7]=fr.getCompanyId();
			params[8]=fr.getMemo1();
			params[9]=fr.getMemo2();
			// A message collected while parsing (bad XML, missing callid or failno) stops the insert.
			if (errorMessage.length() == 0) {
				jdbcDao.executeUpdate(sql, params);
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			// Database errors are appended after any parse messages, with the same "^" separator.
			errorMessage.append(e.getMessage() + "^");
		}
		retValue.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		retValue.append("<xmlinfo><globalinfo>");
		retValue.append("<executetime>" + DateUtil.dateToStringWithTime(new Date()) + "</executetime>");
		retValue.append("<errormessage>" +errorMessage.toString() + "</errormessage>");
		// A call id that was never set prints as the text "null" through string concatenation.
		retValue.append("<callid>"+fr.getCallId()+"</callid>");
		retValue.append("</globalinfo></xmlinfo>");
		return retValue.toString();
	}
	/**
	 * 解析呼出时 存储的失败原因
	 * @param xml
	 * @return
	 */
	private Map parseCallOutFailureReason(String xml) {
		// Reads only serviceinfo elements and does not call MultiTenantTools itself.
		Map map = new HashMap();
		StringBuffer errorMessage = new StringBuffer();
		FailureReason fr = new FailureReason();

		try {
			Document doc = parseXml(xml);
			// Prints the raw request to standard output before reading it.
			System.out.println(xml);
			// If no serviceinfo element exists, no required-field message is added, so the caller
			// goes on to insert a row whose parameters are all null.
			List recordInfoList = doc.selectNodes("//serviceinfo");
			for (int i = 0; i < recordInfoList.size(); i++) {
				Element el = (Element) recordInfoList.get(0);
				String callId = StringUtils.trimToEmpty(el.elementText("callid"));
				String failNo = StringUtils.trimToEmpty(el.elementText("failno"));
				String callNo=StringUtils.trimToEmpty(el.elementText("callno"));
				String workExt=StringUtils.trimToEmpty(el.elementText("workext"));
				String userId=StringUtils.trimToEmpty(el.elementText("userid"));
				// XML names are case-sensitive, so this request must spell businessId and
				// businessType in camel case, while the query request uses all lower case.
				String businessId=StringUtils.trimToEmpty(el.elementText("businessId"));
				String businessType=StringUtils.trimToEmpty(el.elementText("businessType"));
				String companyId=StringUtils.trimToEmpty(el.elementText("companyid"));
				String memo1=StringUtils.trimToEmpty(el.elementText("memo1"));
				String memo2=StringUtils.trimToEmpty(el.elementText("memo2"));
				// A missing callid or failno adds a message and leaves that field unset; the other
				// eight fields are still copied.
				if ("".equals(callId)) {
					errorMessage.append("呼叫ID必填！" + "^");
				} else {
					fr.setCallId(callId);
				}
				if ("".equals(failNo)) {
					errorMessage.append("失败原因必填！" + "^");
				} else {
					fr.setFailNo(failNo);
				}
				fr.setCallNo(callNo);
				fr.setBusinessId(businessId);
				fr.setBusinessType(businessType);
				fr.setCompanyId(companyId);
				fr.setWorkExt(workExt);
				fr.setUserId(userId);
				fr.setMemo1(memo1);
				fr.setMemo2(memo2);
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			errorMessage.append(e.getMessage() + "^");
		}
		map.put("errorMessage", errorMessage);
		map.put("failureReason", fr);
		return map;
	}
	/**
	 * 根据条件进行标记录音
	 */
	@SuppressWarnings("rawtypes")
	public String markQualityRecord(String inputXml) {
		// Sets the isGood flag of the record whose id comes from siteid to the given isPerfect
		// value, and replies with only the global info.
		StringBuffer retValue = new StringBuffer();
		Map m = parseMarkQualityRecord(inputXml);
		RecordFindCondition cnd = (RecordFindCondition) m.get("cnd");
		StringBuffer errorMessage = (StringBuffer) m.get("errorMessage");
		
		try {
			HibernateRecord hibernateRecord = (HibernateRecord) DefaultBeanFactory.getBean("HibernateRecord");
			//添加标记录音
			String siteId = cnd.getId();//录音流水号
			String isPerfect = cnd.getIsPerfect();//是否标记为优秀录音
			// The parser sets these two values only when they are non-empty; the guard skips the
			// update when either is empty.
			if(!"".equals(siteId) && !"".equals(isPerfect)){
				TblQualityRecord tqr = hibernateRecord.getQualityRcord(siteId);
				tqr.setIsGood(isPerfect);
				hibernateRecord.updateQualityRecord(tqr);
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			// Appended without the "^" separator that the parser uses.
			errorMessage.append(e.getMessage());
		}
		retValue.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		retValue.append("<xmlinfo><globalinfo>");
		retValue.append("<executetime>" + DateUtil.dateToStringWithTime(new Date()) + "</executetime>");
		retValue.append("<errormessage>" + errorMessage.toString() + "</errormessage>");
		retValue.append("</globalinfo></xmlinfo>");
		return retValue.toString();
	}
	/**
	 * 解析meakedQualityrecord 添加录音的信息
	 * @param xml
	 * @return
	 */
	private Map parseMarkQualityRecord(String xml) {
		// Puts siteid and isPerfect into a condition object and adds one message for each that is
		// missing.
		Map map = new HashMap();
		StringBuffer errorMessage = new StringBuffer();
		RecordFindCondition cnd = new RecordFindCondition("true");
		try {
			// Switches the data source from the request content, so that the caller's later
			// database calls use it.
			MultiTenantTools.paraAndChangeDataSource(xml);			
			Document doc = parseXml(xml);
			List recordInfoList = doc.selectNodes("//recordinfo");
			for (int i = 0; i < recordInfoList.size(); i++) {
				Element el = (Element) recordInfoList.get(0);
				String siteId = StringUtils.trimToEmpty(el.elementText("siteid"));
				// Reads the camel-case element isPerfect; the interaction-id request uses
				// isperfect.
				String isPerfect = StringUtils.trimToEmpty(el.elementText("isPerfect"));
				if ("".equals(siteId)) {
					errorMessage.append("录音流水号必填！" + "^");
				}
				else{
					cnd.setId(siteId);
				}
				if ("".equals(isPerfect)) {
					errorMessage.append("是否优秀必填！" + "^");
				}
				else{
					cnd.setIsPerfect(isPerfect);
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			errorMessage.append(e.getMessage() + "^");
		}
		map.put("errorMessage", errorMessage);
		map.put("cnd",cnd);
		return map;
		
	}
	
	/**
	 * 解析查询提交的XML，转换为查询条件
	 * @param xml
	 * @return
	 */
	private Map parseQueryRecordXML(String xml){
		// Fills a RecordFindCondition from the first serviceinfo element; pagesize and pagenum are
		// returned beside it as raw strings.
		String pageSize = null;
		String pageNum = null;
		Map map = new HashMap();
		StringBuffer errorMessage = new StringBuffer();
		RecordFindCondition cnd = new RecordFindCondition("true");
		try {
			//接收数据库串联
			MultiTenantTools.paraAndChangeDataSource(xml);
			Document doc = parseXml(xml);
			List serviceInfoList = doc.selectNodes("//serviceinfo");
			for(int i=0;i<serviceInfoList.size();i++){
				/**
				<serviceinfo>
					<pagesize></pagesize>
					<pagenum></pagenum>
				    <siteid></siteid>
				    <callno></callno>
				    <calledno></calledno>   
				    <userId></userId>
				    <ext></ext>
				    <starttime></starttime>
				    <endtime></endtime>
				    <businessid></businessid>
				    <businesstype></businesstype>
				 </serviceinfo>
				 */
				Element el = (Element) serviceInfoList.get(0);
				pageSize = StringUtils.trimToEmpty(el.elementText("pagesize"));
				pageNum = StringUtils.trimToEmpty(el.elementText("pagenum"));
				String siteId =StringUtils.trimToEmpty( el.elementText("siteid"));
				String callNo =StringUtils.trimToEmpty( el.elementText("callno"));
				String calledNo = StringUtils.trimToEmpty(el.elementText("calledno"));
				String userId = StringUtils.trimToEmpty(el.elementText("userId"));
				String ext = StringUtils.trimToEmpty(el.elementText("ext"));
				String startTime = StringUtils.trimToEmpty( el.elementText("starttime"));
				String endTime = StringUtils.trimToEmpty(el.elementText("endtime"));
				String businessId = StringUtils.trimToEmpty(el.elementText("businessid"));
				String businessType =StringUtils.trimToEmpty( el.elementText("businesstype"));
				// Paging values alone are not a condition: if every filter field is empty, only a
				// message is added and the condition stays unset.
				if("".equals(siteId) && "".equals(callNo) && "".equals(calledNo) && "".equals(userId)&& "".equals(ext)&& 
						"".equals(ext)&& "".equals(startTime) && "".equals(endTime) && "".equals(businessId) && "".equals(businessType)){
					errorMessage.append("please input a query of condition "+"^");
				}
				else{
					cnd.setId(siteId);//流水号
					cnd.setCallInNO(callNo);//主叫号码
					cnd.setCalledNo(calledNo);//被叫号码
					cnd.setStrUserCode(userId);//坐席工号
					cnd.setExt(ext);//分机号
					if(!"".equals(startTime)){
						// A value shaped like yyyy-MM-dd HH:mm:ss gives its first ten characters
						// as the date and characters 11 to 18 as the time. A value shorter than 19
						// characters throws, and the catch below returns a map without paging
						// values.
						String substartDate = startTime.substring(0,10);
						String subStartTime = startTime.substring(11,19);
						cnd.setStartDate(substartDate);//开始日期
						cnd.setStartTime(subStartTime);//开始时间
					}
					if(!"".equals(endTime)){
						String subEndDate = endTime.substring(0,10);
						String subEndTime = endTime.substring(11,19);
						cnd.setEndDate(subEndDate);//结束日期
						cnd.setEndTime(subEndTime);//结束时间;
					}
					cnd.setBusinessId(businessId);//关联业务ID
					cnd.setBusinessType(businessType);//关联业务类型
					
				}
			}
			// Only this normal path stores the paging values; the catch path below stores just the
			// errors and the condition.
			map.put("pageSize",pageSize);
			map.put("pageNum", pageNum);
			map.put("errorMessage", errorMessage);
			map.put("cnd",cnd);
			return map;
		} catch (Exception e) {
			logger.error(e.getMessage());
			errorMessage.append(e.getMessage()+"^" );
		}
		map.put("errorMessage", errorMessage);
		map.put("cnd",cnd);
		return map;
		
	}
	/**
	 * 录音上传成功后，调用此接口 返回 录音编号
	 */
	@SuppressWarnings("rawtypes")
	public String getInteractionID(String inputXml) {
	    // Reads the recording data into a new record and asks the configured remote service for
	    // the latest interaction id of the switch and extension. It stores the record under that
	    // id unless one already exists and replies with the id.
	    StringBuffer retValue = new StringBuffer();
		Map m = parseGetInteractionIDXML(inputXml);
		TblQualityRecord tqr = (TblQualityRecord) m.get("tqr");
		String switchId = tqr.getSwitchId();
		String extNo = tqr.getExtentionNo();
		
		// A parse failure does not stop the method; it continues with whatever fields were set.
		StringBuffer errorMessage=(StringBuffer) m.get("errorMessage");
		Integer interactionID=null;
		Client client = null;
		try {
			// switchid and extno must be integer text; a blank or non-numeric value throws here,
			// before the pause and the remote call, and interactionid stays null.
			int iSwitchIDInt = Integer.parseInt(switchId);
			int iagentIDInt = Integer.parseInt(extNo);
			// The service address is read from the NICE_WS_URL configuration property on every
			// call; a malformed value is caught as MalformedURLException.
			String url = ConstantConfig.getProperty("NICE_WS_URL");
			// Every request blocks its thread for a fixed 3000 ms before contacting the service.
			Thread.sleep(3000);
			client = new Client(new URL(url));
			Object[] results = client.invoke("GetLastInteractionIDByStation",new Object[]{iSwitchIDInt,iagentIDInt});
			// The id is taken from the second element of the returned array; a non-Integer value
			// there fails the cast and is reported as an error.
			interactionID=(Integer)results[1];
			String recordId = String.valueOf(interactionID.intValue());
			tqr.setAcceptCallId(recordId);
			HibernateRecord hibernateRecord = (HibernateRecord) DefaultBeanFactory.getBean("HibernateRecord");
			// Looks up the new id first and inserts only when no record exists, so repeated calls
			// for the same interaction add one row.
			TblQualityRecord record = hibernateRecord.getQualityRcord(recordId);
			if(record == null) {
			    hibernateRecord.addQualityRecord(tqr);
			}
			
		}catch (MalformedURLException e) {
			logger.error(e.getMessage());
			errorMessage.append(e.getMessage()+"^" );
		} catch (Exception e) {
			logger.error(e.getMessage());
			errorMessage.append(e.getMessage()+"^" );
		} finally {
			// The client is closed in finally whether or not the call succeeded; it is null if the
			// failure came before construction.
			if (client != null) {
				client.close();
			}
		}
		retValue.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		retValue.append("<xmlinfo><globalinfo>");
		retValue.append("<executetime>" + DateUtil.dateToStringWithTime(new Date()) + "</executetime>");
		retValue.append("<errormessage>" + errorMessage.toString() + "</errormessage>");
		// Prints "null" when no id was obtained.
		retValue.append("<interactionid>"+interactionID+"</interactionid>");
		retValue.append("</globalinfo></xmlinfo>");
		return retValue.toString();
	}
	
	/**
	 * Builds a TblQualityRecord from the first recordinfo element, without saving it, and returns
	 * it with the parse errors.
	 */
	private Map parseGetInteractionIDXML(String xml) {
		StringBuffer errorMessage = new StringBuffer();
		TblQualityRecord tqr = new TblQualityRecord();
		Map map=new HashMap();
		try {
			MultiTenantTools.paraAndChangeDataSource(xml);
			Document doc = parseXml(xml);
			List recordInfoList = doc.selectNodes("//recordinfo");
			for (int i = 0; i < recordInfoList.size(); i++) {
				Element el = (Element) recordInfoList.get(0);
				String switchId = StringUtils.trimToEmpty(el.elementText("switchid"));
				String extNo = StringUtils.trimToEmpty(el.elementText("extno"));
				String workNo = StringUtils.trimToEmpty(el.elementText("workno"));
				String callId = StringUtils.trimToEmpty(el.elementText("callid"));
				String fileName = StringUtils.trimToEmpty(el.elementText("filename"));
				String callNo =StringUtils.trimToEmpty( el.elementText("callno"));
				String calledNo = StringUtils.trimToEmpty( el.elementText("calledno"));
				String startTime = StringUtils.trimToEmpty( el.elementText("starttime"));
				String endTime = StringUtils.trimToEmpty(el.elementText("endtime"));
				String callDirection=StringUtils.trimToEmpty(el.elementText("calldirection"));
				String isPerfect=StringUtils.trimToEmpty(el.elementText("isperfect"));
				
					tqr.setSwitchId(switchId);
					tqr.setExtentionNo(extNo);
					// The work number is mapped through the cc.agentUserID dictionary, and the raw
					// work number is kept when the lookup comes back blank.
					String userId = StringUtils.trimToEmpty(DictionaryUtil.getName("cc.agentUserID", workNo));
					userId = StringUtils.isNotBlank(userId) ? userId : workNo;
					tqr.setAcceptAgentCode(userId);
					tqr.setRecordFile(fileName);
					tqr.setCallinTeleNo(callNo);
					tqr.setCalledNo(calledNo);
					
					tqr.setStartTime(startTime);
					tqr.setEndTime(endTime);
					// The length is element 3 of the array that DateUtil.getOdds returns for the
					// two times. If that call throws, the isGood and service-type setters below
					// are skipped and only an error is recorded.
					tqr.setLength(String.valueOf(DateUtil.getOdds(startTime, endTime)[3]));
					tqr.setIsGood(isPerfect);
					tqr.setServiceType(callDirection);
					
					/*
					<recordinfo>
				        <switchid></switchid>
						<extno></extno>
						<workno></workno>
						<callid></callid>
						<callno></callno>
						<calledno></calledno>
				        <starttime></starttime>
				        <endtime></endtime>
				        <filename></filename> 
				 */
				
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			errorMessage.append(e.getMessage()+"^" );
		}
		map.put("tqr",tqr);
		map.put("errorMessage",errorMessage);
		return map;
	}

	/**
	 * 解析XML文本，不加载外部实体和外部DTD
	 */
	private static Document parseXml(String xml) throws Exception {
		// A new reader is built on each call, and its features must be set before read is invoked.
		SAXReader reader = new SAXReader();
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return reader.read(new StringReader(xml));
	}
}
