/*
 * Builds a one-line HTML greeting for the logged-in user: the display name from the "user"
 * dictionary, today's date as month/day/year, and a short weekday name, separated by &nbsp;
 * entities.
 */
package com.caltavex.service.message.service.impl;

import com.caltavex.service.message.service.UserMessageManager;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.DictionaryUtil;

import java.util.Date;

/**
 * 
 * 用户信息的接口实现类<br>
 * 
 */

public class DefaultUserMessageManagerImpl implements UserMessageManager {


	/**
	 * 获得当前用户信息
	 * @see com.caltavex.service.message.service.UserMessageManager#getUserMessage()
	 */
	public String getUserMessage() {
		
		StringBuffer message = new StringBuffer();
		// Output looks like name&nbsp;M/D/YYYY&nbsp; Day, for example "&nbsp;1/5/" for January 5.
		message.append(DictionaryUtil.getNameOrCode("user", LoginUtil.getUserId()));
		message.append("&nbsp;");
		Date today = new Date();
		// java.util.Date counts months from 0 and years from 1900, hence the +1 and +1900; the day
		// of the month needs no offset.
		message.append(today.getMonth()+1).append("/");
		message.append(today.getDate()).append("/");
		message.append(today.getYear()+1900);

		int myweekday = today.getDay();
		//设置文本显示的周
		String weekday = "";
		// getDay returns 0 for Sunday through 6 for Saturday; the labels carry their own spaces,
		// so the output ends with text such as "&nbsp; Sun ".
		if (myweekday == 0) {
			weekday = " Sun ";
		}else if (myweekday == 1) {
			weekday = " Mon ";
		}else if (myweekday == 2) {
			weekday = " Tues ";
		}else if (myweekday == 3) {
			weekday = " Wed ";
		}else if (myweekday == 4) {
			weekday = " Thur ";
		}else if (myweekday == 5) {
			weekday = " Fri ";
		}else if (myweekday == 6) {
			weekday = " Sat ";
		}		
		message.append("&nbsp;").append(weekday);
		
		return message.toString();
	}

}
