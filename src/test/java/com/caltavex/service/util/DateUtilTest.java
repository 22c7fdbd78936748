package com.caltavex.service.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateUtilTest {

	private static String text(Date d) {
		return DateUtil.dateToString(d, "yyyy-MM-dd HH:mm:ss");
	}

	private static String secondAfter(Date d) {
		return text(new Date(d.getTime() + 1000));
	}

	@Test
	public void periodBoundsCoverWholeMonthsSeasonsAndYears() {
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		assertEquals(year + "-01-01 00:00:00", text(DateUtil.yearBegin()));
		assertEquals(year + "-12-31 23:59:59", text(DateUtil.yearEnd()));
		assertEquals(0, (Integer.parseInt(DateUtil.dateToString(DateUtil.seasonBegin(), "M")) - 1) % 3);
		assertEquals(text(DateUtil.dateIncreaseByMonth(DateUtil.seasonBegin(), 3)), secondAfter(DateUtil.seasonEnd()));
		assertEquals(text(DateUtil.dateIncreaseByMonth(DateUtil.monthBegin(), 1)), secondAfter(DateUtil.monthEnd()));
	}
}
