/*
 * Static wrappers that fetch the "TaiaerWSService" bean on each call and ask it for a TaiaerBean.
 * The lookup value goes into either the first or the second argument slot, with the other left
 * empty, along with a path string. getNameOrCode first checks against a configured
 * virtual-customer code.
 */
package com.caltavex.service.customer.util;

import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.customer.model.TaiaerBean;
import com.caltavex.service.customer.service.TaiaerWSService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TaiaerWSUtil {
	/** 日志对象. */
	private static final Log logger = LogFactory.getLog(TaiaerWSUtil.class);

	private static TaiaerWSService getTaiaerWSService() {
		TaiaerWSService taiaerWSService = (TaiaerWSService) DefaultBeanFactory
				.getBean("TaiaerWSService");
		return taiaerWSService;
	}

	/**
	 * 
	 * <p>
	 * 描述：调用泰尔接口查询客户
	 * <p>
	 * 
	 * @param internalCustnomer
	 *            String
	 * @return TaiaerBean
	 */
	public static TaiaerBean getTaiaerBean(String internalCustnomer) {
		
		// The internal customer number goes in the second slot, and the first is empty.
		TaiaerBean tb= getTaiaerWSService().getTaiaerBean("", internalCustnomer,
				"/XMLInfo/customers/customer");
		return tb;
	}

	/**
	 * 
	 * <p>
	 * 描述：调用泰尔接口查询客户
	 * <p>
	 * 
	 * @param chaneType,业务类型
	 * @param callno：用户信息
	 * @return TaiaerBean
	 */
	public static TaiaerBean getTaiaerBeanBy(String chaneType, String callno) {
		// callno goes in the first slot, and the second is empty.
		TaiaerBean tb= getTaiaerWSService().getTaiaerBean(callno, "",
				"/XMLInfo/customers/customer");
		return tb;
	}
	/**
	 * 
	 * <p>
	 * 描述：取得默认的信息
	 * <p>
	 * 
	 * @return TaiaerBean
	 */
	public static TaiaerBean getDefualt() {
		return null;
	}
	
	/**
	 * 
	 * <p>
	 * 描述：取得客户名称
	 * <p>
	 * @param code,传入客户编号或者客户编码
	 * @return 客户名称
	 */
	public static String getNameOrCode(String code) {
		// A code equal to the configured CC_VIRTUAL_CUSTOMER returns a fixed label without calling
		// the service.
		if(ConstantConfig.getProperty("CC_VIRTUAL_CUSTOMER").equals(code)){
			return "虚拟客户";
		}

		TaiaerBean tb = getTaiaerWSService().getTaiaerBean("", code,
				"/XMLInfo/csutomerinfolist/csutomerinfo/*");
		// No bean found means the result is null.
		if(tb != null){
			return tb.getCustomerName();
		}
		return null;
	}
}
