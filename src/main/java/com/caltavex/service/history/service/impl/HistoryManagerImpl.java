/*
 * Dispatches archive and delete requests to a configured list of RemoveToHistoryManager handlers
 * and reads the HistoryLog entries they write. execute and deleteRecord match each requested flag
 * against every handler's date flag and run each match in turn; getHistoryRecord describes the
 * same handlers, and the two log queries use the injected HistoryDAO. Both the list and the DAO
 * must be set before use.
 */
package com.caltavex.service.history.service.impl;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.history.exception.BusinessException;
import com.caltavex.service.history.model.HistoryLog;
import com.caltavex.service.history.model.HistoryRecord;
import com.caltavex.service.history.persist.HistoryDAO;
import com.caltavex.service.history.service.HistoryManager;
import com.caltavex.service.history.service.RemoveToHistoryManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HistoryManagerImpl implements HistoryManager {
    /**
     * Handlers in registration order; every element must be a RemoveToHistoryManager or the casts
     * below fail.
     */
    public List executeHistoryList;
    public HistoryDAO historyDAO = null;

    public HistoryManagerImpl() {

    }

    public HistoryDAO getHistoryDAO() {
        return historyDAO;
    }

    public void setHistoryDAO(HistoryDAO historyDAO) {
        this.historyDAO = historyDAO;
    }

    public List getExecuteHistoryList() {
        return executeHistoryList;
    }

    public void setExecuteHistoryList(List executeHistoryList) {
        this.executeHistoryList = executeHistoryList;
    }

    public void execute(String startDateTime, String endDateTime, String[] flags, String[] querys) throws
        BusinessException {
        // A null handler list or a null or empty flag array is a silent no-op, not an error.
        if ( (executeHistoryList == null) || (flags == null) || (flags.length < 1)) {
            return;
        }

        // Flags drive the outer loop, so handlers run grouped by flag order; a repeated flag runs
        // its handlers again, and a flag shared by two handlers runs both. The first
        // BusinessException stops the remaining work and propagates.
        for (int i = 0; i < flags.length; i++) {
            for (Iterator iter = executeHistoryList.iterator(); iter.hasNext(); ) {
                RemoveToHistoryManager removeToHistory = (RemoveToHistoryManager) iter.next();
                String dateFlag = removeToHistory.getDateFlag();
                if ( (dateFlag != null) && dateFlag.equals(flags[i])) {
                    removeToHistory.RemoveToHistory(startDateTime, endDateTime, querys);
                }
            }
        }

    }

    /**根据条件删除选择的数据
     *@param startDateTime 开始时间
     *@param endDateTime  结束时间
     *@param flags 类型标识
     *@param querys  频发时间标识
     */
    public void deleteRecord(String startDateTime, String endDateTime, String[] flags, String[] querys) throws
        BusinessException {
        if ( (executeHistoryList == null) || (flags == null) || (flags.length < 1)) {
            return;
        }

        // Same flag matching as execute, but each match deletes instead of archiving.
        for (int i = 0; i < flags.length; i++) {
            for (Iterator iter = executeHistoryList.iterator(); iter.hasNext(); ) {
                RemoveToHistoryManager removeToHistory = (RemoveToHistoryManager) iter.next();
                String dateFlag = removeToHistory.getDateFlag();
                if ( (dateFlag != null) && dateFlag.equals(flags[i])) {
                    removeToHistory.deleteRecord(startDateTime, endDateTime, querys);
                }

            }
        }

    }

    public VOResult getHistoryLogList(String wheresql, int beginPage, int pageSize) {
        // wheresql is appended verbatim after the alias, so it must be empty or a clause starting
        // with where that refers to t; results come newest first.
        StringBuilder hql = new StringBuilder("from HistoryLog t ");
        hql.append(wheresql)
            .append(" order by t.historyDate DESC");
        return historyDAO.findPageResult(hql.toString(), beginPage, pageSize);

    }

    public HistoryLog getLastHistoryLog() {
        // Picks the entry with the largest historyLogID, which need not be the latest historyDate.
        List thelist = historyDAO.findAllList(" from HistoryLog t where t.historyLogID = (SELECT MAX(TT.historyLogID) FROM HistoryLog TT)");
        if (thelist == null) {
            return null;
        }
        // A null or empty result both give null.
        if (thelist.iterator().hasNext()) {
            return (HistoryLog) thelist.iterator().next();
        }
        else {
            return null;
        }
    }

    public List getHistoryRecord() {
        List list = new ArrayList();
        // Returns null, not an empty list, when no handlers are configured.
        if ( (executeHistoryList == null) || (executeHistoryList.size() < 1)) {
            return null;
        }
        for (Iterator iter = executeHistoryList.iterator(); iter.hasNext(); ) {
            RemoveToHistoryManager removeToHistory = (RemoveToHistoryManager) iter.next();

            // One record per handler in list order; num and note stay unset, so num is 0.
            HistoryRecord his = new HistoryRecord();
            his.setDataFlag(removeToHistory.getDateFlag());
            his.setDataName(removeToHistory.getDataName());
            his.setQueryPath(removeToHistory.getQueryPtah());
            list.add(his);
        }
        return list;
    }
}
