/*
 * Combines a configured list of ScriptChecker objects to decide whether a script is in use, may be
 * modified or deleted, and which domains use it. Each method walks the list in order and skips
 * null entries. The three checks stop at the first checker that decides, while getScriptDomains
 * visits every checker. With no checkers set, isUsed returns false, both checks pass, and
 * getScriptDomains returns null.
 */
package com.caltavex.service.script.util;

import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.service.ScriptChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * 脚本检测帮助类
 */
public class ScriptCheckerHelper {
	
	public final static String BEAN_ID = "script.scriptCheckerHelper";
	
	/**
	 * Injected through the setter; every entry is cast to ScriptChecker when read.
	 */
	private List scriptCheckers;
	
	public List getScriptCheckers() throws ScriptException {
		return scriptCheckers;
	}
	
	public void setScriptCheckers(List scriptCheckers)
			throws ScriptException {
		this.scriptCheckers = scriptCheckers;
	}

	/**
	 * 检测该脚本是否被使用
	 * @param scriptId 脚本id
	 * @return boolean
	 * @throws ScriptException
	*/
	public boolean isUsed(String scriptId) throws ScriptException {
		boolean re= false;
		List checkers = getScriptCheckers();
		if(checkers != null && checkers.size() > 0) {
			for(int i=0;i< checkers.size();i++) {
				ScriptChecker checker = (ScriptChecker)checkers.get(i);
				if(checker != null) {
					// Any nonzero use status counts as used, and the loop stops at the first one.
					if(checker.getScriptUseStatus(scriptId) != 0){
						re = true;
						break;
					}
				}
			}
		}
		return re;
	}
	
	/**
	 * 检查脚本修改的合法性
	 * @param scriptId 脚本id
	 * @return boolean
	*/
	public boolean modifyCheck(String scriptId) {
		boolean re= true;
		List checkers = getScriptCheckers();
		if(checkers != null && checkers.size() > 0) {
			for(int i=0;i< checkers.size();i++) {
				ScriptChecker checker = (ScriptChecker)checkers.get(i);
				if(checker != null) {
					// A checker returning 0 vetoes the change; any other value lets the loop
					// continue.
					if(checker.modifyCheck(scriptId) == 0){
						re = false;
						break;
					}
				}
			}
		}
		return re;
	}
	
	
	/**
	 * 检查脚本被删除的合法性
	 * @param scriptId 脚本id
	 * @return boolean
	*/
	public boolean delCheck(String scriptId) {
		boolean re= true;
		List checkers = getScriptCheckers();
		if(checkers != null && checkers.size() > 0) {
			for(int i=0;i< checkers.size();i++) {
				ScriptChecker checker = (ScriptChecker)checkers.get(i);
				if(checker != null) {
					// Same veto rule as modifyCheck: 0 from any checker blocks deletion.
					if(checker.delCheck(scriptId) == 0){
						re = false;
						break;
					}
				}
			}
		}
		return re;
	}
	
	/**
	 * 获取脚本的使用域列表
	 * 
	*/
	public List getScriptDomains(String scriptId){
		List allDomains = null;
		List checkers = getScriptCheckers();
		if(checkers != null && checkers.size() > 0) {
			for(int i=0;i< checkers.size();i++) {
				ScriptChecker checker = (ScriptChecker)checkers.get(i);
				if(checker != null) {
					// Domains are collected only from checkers whose delCheck returns 0 for this
					// script; the result stays null rather than empty when none contribute.
					if(checker.delCheck(scriptId) == 0){
						List domains = checker.getScriptDomains(scriptId);
						if(domains != null && domains.size() > 0){
							if(allDomains == null){
								allDomains = new ArrayList();
							}
							allDomains.addAll(domains);
						}
					}
				}
			}
		}
		
		return allDomains;
	}
}
