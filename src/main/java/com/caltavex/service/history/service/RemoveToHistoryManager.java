/*
 * One handler that archives or deletes rows within a time range; its flag, name and query path let
 * the manager select and list it.
 */
package com.caltavex.service.history.service;

import com.caltavex.service.history.exception.BusinessException;

public interface RemoveToHistoryManager {
    public void RemoveToHistory(String startDateTime, String endDateTime, String[] querys) throws
        BusinessException;

    public String getDateFlag();
    
    public void deleteRecord(String startDateTime, String endDateTime, String[] querys) throws
    BusinessException;
    
    public String getDataName();
    
    public String getQueryPtah();
}
