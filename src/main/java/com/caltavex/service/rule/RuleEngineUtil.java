/*
 * Runs a BeanShell rule script on a list of facts. open looks the script up as a class-path
 * resource (without a leading slash), then under rules/, then as a file. executeRules reads it as
 * UTF-8, binds facts and the first fact, and evaluates it. Failures are rethrown as
 * BaseRuntimeException.
 */
package com.caltavex.service.rule;

import bsh.EvalError;
import bsh.Interpreter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

import com.caltavex.framework.exception.BaseRuntimeException;

/**
 * 规则引擎：规则文件是BeanShell脚本，按名称在类路径（先原名，再rules/目录下）或文件系统中查找。
 * 执行时脚本中可用facts（事实列表）和fact（第一个事实），脚本直接修改事实对象。
 */
public class RuleEngineUtil {

	public static void executeRules(String ruleFileName, List facts) {
		Interpreter bsh = new Interpreter();
		Reader reader = null;
		try {
			reader = new InputStreamReader(open(ruleFileName), "UTF-8");
			bsh.set("facts", facts);
			// fact is null for a null or empty list; for [a, b] it is a.
			bsh.set("fact", facts != null && facts.size() > 0 ? facts.get(0) : null);
			bsh.eval(reader);
		} catch (EvalError e) {
			throw new BaseRuntimeException("规则执行失败：" + ruleFileName + "：" + e.getMessage());
		} catch (IOException e) {
			throw new BaseRuntimeException("规则文件读取失败：" + ruleFileName + "：" + e.getMessage());
		} finally {
			// reader stays null when open fails, so nothing is closed then.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private static InputStream open(String name) throws IOException {
		if (name == null || name.length() == 0) {
			throw new BaseRuntimeException("未指定规则文件");
		}
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		// "/x.bsh" is looked up as "x.bsh", while the file check below uses the name as given.
		String path = name.startsWith("/") ? name.substring(1) : name;
		InputStream in = loader.getResourceAsStream(path);
		if (in == null) {
			in = loader.getResourceAsStream("rules/" + path);
		}
		if (in == null && new File(name).isFile()) {
			in = new FileInputStream(name);
		}
		if (in == null) {
			throw new BaseRuntimeException("规则文件不存在：" + name);
		}
		return in;
	}
}
