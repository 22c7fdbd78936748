/*
 * Contract for archiving and deleting dated data through handlers selected by flags, paging and
 * fetching HistoryLog entries, and listing the handlers as HistoryRecord entries.
 */
package com.caltavex.service.history.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.history.exception.BusinessException;
import com.caltavex.service.history.model.HistoryLog;

import java.util.List;

public interface HistoryManager {
  public void execute(String startDateTime, String endDateTime, String[] flags,String[] querys);
  public VOResult getHistoryLogList(String wheresql,int beginPage,int pageSize);
  public void deleteRecord(String startDateTime, String endDateTime, String[] flags,String[] querys)throws BusinessException;
  public HistoryLog getLastHistoryLog();
  public List getHistoryRecord();
}
