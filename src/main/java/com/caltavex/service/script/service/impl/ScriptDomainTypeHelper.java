/*
 * Indexes the configured script domain types by type code and answers lookups by code with
 * fallbacks. setScriptDomainTypes builds the map from the list, and the three lookups read it.
 * When the code or the map is missing, getDomainTypeName returns the code itself, getJsImplPath
 * returns "none" and getReferInfos returns null.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.service.ScriptDomainType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScriptDomainTypeHelper {
	public static final String BEAN_ID = "script.ScriptDomainTypeHelper";
	
	/**
	 * 脚本领域
	 */
	private List scriptDomainTypes;
	
	/**
	 * 脚本领域集合
	 */
	private Map scriptDomainTypeMap;
	
	/**
	 * @return the scriptDomainTypes
	 */
	public List getScriptDomainTypes() throws ScriptException {
		return scriptDomainTypes;
	}
	
	public Map getScriptDomainTypeMap() {
		return scriptDomainTypeMap;
	}

	/**
	 * @param scriptDomainTypes the scriptDomainTypes to set
	 */
	public void setScriptDomainTypes(List scriptDomainTypes) throws ScriptException {
		this.scriptDomainTypes = scriptDomainTypes;
		// A null or empty list leaves the map from any earlier assignment in place, or null if
		// there was none. A later duplicate of a type code replaces the earlier one.
		if (scriptDomainTypes == null || scriptDomainTypes.size() <= 0)
			return;
		
		scriptDomainTypeMap = new HashMap();
		for (int i = 0; i < scriptDomainTypes.size(); i++) {
			ScriptDomainType scriptDomainType = (ScriptDomainType)scriptDomainTypes.get(i);
			scriptDomainTypeMap.put(scriptDomainType.getTypeCode(), scriptDomainType);
		}
	}
	
	/**
	 * 根据脚本领域Code获得脚本领域的名称
	 * @param typeCode 脚本领域Code
	 * @return 脚本领域的名称
	 * @throws ScriptException
	 */
	public String getDomainTypeName(String typeCode) throws ScriptException {
		Map domainTypeMap = this.getScriptDomainTypeMap();
		String domainTypeName = null;
		if (domainTypeMap != null) {
			ScriptDomainType scriptDomainType = (ScriptDomainType)domainTypeMap.get(typeCode);
			if (scriptDomainType != null) {
				domainTypeName = scriptDomainType.getTypeName();
			}
		}
		// An unknown code, or a type with no name, falls back to the code itself: an unmapped
		// "abc" yields "abc".
		if (domainTypeName == null) {
			domainTypeName = typeCode;
		}
		return domainTypeName;
	}
	
	/**
	 * 获取JS实现路径
	 */
	public String getJsImplPath(String typeCode) throws ScriptException {
		Map domainTypeMap = getScriptDomainTypeMap();
		String jsImplPath = null;
		if (domainTypeMap != null) {
			ScriptDomainType scriptDomainType = (ScriptDomainType)domainTypeMap.get(typeCode);
			if (scriptDomainType != null) {
				jsImplPath = scriptDomainType.getJsImplPath();
			}
		}
		// Callers get the text "none" instead of null when no path is configured.
		if (jsImplPath == null) {
			jsImplPath = "none";
		}
		return jsImplPath;    	
    }
	
	/**
	 * 获取所有引用信息
	 */
	public Map getReferInfos(String typeCode) {
		Map domainTypeMap = getScriptDomainTypeMap();
		Map referInfos = null;
		if (domainTypeMap != null) {
			ScriptDomainType scriptDomainType = (ScriptDomainType)domainTypeMap.get(typeCode);
			if (scriptDomainType != null) {
				referInfos = scriptDomainType.getReferInfos();
			}
		}
		// Unlike the other lookups this one has no fallback, so an unknown code returns null.
		return referInfos;    	
    }
}
