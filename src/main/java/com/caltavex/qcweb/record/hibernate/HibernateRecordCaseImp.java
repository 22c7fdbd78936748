/*
 * Stores and queries the links between quality-check call records and case categories, using
 * Hibernate sessions from the inherited DAO. saveRecordCase loads one TblQualityRecord by call ID
 * and turns it into one TblQcRecordCases per requested type through toCase, which skips pairs
 * already stored; the new cases are then saved together. getChosenTypes reads back the type IDs
 * linked to one call. queryRecordCase pages through case rows using a count query and a page
 * query, both taken from the condition object. Positional queries go through findListByParams,
 * which turns Hibernate errors into unchecked exceptions.
 */
package com.caltavex.qcweb.record.hibernate;

import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.qcweb.plan.po.TblQualityRecord;
import com.caltavex.qcweb.record.HibernateRecordCase;
import com.caltavex.qcweb.record.RecordCaseFindCondition;
import com.caltavex.qcweb.record.po.TblQcRecordCases;
import com.caltavex.unicom.common.PageViewObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

/**
 * 录音集合后台处理类
 */

public class HibernateRecordCaseImp extends HibernateUtilDAOImpl implements
        HibernateRecordCase {

    /**
     * <p>
     * 根据sql语句直接查询
     * </p>
     */
    public List findAllBySql(String sql) throws HibernateException {
        Session session = getSession();
        // The string is parsed as a Hibernate query, and list() loads the whole result into
        // memory.
        Query qc = session.createQuery(sql);
        return qc.list();
    }

    /**
     * 按位置参数执行查询
     */
    private List findListByParams(String hql, String[] values) {
        try {
            Query query = getSession().createQuery(hql);
            // Positions start at 0 and follow array order, so values[i] must match the i-th '?' in
            // hql; every value is bound as a string.
            for (int i = 0; i < values.length; i++) {
                query.setString(i, values[i]);
            }
            return query.list();
        } catch (HibernateException e) {
            // Rethrown unchecked so callers need not declare HibernateException; the original
            // exception stays attached as the cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * <p>
     * 根据sql语句统计
     * </p>
     */
    public int getCount(String sql) {
        List list = findAllList(sql);
        // Only the first row is read: a count query returning 42 becomes "42" and then 42; an
        // empty result gives 0, and a non-numeric first value throws NumberFormatException.
        return list.isEmpty() ? 0 : Integer.valueOf(list.get(0).toString())
                .intValue();
    }

    /**
     * <p>
     * 返回全部录音集合分类
     * </p>
     */

    public List getCaseTypes(String typeCode) {
        StringBuffer sql = new StringBuffer();
        sql.append("select t from TblQcCaseType t ");
        // Returns every TblQcCaseType row, with no ordering clause in the query.
        return findAllList(sql.toString());
    }

    /**
     * 查询已选定的录音集合分类
     * 
     * @return 指定录音的已选择类型
     */
    public List getChosenTypes(String acceptCallId) {
        StringBuffer sql = new StringBuffer();
        sql.append("select c from TblQcRecordCases c ");
        sql.append("where c.acceptCallId=? ");
        List list = findListByParams(sql.toString(), new String[] { acceptCallId });
        List types = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Only the type ID of each link row is kept, so a call linked to types "A" and "B"
            // gives ["A", "B"].
            String typeId = ((TblQcRecordCases) it.next()).getTypeId();
            types.add(typeId);
        }
        return types;
    }

    /**
     * 内部方法，用于生成录音集合对象
     * 
     * @param record
     *            话单对象
     * @param strTypeId
     *            分类ID
     * @return 新的录音集合对象，话单为空或该分类下已存在时返回null
     */
    private TblQcRecordCases toCase(TblQualityRecord record, String strTypeId) {
        TblQcRecordCases recordCase = null;
        if (record != null) {
            // 先判断结果是否已经存在，如果存在即跳过该条数据
            String strSql = "select tqrc from TblQcRecordCases tqrc where tqrc.acceptCallId=? and tqrc.typeId=?";
            List listTqrc = findListByParams(strSql, new String[] {
                    record.getAcceptCallId(), strTypeId });
            if (listTqrc == null || listTqrc.size() == 0) {
                // 创建录音集合对象
                recordCase = new TblQcRecordCases();
                recordCase.setTypeId(strTypeId);
                recordCase.setAcceptAgentCode(record.getAcceptAgentCode());
                recordCase.setAcceptCallId(record.getAcceptCallId());
                recordCase.setCallinTeleNo(record.getCallinTeleNo());
                recordCase.setEndTime(record.getEndTime());
                recordCase.setGradeFlag(record.getGradeFlag());
                recordCase.setLength(record.getLength());
                recordCase.setMobileTeleNo(record.getMobileTeleNo());
                recordCase.setRecordDuring(record.getRecordDuring());
                recordCase.setRecordFile(record.getRecordFile());
                recordCase.setRecordFilePath(record.getRecordFilePath());
                recordCase.setRecordLength(record.getRecordLength());
                recordCase.setSatisfactionResult(record.getSatisfactionResult());
                recordCase.setStartTime(record.getStartTime());
                recordCase.setVestAreaId(record.getVestAreaId());
                // New cases start with a view count of zero; rowId, typeName and isTypicalcase are
                // left null here.
                recordCase.setExplorerTimes(new Long(0));
            }

        }
        return recordCase;
    }

    /**
     * <p>
     * 把指定录音添加到指定分类下面,不删除已有的动作
     * </p>
     */
    public boolean saveRecordCase(String recordId, String[] types)
            throws Exception {
        // 获取录音信息
        StringBuffer sql = new StringBuffer();
        sql.append("select r from TblQualityRecord r where r.acceptCallId=?");
        TblQualityRecord record = null;
        try {
            // get(0) throws when no record has this call ID; that exception is printed and
            // rethrown, so nothing is saved.
            record = (TblQualityRecord) findListByParams(sql.toString(),
                    new String[] { recordId }).get(0);
        } catch (Exception e) {
            System.out.println("Error in finding record infomation!");
            System.out.println(e.getLocalizedMessage());
            throw e;
        }
        // 保存结果
        List list = new ArrayList();
        // For types ["1", "2"] where the call is already in type "1", toCase returns null for "1"
        // and only the case for "2" is collected.
        for (int i = 0; i < types.length; i++) {
            TblQcRecordCases recordCase = toCase(record, types[i]);
            if (recordCase != null) {
                list.add(recordCase);
            }
        }
        try {
            // All new cases are saved in one call after the loop, so a lookup failing inside
            // toCase stops the method before anything is saved.
            this.saveOrUpdateAll(list);
        } catch (Exception e) {
            System.out.println("Error in save record case!");
            throw e;
        }
        return true;
    }

    /**
     * 查询符合个人录音集合要求的记录
     * 
     * @param currentPage
     *            当前页面
     * @param perPage
     *            每页记录数
     * @param cnd
     *            查询条件
     * @return 记录集合
     */
    public PageViewObject queryRecordCase(int currentPage, int perPage,
            RecordCaseFindCondition cnd) {
        // 记录数，用于分页
        int totalCount = getCount(cnd.getCountSql());
        // 查询当前页记录
        List list = this.findPageList(cnd.getSql(), currentPage, perPage);
        // 生成页面对象
        PageViewObject pageViewObject = new PageViewObject();
        // The page object carries the total from the count query and the rows of the requested
        // page, so the count query and page query from cnd are expected to cover the same rows.
        pageViewObject.setRowList(list);
        pageViewObject.setTotalCount(totalCount);
        pageViewObject.setPerPageCount(perPage);
        pageViewObject.setCurrentPage(currentPage);
        return pageViewObject;
    }
}
