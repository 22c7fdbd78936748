package com.caltavex.qcweb.util.platform;

import com.caltavex.unicom.common.PageViewObject;

import net.sf.hibernate.HibernateException;

/**
 * 此类的功能:<br>
 * “实时监视面板”的接口类<br>
 * 实现类请参见QualityPlatformImpl
 */
public interface QualityPlatformInf {
	// Bean的ID
	public static final String BEAN_ID = "QualityPlatformInf";

	/**
	 * 此方法的功能： <br>
	 * “实时监视面板”的“历史评分查询”返回页面查询对象,包含了资料(等待分页的数据)
	 * 
	 * @param qualityPlatform
	 *            前台的ActionForm对象,用于判断页面的查询情况
	 * @param strPlanId
	 *            查询的计划ID
	 * @param strUserCode
	 *            当前登录用户的工号
	 * @return PageViewObject对象
	 * @throws HibernateException
	 */
	public PageViewObject getPageViewObject(QualityPlatform qualityPlatform, String strPlanId, String strUserCode)
			throws HibernateException;

	/**
	 * 此方法的功能:<br>
	 * 根据计划ID查询计划类型<br>
	 * 
	 * @param strPlanId
	 *            计划Id
	 * @return 计划类型
	 * @throws HibernateException
	 */
	public String getPlanTypeByPlanId(String strPlanId) throws HibernateException;
}
