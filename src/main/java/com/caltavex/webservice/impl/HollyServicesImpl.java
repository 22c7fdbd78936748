/*
 * Answers the blacklist and work-time checks with "Y" or "N" strings. checkBlack trims the phone
 * number and asks BlackListUtil. It answers N for blank input or any error. checkWorkTime fetches
 * the calendar manager bean on every call and asks whether the current moment is work time for the
 * model. It answers Y when that lookup fails. main is a test client that calls checkBlack over
 * XFire and prints the first result.
 */
package com.caltavex.webservice.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.blacklist.util.BlackListUtil;
import com.caltavex.service.calendar.service.CalendarDealManager;
import com.caltavex.webservice.HollyServices;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xerces.dom.DocumentImpl;
import org.codehaus.xfire.client.Client;

public class HollyServicesImpl implements HollyServices {

	private Log logger = LogFactory.getLog(HollyServicesImpl.class);
	// 判断是否是黑名单
	public String checkBlack(String phone) {
		logger.info("调用判断是否黑名单接口"+phone);
		
		if(StringUtils.trimToNull(phone) == null){
			return "N";
		}
		try {
			boolean flag = BlackListUtil.isRestrict(StringUtils.trimToEmpty(phone));
			return flag?"Y":"N";
		} catch (Exception e) {
			// Errors are logged with the number and reported as not blacklisted.
			logger.error("判断是否黑名单"+phone+"出现错误" ,e);
			return "N";
		}
	}
	// 根据接口判断当前是否在工作时间中
	public String checkWorkTime(String model) {
		boolean isWorkTime = true;
		if(StringUtils.trimToNull(model) == null){
			// A null or blank model falls back to default_model.
			model = "default_model";
		}
		try {
			CalendarDealManager cdm = (CalendarDealManager) DefaultBeanFactory.getBean("calendar.calendarDealManager");
			isWorkTime = cdm.isWorkTime(Calendar.getInstance(), model);
		} catch (Exception e) {
			// Any failure, in the bean lookup or in the calendar check, is reported as work time.
			isWorkTime = true;
		}
		return isWorkTime?"Y":"N";
	}
	
    //客户端调用的方法  
	public static void main(String[] args) {
		
		try {
			String url = "http://localhost:8096/cc2/services/WorkTimeWS?wsdl";
			Client client = new Client(new URL(url));
			Object[] results = client.invoke("checkBlack",
					new Object[] { "55501234" });

			System.out.println("length="+results.length);
			Object retValue = null;
			// The cast expects the first result to be a Xerces DOM document; any other type throws
			// ClassCastException, which the generic catch prints.
			DocumentImpl di = (DocumentImpl)results[0];
			System.out.println(results[0].getClass());
			System.out.println(di.toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		 
	}

}
