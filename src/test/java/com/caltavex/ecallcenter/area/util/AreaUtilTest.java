/*
 * Checks how AreaUtil places a phone number using CC_AREA prefixes and CC_AREA_MOBILE rows, and
 * how it names an area by its parents. The helper puts every area under the same province. The
 * local area code parameter is set only inside the try and deleted in finally, so later lookups
 * run without it.
 */
package com.caltavex.ecallcenter.area.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class AreaUtilTest {

	private static void area(String code, String prefix, String city, String county) {
		WebTest.jdbc().update("insert into CC_AREA (AREA_CODE, PHONE_TITLE, PARENT_PROVINCE, PARENT_CITY, PARENT_COUNTY) values (?,?,?,?,?)",
				new Object[] { code, prefix, "P9HB", city, county });
	}

	@Test
	public void numbersAreLocatedByMobileOrLandlinePrefix() {
		area("P9WH", "027", "P9WH", null);
		area("P9SY", "0719", "P9SY", null);
		// Shares the 0719 prefix with its parent city; the lookup below expects the city, not this
		// county.
		area("P9XX", "0719", "P9SY", "P9XX");
		WebTest.jdbc().update("insert into CC_AREA_MOBILE (MOBILE_TITLE, AREA_CODE) values ('9876', 'P9SY')");
		assertEquals("P9WH", AreaUtil.getInfoByPhone("02787654321").getAreaCode());
		assertEquals("P9SY", AreaUtil.getInfoByPhone("071987654321").getAreaCode());
		assertEquals("P9SY", AreaUtil.getInfoByPhone("013898765432").getAreaCode());
		assertNull(AreaUtil.getInfoByPhone("16698765432"));
		// Province, city and county codes joined with hyphens.
		assertEquals("P9HB-P9SY-P9XX", AreaUtil.getAreaInfoByAreaCode("P9XX"));
		WebTest.jdbc().update("insert into CC_SYS_PARAM (PARA_ID, PARA_VALUE) values ('LocalAreaCode', '027')");
		try {
			// With local area code 027, a number without a prefix falls in that area, and a mobile
			// number gains a leading zero.
			assertEquals("P9WH", AreaUtil.getInfoByPhone("87654321").getAreaCode());
			assertEquals("013898765432", AreaUtil.phoneLocalDeal("13898765432"));
		} finally {
			WebTest.jdbc().update("delete from CC_SYS_PARAM where PARA_ID='LocalAreaCode'");
		}
	}
}
