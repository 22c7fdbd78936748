package com.caltavex.ecallcenter.area.persist;

import com.caltavex.ecallcenter.area.model.AreaVO;
import com.caltavex.framework.dao.IBaseDAO;

public interface AreaDAO extends IBaseDAO
{
	/**
	 *<br>
	 * 方法说明：根据电话号码获取地区信息
	 * <br>
	 * @param phone
	 * @return
	 */
    public AreaVO getAreaByPhone(String phone);
}
