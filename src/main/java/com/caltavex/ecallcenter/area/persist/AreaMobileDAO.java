package com.caltavex.ecallcenter.area.persist;

import com.caltavex.framework.dao.IBaseDAO;

public interface AreaMobileDAO extends IBaseDAO
{
	/**
	 * 
	 *<br>
	 * 方法说明：根据电话号码获取手机地区编码
	 * <br>
	 * @param phone
	 * @return
	 */
	public String getAreaCodeByMoblie(String phone);
}
