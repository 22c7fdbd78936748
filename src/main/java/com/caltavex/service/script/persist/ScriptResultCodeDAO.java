package com.caltavex.service.script.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.ScriptResultCode;

import java.util.List;
import java.util.Map;

/**
 * Every method here takes codeType, which is the first part of ScriptResultCodePK.
 */
public interface ScriptResultCodeDAO extends IBaseDAO
{
    public int removeByCodeType(String codeType)
            throws ScriptException;
    
    public List queryByCodeType(String codeType);
    
    public boolean isExist(ScriptResultCode scriptResultCode);
    
    public void evict(ScriptResultCode scriptResultCode);
    
    public Map getResultCodeMap(String codeType);
    
    public List getResultCodeList(String codeType);
}
