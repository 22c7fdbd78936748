/*
 * Writes a small BeanShell rule to a temporary file and runs it over a list of map facts. The rule
 * must edit the fact in place. A missing rule file must raise a runtime exception with a not-found
 * message. A script that does not parse must raise one with a failure message.
 */
package com.caltavex.service.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Rule files are BeanShell scripts over the facts. */
public class RuleEngineUtilTest {

	@Test
	public void aRuleChangesItsFactAndBadRulesFail() throws Exception {
		File rule = File.createTempFile("stage", ".bsh");
		FileWriter w = new FileWriter(rule);
		w.write("if (fact.get(\"stage\").equals(\"new\")) fact.put(\"stage\", \"process\");");
		w.close();
		Map ticket = new HashMap();
		ticket.put("stage", "new");
		List facts = new ArrayList();
		facts.add(ticket);
		// The script refers to the map as fact, and the ticket's stage moves from new to process.
		RuleEngineUtil.executeRules(rule.getPath(), facts);
		assertEquals("process", ticket.get("stage"));
		try {
			RuleEngineUtil.executeRules("no-such-rule.bsh", facts);
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("不存在"));
		}
		w = new FileWriter(rule);
		// An unfinished call, so running the rule fails.
		w.write("fact.put(");
		w.close();
		try {
			RuleEngineUtil.executeRules(rule.getPath(), facts);
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("规则执行失败"));
		}
		rule.delete();
	}
}
