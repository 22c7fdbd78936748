package com.caltavex.service.script.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.ScriptResultCode;

import java.util.List;
import java.util.Map;

/**
 * removeByCodeType and queryByCodeType take codeType, which is the first part of
 * ScriptResultCodePK. getResultCodeMap and getResultCodeList take an isValid filter instead.
 */
public interface ScriptResultCodeDAO extends IBaseDAO
{
    public int removeByCodeType(String codeType)
            throws ScriptException;
    
    public List queryByCodeType(String codeType);
    
    public boolean isExist(ScriptResultCode scriptResultCode);
    
    public void evict(ScriptResultCode scriptResultCode);
    
    public Map getResultCodeMap(String isValid);
    
    public List getResultCodeList(String isValid);
}
