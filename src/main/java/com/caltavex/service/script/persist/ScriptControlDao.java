/*
 * Declares the persistence operations for script controls: single-record changes by key or object,
 * plus list queries scoped to a script or to one question.
 */
package com.caltavex.service.script.persist;

import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.ScriptControl;

import java.util.List;

/**
 * <code> ScriptControlDao </code> 对话脚本控制器DAO接口
 * 
 */
public interface ScriptControlDao
{
    public void createControl(ScriptControl scriptControl);
    
    public void updateControl(ScriptControl scriptControl);
    
    public void deleteControl(String controlId);
    
    /*根据主键获取对话脚本控制器*/
    public ScriptControl getControl(String controlId);
    
    public void deleteControl(ScriptControl scriptControl);
    
    public Integer getControlNewSeq(String scriptId);
    
    /**
     * The two list queries, and only these, declare ScriptException.
     */
    public List getScriptControlsByScriptId(String scriptId)
            throws ScriptException;
    
    public List getQuestionControls(String questionId)
            throws ScriptException;
}
