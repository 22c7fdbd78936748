/*
 * Handles two XML requests: one stores a call record for quality checking, the other logs an
 * agent's rest reason. Each public method passes its request to a private parser that returns a
 * map of parsed values plus an error buffer. The public method writes to the database only when
 * that buffer is empty, adds any database exception text to it, and returns an XML reply with an
 * execution time and the error text. All parsing goes through one reader that does not load
 * external entities or DTDs.
 */
package com.caltavex.qcweb.nice.service.impl;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.qcweb.nice.service.CCBarService;
import com.caltavex.qcweb.plan.HibernateRecord;
import com.caltavex.qcweb.plan.po.TblQualityRecord;
import com.caltavex.webservice.MultiTenantTools;

import java.io.StringReader;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**********************************************************************
 * CC_BAR数据库操作
 * 
 **********************************************************************/

public class CCBarServiceImpl implements CCBarService {
	
	private Log logger = LogFactory.getLog(CCBarServiceImpl.class);
	
	/**
	 * The reply's preference element echoes the accept call id that parseAddRecord set on the
	 * record, so the caller can match the reply to its request.
	 */
	@Override
	public String addRecord(String xml) {
		
		StringBuffer retValue = new StringBuffer();
		
		Map m = this.parseAddRecord(xml);
		TblQualityRecord tqr = (TblQualityRecord) m.get("record");
		StringBuffer errorMessage = (StringBuffer) m.get("errorMessage");
		
		// 数据库操作
		try{
			// 保存质检记录
			HibernateRecord hibernateRecord = (HibernateRecord) DefaultBeanFactory
			.getBean("HibernateRecord");
			// The save is skipped when parsing reported an error, so a malformed request still
			// gets a reply that carries the parse error text.
			if (errorMessage.length() == 0) {
				hibernateRecord.addQualityRecord(tqr);
			}
		}catch(Exception e){
			logger.error(e.getMessage());
			// Here the exception text is appended as is, with no "^" after it.
			errorMessage.append(e.getMessage());
		}
		
		retValue.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		retValue.append("<xmlinfo><globalinfo>");
		retValue.append("<executetime>" + DateUtil.dateToStringWithTime(new Date()) + "</executetime>");
		retValue.append("<errormessage>" + errorMessage.toString() + "</errormessage>");
		retValue.append("<preference>" + tqr.getAcceptCallId() + "</preference>");
		retValue.append("</globalinfo></xmlinfo>");
		return retValue.toString();
	}
	
	
	
	@Override
	public String addRestReason(String xml) {

		StringBuffer retValue = new StringBuffer();

		Map m = this.parseAddRestReason(xml);
		StringBuffer errorMessage = (StringBuffer) m.get("errorMessage");

		String restReason = (String) m.get("restReason");
		String workNo = (String) m.get("workNo");
		String extNo = (String) m.get("extNo");
		String restLength = (String) m.get("restLength");
		// createTime is taken once and used both as the stored value and as the reply's
		// executetime, so the two always match.
		String createTime = DateUtil.getCurrentTime();


		try {
			IJdbcDAO jdbcDao = (IJdbcDAO) DefaultBeanFactory
					.getBean("JdbcDAOUtil2");
			// The insert names no columns, so params must follow the table's column order after
			// the sequence value; two of the seven columns get empty strings.
			String sql = "insert into cc_rest_reason_log values (SQ_INTASK.nextval,?,?,?,?,?,?,?)";
			String[] params = new String[]{
					workNo, // workno
					extNo, // extno
					restReason, // restReason
					"",
					createTime, // createTime
					restLength, // restLength
					"",
			};
			
			// With a parse error the insert is skipped and the reply returns that error.
			if (errorMessage.length() == 0) {
				jdbcDao.executeUpdate(sql, params);
			}

		} catch (Exception e) {
			logger.error(e.getMessage());
			// "^" separates messages in errorMessage.
			errorMessage.append(e.getMessage() + "^");
		}

		retValue.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		retValue.append("<xmlinfo><globalinfo>");
		retValue.append("<executetime>" + createTime + "</executetime>");
		retValue.append("<errormessage>" + errorMessage.toString()
				+ "</errormessage>");
		retValue.append("</globalinfo></xmlinfo>");
		return retValue.toString();
	}

	/**
	 * 解析xml，不加载外部实体
	 */
	private Document parseXml(String xml) throws Exception {
		// Features below turn off external general entities, external parameter entities and
		// external DTD loading; read errors propagate to each parser's catch.
		SAXReader reader = new SAXReader();
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return reader.read(new StringReader(xml));
	}

	/**
	 * 解析xml并返回各个节点对应值
	 */
	private Map parseAddRestReason(String xml) {

		Map map = new HashMap();

		StringBuffer errorMessage = new StringBuffer();

		String restReason = null;
		String workNo = null;
		String extNo = null;
		String restLength = null;

		try {
			Document doc = parseXml(xml);


			// Every match is visited, but each pass reads element 0, so the values come from the
			// first restinfo; with no match they stay null and no error is recorded.
			List recordInfoList = doc.selectNodes("//restinfo");// 查找符合查询条件的记录
			for (int i = 0; i < recordInfoList.size(); i++) {
				Element el = (Element) recordInfoList.get(0);

				restReason = StringUtils.trimToEmpty(el
						.elementText("restreason"));
				workNo = StringUtils.trimToEmpty(el.elementText("workno"));
				// The element name here is "extNo", whereas the record path reads "extno".
				extNo = StringUtils.trimToEmpty(el.elementText("extNo"));
				restLength = StringUtils.trimToEmpty(el
						.elementText("restlength"));
			}

		} catch (Exception e) {
			logger.error(e.getMessage());
			errorMessage.append(e.getMessage() + "^");
		}
		// These keys are what addRestReason reads; errorMessage is always put, even when empty.
		map.put("errorMessage", errorMessage);
		map.put("restReason", restReason);
		map.put("workNo", workNo);
		map.put("extNo", extNo);
		map.put("restLength", restLength);

		return map;
	}

	/**
	 * 解析xml并返回质检记录对象
	 */
	private Map parseAddRecord(String xml) {

		Map map = new HashMap();

		StringBuffer errorMessage = new StringBuffer();
		TblQualityRecord tqr = new TblQualityRecord();

		String preference = null;
		String workNo = null;
		String extNo = null;
		String userId = null;
		String callId = null;
		String fileName = null;
		String callNo = null;
		String calledNo = null;
		String startTime = null;
		String endTime = null;
		String callDirection = null;

		try {
			// Runs before parsing; if it throws, the catch below records the error and tqr keeps
			// none of the parsed values.
			MultiTenantTools.paraAndChangeDataSource(xml);
			Document doc = parseXml(xml);

			// As in parseAddRestReason, only the first recordinfo supplies values; with no match
			// every value stays null.
			List recordInfoList = doc.selectNodes("//recordinfo");// 查找符合查询条件的记录
			for (int i = 0; i < recordInfoList.size(); i++) {
				Element el = (Element) recordInfoList.get(0);

				preference = StringUtils.trimToEmpty(el
						.elementText("preference"));
				workNo = StringUtils.trimToEmpty(el.elementText("workno"));
				extNo = StringUtils.trimToEmpty(el.elementText("extno"));
				userId = StringUtils.trimToEmpty(el.elementText("userid"));
				callId = StringUtils.trimToEmpty(el.elementText("callid"));
				fileName = StringUtils.trimToEmpty(el.elementText("filename"));
				callNo = StringUtils.trimToEmpty(el.elementText("callno"));
				calledNo = StringUtils.trimToEmpty(el.elementText("calledno"));
				startTime = StringUtils.trimToEmpty(el.elementText("starttime"));
				endTime = StringUtils.trimToEmpty(el.elementText("endtime"));
				callDirection = StringUtils.trimToEmpty(el
						.elementText("calldirection"));

			}
			// Eight parsed values are copied onto the record; callNo becomes the calling number
			// and userId the accept agent code.
			tqr.setAcceptCallId(preference);
			tqr.setExtentionNo(extNo);
			tqr.setRecordFile(fileName);
			tqr.setCallinTeleNo(callNo);
			tqr.setCalledNo(calledNo);
			tqr.setStartTime(startTime);
			tqr.setEndTime(endTime);
			tqr.setAcceptAgentCode(userId);

		} catch (Exception e) {
			logger.error(e.getMessage());
			errorMessage.append(e.getMessage() + "^");
		}
		// The record is put even when parsing failed, because addRecord reads its accept call id
		// for the reply.
		map.put("record", tqr);
		map.put("errorMessage", errorMessage);

		return map;
	}
	
	

}
