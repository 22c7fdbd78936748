package com.caltavex.qcweb.qualityQuery;

import com.caltavex.qcweb.qualityQuery.web.SearchCondition;
import com.caltavex.unicom.common.PageViewObject;

public interface QualityQueryInf
{
    public static final String BEAN_ID = "CommonQualityQuery";

    /**
     * 获取记录中满足条件质检质录，及评分
     *
     * @param currentPage   - 当前页
     * @param perPage       - 每页显示记录数
     * @param searchCondition  - 查询条件对象
     * @return
     */
    public PageViewObject getQualityQueryPageViewObj(int currentPage, int perPage, SearchCondition searchCondition);


    /**
     * 查询质检细项最大等级
     *
     * @param strTemplateId   - 模板Id
     * @param strDisposeId    - 质检处理Id
     * @return
     */
    public Integer queryMaxMarkItemLevel(String strTemplateId, String strDisposeId);

    /**
     * 查询质检细项最小等级
     *
     * @param strTemplateId   - 模板Id
     * @param strDisposeId    - 质检处理Id
     * @return
     */
    public Integer queryMinMarkItemLevel(String strTemplateId, String strDisposeId);
}
