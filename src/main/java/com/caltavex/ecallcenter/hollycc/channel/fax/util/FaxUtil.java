/*
 * Static entry points to the "cc.faxmanager" bean from DefaultBeanFactory. Batch sending first
 * validates the MultiFax, collecting errors into a list, and throws a BusinessException listing
 * them before anything reaches FaxManager. The two counters cast the same bean to Statisticsable
 * and ask for the undone counts of inbound and outbound faxes.
 */
package com.caltavex.ecallcenter.hollycc.channel.fax.util;

import com.caltavex.ecallcenter.hollycc.channel.fax.model.MultiFax;
import com.caltavex.ecallcenter.hollycc.channel.fax.service.FaxManager;
import com.caltavex.ecallcenter.hollycc.workstat.service.Statisticsable;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.system.exception.BusinessException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

/**
 * 
 * 类描述：传真工具类 
 */
public class FaxUtil {
	
	/**
	 * 批量发送传真
	 * 先检查传真有效性，各种参数是否按规则填写，再交由传真服务发送
	 * @param multiFax
	 * @return
	 */
	public static String[] batchSendFax(MultiFax multiFax) throws BusinessException{
		List errorLs = new ArrayList();
		//先检查传真是否有效
		if(!multiFax.validate(errorLs)){
			// ArrayUtils.toString turns the collected error list into the exception message.
			throw new BusinessException("参数检查未通过!"+ArrayUtils.toString(errorLs));
		}
		FaxManager faxManager = (FaxManager)DefaultBeanFactory.getBean("cc.faxmanager");
		return faxManager.batchSendFaxOut(multiFax);
		
	}
	
	///获得客户的接收传真量：未处理的接收传真总量
	public static int getPersonalFaxInUndo(){
		Statisticsable faxManager = (Statisticsable)DefaultBeanFactory.getBean("cc.faxmanager");
		return faxManager.getUndoNum("statobject.faxin",null);
	}
	///获得客户的发送传真量：未处理的发送传真总量 
	public static int getPersonalFaxOutUndo(){
		Statisticsable faxManager = (Statisticsable)DefaultBeanFactory.getBean("cc.faxmanager");
		// Same call as the inbound counter, but with the outbound statistics key.
		return faxManager.getUndoNum("statobject.faxout",null);
	}
	
	
}
