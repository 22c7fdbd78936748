package com.caltavex.qcweb.qualityMark;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QualityUtilTool 
{
	/**
	 * 格式化时间
	 * @param date 时间
	 * @param strFormat 格式
	 * @return 格式化后的字符串
	 */
	public static String formatDate(Date date,String strFormat)
	{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(strFormat);

		return simpleDateFormat.format(date);
	}
}
