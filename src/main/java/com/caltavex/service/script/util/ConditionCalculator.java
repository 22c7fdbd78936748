/*
 * Evaluates a condition as a BeanShell script and returns its Boolean value; null or blank yields
 * true.
 */
package com.caltavex.service.script.util;

import bsh.EvalError;
import bsh.Interpreter;

import com.caltavex.service.script.exception.ScriptException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConditionCalculator {

	private static final Log logger = LogFactory
			.getLog(ConditionCalculator.class);

	public static Boolean calculate(String condition) throws ScriptException {
		if (condition == null || condition.trim().length() <= 0) {
			return new Boolean(true);
		}
		// A fresh interpreter per call keeps variables from carrying over between conditions.
		Interpreter interpreter = new Interpreter();
		Object result;
		try {
			result = interpreter.eval(condition);
			// A non-Boolean result makes this cast throw ClassCastException, which is not caught
			// here.
			return (Boolean) result;
		} catch (EvalError e) {
			logger.error(e);
			throw new ScriptException(e);
		}

	}
	
}
