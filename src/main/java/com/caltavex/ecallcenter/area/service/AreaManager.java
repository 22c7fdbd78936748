package com.caltavex.ecallcenter.area.service;

import com.caltavex.ecallcenter.area.model.AreaVO;

/**
 * 区域信息管理
 */

public interface AreaManager
{
	/**
	 * AreaUtil looks up the manager by this id, so the id must stay in step with the bean
	 * definition.
	 */
	public final static String BEAN_ID = "area.areaManager";

	/**
	 * 根据座机区号获取地区信息
	 * @param phone 区号
	 * @return 区域信息VO
	 */
	AreaVO getAreaByPhone(String phone);

	/**
	 * 根据手机区号获取地区信息
	 * @param moblie 手机区号
	 * @return 区域信息VO
	 */
	AreaVO getAreaByMobile(String moblie);

	/**
	 * 根据地区编码获取地区信息
	 * @param areaCode 地区编码
	 */
	AreaVO getAreaVOByAreaCode(String areaCode);
	
	/**
	 * 获取本地区号对应的地区信息
	 */
	AreaVO getLocalAreaCode();

}
