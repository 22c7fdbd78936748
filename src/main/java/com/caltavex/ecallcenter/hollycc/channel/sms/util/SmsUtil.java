/*
 * Static helpers that fetch the cc.smsmanager bean from the bean factory on each call: one
 * validates a multi-recipient SMS and passes it on for batch sending, and two read undo counts for
 * incoming and outgoing SMS through the bean's Statisticsable view.
 */
package com.caltavex.ecallcenter.hollycc.channel.sms.util;

import com.caltavex.ecallcenter.hollycc.channel.sms.model.MultiSms;
import com.caltavex.ecallcenter.hollycc.channel.sms.service.SmsManager;
import com.caltavex.ecallcenter.hollycc.workstat.service.Statisticsable;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.system.exception.BusinessException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class SmsUtil {
	
	/**
	 * Validation fills errorLs, and the messages are joined into the exception text. Nothing is
	 * sent unless validate returns true; otherwise the array from batchSendSmsOut is returned as
	 * is.
	 */
	public static String[] batchSendSms(MultiSms multiSms)throws BusinessException{
		List errorLs = new ArrayList();
		if(!multiSms.validate(errorLs)){
			throw new BusinessException("参数检查未通过!" + ArrayUtils.toString(errorLs));
		}
		
		SmsManager smsManager = (SmsManager)DefaultBeanFactory.getBean("cc.smsmanager");
		return smsManager.batchSendSmsOut(multiSms);
		
	
	}
	
/**
 * Same bean as above, cast to Statisticsable instead; the second argument to getUndoNum is always
 * null here.
 */
public static int getPersonalSmsInUndo(){
		
		Statisticsable smsManager = (Statisticsable) DefaultBeanFactory.getBean("cc.smsmanager");
		
		return smsManager.getUndoNum("statobject.smsin", null);
	}
	
	public static int getPersonalSmsOutUndo(){
		
		Statisticsable smsManager = (Statisticsable) DefaultBeanFactory.getBean("cc.smsmanager");
		
		return smsManager.getUndoNum("statobject.smsout", null);
	}
}
