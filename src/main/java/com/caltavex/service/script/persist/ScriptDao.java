/*
 * Declares the persistence contract for scripts: single-record changes and lookups, a paged query
 * driven by a QueryCondition, and existence checks on call records and script names.
 */
package com.caltavex.service.script.persist;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.service.QueryCondition;

/**
 * <code> ScriptDao </code> 对话脚本DAO接口
 *
 */
public interface ScriptDao
{
    
    public void createScipt(Script script);
    
    public Script getScipt(String scriptId);
    
    public void deleteScript(String scriptId);
    
    public void deleteScript(Script script);
    
    public void updateScript(Script script);
    
    public Script getScriptLazy(String scriptId);
    
    /**
     * currentPage and rows select one page of the matches, and the result comes back wrapped in a
     * VOResult.
     */
    public VOResult queryScripts(QueryCondition condition, int currentPage,
            int rows);
    
    /** 判断来电记录是否存在 **/
    public boolean hasCallRecord(String scriptId);
    
    /** 判断脚本名称是否存在 **/
    public boolean existScriptName(String string);
    
    /** 判断脚本名称是否存在 **/
    public boolean existScriptName(String scriptName, String scriptId);
}
