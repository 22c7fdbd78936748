/*
 * Fetches the arrangeQueryManager bean and maps each of size consecutive dates, starting at odate
 * in yyyy-MM-dd form, to that user's arrange records for the date. A size of zero or less gives an
 * empty map.
 */
package com.caltavex.ecallcenter.hollycc.arrange.util;

import com.caltavex.ecallcenter.hollycc.arrange.service.ArrangeQueryManager;
import com.caltavex.framework.DefaultBeanFactory;

import java.util.HashMap;
import java.util.Map;

public class ArrInterfaceUtil {
	public static Map QuaryArrTimes(String odate,int size,String userId){
		ArrangeQueryManager arrangeQueryManager = (ArrangeQueryManager)DefaultBeanFactory.getBean("arrangeQueryManager");
		Map map = new HashMap();
		for(int i= 0;i<size;i++){
			// i = 0 is odate itself. For example, "2024-01-31" with size 2 covers "2024-01-31" and
			// "2024-02-01".
			String Sdate = ArrangeUtil.DateAdd(odate, i);
			map.put(Sdate, arrangeQueryManager.QueryArrange(Sdate, userId));
		}
		return map;
	}

}
