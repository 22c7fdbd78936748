package com.caltavex.service.lightworkflow.util;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The query-condition expressions of the workflow files: variables from the context, lists as quoted values, unknown ones empty. */
public class ExpressionUtilTest {

	@Test
	public void replacesVariables() {
		Map context = new HashMap();
		context.put("userId", "ann");
		context.put("roles", new String[] { "r1", "r2" });
		assertEquals("t.currentUserId = 'ann' and t.blank1 in ('r1','r2') and t.blank2 = ''",
				ExpressionUtil.replace("t.currentUserId = '${userId}' and t.blank1 in (${roles}) and t.blank2 = '${deptId}'", context));
		assertEquals("1=1", ExpressionUtil.replace("1=1", null));
		assertEquals("", ExpressionUtil.replace(null, context));
	}
}
