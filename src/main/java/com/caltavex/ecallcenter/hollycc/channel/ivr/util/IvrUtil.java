/*
 * Gives callers a static way to read the current user's count of open IVR incoming tasks, by
 * looking up the IVR service bean and querying it as a statistics source.
 */
package com.caltavex.ecallcenter.hollycc.channel.ivr.util;

import com.caltavex.ecallcenter.hollycc.channel.ivr.service.IvrManager;
import com.caltavex.ecallcenter.hollycc.workstat.service.Statisticsable;
import com.caltavex.framework.DefaultBeanFactory;

public class IvrUtil {
	
	/**
	 * 
		 * 描述：个人IVR进线未处理任务数量
		 *
		 * @return
		 *            int
	 */
	public static int getPersonalIvrInUndo(){
		// The bean registered under IvrManager.BEAN_ID must also implement Statisticsable, as
		// IvrManagerImpl does, or this cast fails.
		Statisticsable ivrManager = (Statisticsable) DefaultBeanFactory.getBean(IvrManager.BEAN_ID);
		return ivrManager.getUndoNum("statobject.ivrin", null);
	}
	
}
