/*
 * Runs the quality-record page search and the template level lookups through query helpers
 * inherited from HibernateUtilDAOImpl. For a search, the count query and the page query both come
 * from SearchCondition. Each fetched TblQcPaperDispose row is then paired with its mark score from
 * the QualityMarkInf bean, and the rows, total and paging values are packed into a PageViewObject.
 * The two level methods load every TblPlanTemplateQuality row and turn the longest or shortest id
 * length into a level by halving it.
 */
package com.caltavex.qcweb.qualityQuery.hibernate;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.qcweb.qualityMark.QualityMarkInf;
import com.caltavex.qcweb.qualityMark.po.TblPlanTemplateQuality;
import com.caltavex.qcweb.qualityMark.po.TblQcQualityMarkResult;
import com.caltavex.qcweb.qualityQuery.QualityQueryInf;
import com.caltavex.qcweb.qualityQuery.po.ExtendQualityPaperDispose;
import com.caltavex.qcweb.qualityQuery.web.SearchCondition;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;
import com.caltavex.unicom.common.PageViewObject;

import java.util.ArrayList;
import java.util.List;

public class QualityQueryImpl extends HibernateUtilDAOImpl implements QualityQueryInf
{

    /* (non-Javadoc)
    * @see com.caltavex.qcweb.qualityQuery.QualityQueryInf#getQualityQueryPageViewObj(int, int, com.caltavex.qcweb.qualityQuery.web.SearchCondition)
    */
    public PageViewObject getQualityQueryPageViewObj(int currentPage, int perPage, SearchCondition searchCondition)
    {
        PageViewObject pageViewObject = null;

        // A null condition returns null rather than an empty page, so callers must check the
        // result before reading it.
        if (searchCondition != null)
        {
            // The total comes from the separate count query, so it counts every matching row, not
            // only those on this page.
            int intTotalCount = this.getTotalCount(searchCondition.getCountSql());
            System.out.println("intTotalCount = " + intTotalCount);

            // Only the rows for the requested page are fetched, in the order set by the order by
            // clause in SearchCondition.getSql.
            List list = this.findPageList(searchCondition.getSql(),
                    currentPage, perPage);
            System.out.println("list = " + list);

            // Rows with no mark result are dropped here, so the row list can be shorter than
            // perPage while totalCount still includes them.
            List listContainQualityMarkScoreDisp = this.getContainQualityMarkScoreDispList(list);

            pageViewObject = new PageViewObject();
            pageViewObject.setRowList(listContainQualityMarkScoreDisp);
            pageViewObject.setTotalCount(intTotalCount);
            pageViewObject.setPerPageCount(perPage);
            pageViewObject.setCurrentPage(currentPage);
        }

        return pageViewObject;
    }


    /**
     * 获取记录中满足条件质检质录，及评分
     *
     * @param list                  - 已检索出的质录记录列表
     * @return                      - 已获取到分数的质检质录
     */
    private List getContainQualityMarkScoreDispList(List list)
    {
        List newList = new ArrayList();

        // A null list yields an empty list, never null.
        if (list == null)
        {
            return newList;
        }

        // If the bean lookup gives null, the loop below is skipped and an empty list is returned.
        QualityMarkInf qualityMarkInf = (QualityMarkInf)DefaultBeanFactory.getBean("QualityMarkInf");

        ExtendQualityPaperDispose extQualityPaperDisp = null;
        TblQcPaperDispose tblQcPaperDisp = null;

        if (qualityMarkInf != null)  // 获取所有的质检质录,并设定质检得分
        {
            for (int i = 0; i < list.size(); i++)
            {
                tblQcPaperDisp = (TblQcPaperDispose)list.get(i);
                if (tblQcPaperDisp != null)
                {
                    extQualityPaperDisp = new ExtendQualityPaperDispose();

                    // This is one score lookup per row, keyed by the dispose id, so a page of 10
                    // rows makes 10 calls.
                    TblQcQualityMarkResult tqmr = qualityMarkInf.queryQualityDisposeResult(tblQcPaperDisp.getId());
                    if (tqmr != null)
                    {
                     	extQualityPaperDisp.setDblQualityMarkResultScore(tqmr.getTemplateScore()); 
                    	extQualityPaperDisp.copySuperData(tblQcPaperDisp);
                        newList.add(extQualityPaperDisp);
                    }
                }
            }
        }
        return newList;
    }

    /* (non-Javadoc)
     * @see com.caltavex.qcweb.qualityQuery.QualityQueryInf#queryMaxMarkItemLevel(java.lang.String, java.lang.String)
     */
    public Integer queryMaxMarkItemLevel(String strTemplateId, String strDisposeId)
    {
        String strQuertySQL = "select tqds from TblPlanTemplateQuality as tqds";
        List listResult = findAllList(strQuertySQL);
        int iMax = 0;

        if (listResult != null && !listResult.isEmpty())
        {
            // The first id's length seeds the maximum, and the loop reads elements 1 to size-1
            // through i+1.
            iMax = ((TblPlanTemplateQuality)listResult.get(0)).getId().length();
            int iAfterLength = 0;
            for (int i = 0; i < listResult.size() - 1; i++)
            {
                iAfterLength = ((TblPlanTemplateQuality)listResult.get(i+1)).getId().length();
                if (iMax < iAfterLength)
                {
                    iMax = iAfterLength;
                }
            }
            System.out.println("iMax = " + iMax);
        }

        // Integer division halves the longest id length, so lengths 6 and 7 both give level 3, and
        // an empty table gives 0.
        return new Integer(iMax / 2);
    }

    /* (non-Javadoc)
     * @see com.caltavex.qcweb.qualityQuery.QualityQueryInf#queryMinMarkItemLevel(java.lang.String, java.lang.String)
     */
    public Integer queryMinMarkItemLevel(String strTemplateId, String strDisposeId)
    {
        String strQuertySQL = "select tqds from TblPlanTemplateQuality as tqds";
        List listResult = findAllList(strQuertySQL);
        int iMin = 0;

        if (listResult != null && !listResult.isEmpty())
        {
            // The first id's length seeds the minimum, and the loop reads elements 1 to size-1
            // through i+1.
            iMin = ((TblPlanTemplateQuality)listResult.get(0)).getId().length();
            int iAfterLength = 0;
            for (int i = 0; i < listResult.size() - 1; i++)
            {
                iAfterLength = ((TblPlanTemplateQuality)listResult.get(i+1)).getId().length();
                if (iMin > iAfterLength)
                {
                    iMin = iAfterLength;
                }
            }
            System.out.println("iMin = " + iMin);
        }

        // Halving works as in the maximum case: a shortest length of 4 gives level 2, and an empty
        // table gives 0.
        return new Integer(iMin / 2);
    }

    /**
     * The first result element must be a value whose string form parses as an int, such as the
     * count from getCountSql; a null query gives 0.
     */
    private int getTotalCount(String strSql)
    {
        int intCount = 0;

        if (strSql != null)
        {
            List listRst  = findAllList(strSql);
                if (listRst != null)
                {
                    intCount = Integer.valueOf(listRst.get(0).toString());
                }
        }

        return intCount;
    }
}
