/*
 * Keeps a registry of script types keyed by type code and hands each request to the matching type.
 * setScriptTypes builds the code-to-type map from the list, so it has to run before any lookup
 * method is called. Each lookup finds the type for a given code, or for a script's own type code,
 * and delegates to that type for a Struts forward or for generated HTML. It returns null when the
 * code or script is null, or when no type is registered under that code.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.service.ScriptType;
import com.caltavex.service.script.service.ScriptType4Manage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <dl>
 * <dt><font color=#808080>类ScriptTypeHelper.java功能描述：话术类型助手类</font></dt>
 * <dt><font color=#4682B4>功能用途：</font></dt>
 * <dd>  动态查找指定话术类型的跳转路径</dd>
 * </dl>
 *
 */
public class ScriptTypeHelper {
    /**
     * <font color="#808000">Bean标识</font>
     */
    public static final String BEAN_ID="script.ScriptTypeHelper";

    /**
     * Types in the order they were set; every element must be a ScriptType4Manage, because
     * setScriptTypes casts each one to that type.
     */
    private List scriptTypes;
	/**
	 * Built from scriptTypes and keyed by type code; every lookup method below reads only this
	 * map, never the list.
	 */
	private Map scriptTypeMap;
	
	/**
	 * 获得话术类型列表
	 */
	public List getScriptTypes(){
		return scriptTypes;
	}
	
	/**
	 * 获得话术类型MAP
	 */
	public Map getScriptTypesMap(){
		return scriptTypeMap;
	}
	
	/**
	 * 设置话术类型列表，并按类型code建立MAP
	 * @param scriptTypes - 话术类型列表
	 */
	public void setScriptTypes(List scriptTypes){
		this.scriptTypes = scriptTypes;
		// A null or empty list still replaces scriptTypes but leaves scriptTypeMap as it was.
		if(scriptTypes==null || scriptTypes.size()<=0) return;
		scriptTypeMap = new HashMap();
		for(int i=0; i<scriptTypes.size(); ++i){
			ScriptType4Manage scriptType = (ScriptType4Manage)scriptTypes.get(i);
			// Duplicate type codes overwrite each other, so the later entry in the list is the one
			// lookups find.
			scriptTypeMap.put(scriptType.getTypeCode(), scriptType);
		}
	}
	
	/**
	 * 由话术类型获取编辑页面的跳转Forward
	 * @param mapping - Struts Mapping
	 * @param typeCode - 话术类型code
	 */
	public ActionForward getEditForward(ActionMapping mapping, String typeCode){
		if(typeCode==null) return null;
		ScriptType scriptType = (ScriptType)scriptTypeMap.get(typeCode);
		if(scriptType != null) return scriptType.getEidtForward(mapping);
		return null;
	}

    /**
     * 由话术类型获取转出页面的跳转Forward
     * @param mapping - Struts Mapping
     * @param typeCode - 话术类型code
     */
    public ActionForward getTransForward(ActionMapping mapping, String typeCode){
        if(typeCode==null) return null;
        ScriptType scriptType = (ScriptType)scriptTypeMap.get(typeCode);
        if(scriptType != null) return scriptType.getTransForward(mapping);
        return null;
    }
    
    public String outScriptHtml(Script script, String tabName) {
		if(script==null) return null;
		// The type code is taken from the script itself rather than passed in, unlike the forward
		// lookups.
		ScriptType4Manage scriptType = (ScriptType4Manage)scriptTypeMap.get(script.getScriptType());
		if(scriptType != null) {
			return scriptType.outScriptHtml(script, tabName);
		}
		return null;
	}
    
    /**
     * 输出话术导出页面的内容
     * @param script - 话术
     */
    public String outScriptExportHtml(Script script) {
    	if(script==null) return null;
		ScriptType4Manage scriptType = (ScriptType4Manage)scriptTypeMap.get(script.getScriptType());
		if(scriptType != null) {
			return scriptType.outScriptExportHtml(script);
		}
		return null;
	}

    /**
     * 由话术类型获取通话记录查看页面的跳转Forward
     * @param mapping - Struts Mapping
     * @param typeCode - 话术类型code
     */
	public ActionForward getCallRecordViewForward(ActionMapping mapping, String typeCode) {
		if(typeCode==null) return null;
        ScriptType scriptType = (ScriptType)scriptTypeMap.get(typeCode);
        if(scriptType != null) return scriptType.getCallRecordForward(mapping);
        return null;
	}
}
