/*
 * Resolves area records from mobile prefixes, landline codes, area codes and the configured local
 * code by delegating to two DAOs. Both DAOs are injected through the setters and must be set
 * before any lookup. Mobile lookup takes two steps: prefix to area code, then area code to record
 * by primary key.
 */
package com.caltavex.ecallcenter.area.service.impl;

import com.caltavex.ecallcenter.area.model.AreaVO;
import com.caltavex.ecallcenter.area.persist.AreaDAO;
import com.caltavex.ecallcenter.area.persist.AreaMobileDAO;
import com.caltavex.ecallcenter.area.service.AreaManager;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;

/**
 * 区域信息管理实现类
 */

public class AreaManagerImpl implements AreaManager
{
	private AreaDAO areaDAO;

	private AreaMobileDAO mobileDAO;

	@Override
	public AreaVO getAreaByMobile(String moblie)
	{
		AreaVO areaVO = null;
		String areaCode = mobileDAO.getAreaCodeByMoblie(moblie);
		// An unknown prefix yields a null code, so the primary-key load is skipped and null is
		// returned.
		if (areaCode != null)
		{
			areaVO = (AreaVO) areaDAO.get(AreaVO.class, areaCode);
		}
		return areaVO;
	}

	@Override
	public AreaVO getAreaByPhone(String phone)
	{
		AreaVO areaVO = null;
		areaVO = areaDAO.getAreaByPhone(phone);
		return areaVO;
	}

	public AreaVO getAreaVOByAreaCode(String areaCode)
	{
		// The area code is used directly as the primary key of AreaVO.
		return (AreaVO) areaDAO.get(AreaVO.class, areaCode);
	}

	
	public AreaVO getLocalAreaCode()
	{
		// The local code comes from the system parameter LocalAreaCode and is then looked up like
		// any landline code.
		String sysLocalAreaCode = SysParamUtil.getSysParam("LocalAreaCode");
		AreaVO localArea = areaDAO.getAreaByPhone(sysLocalAreaCode);
		return localArea;
	}
	
	public AreaDAO getAreaDAO()
	{
		return areaDAO;
	}

	public void setAreaDAO(AreaDAO areaDAO)
	{
		this.areaDAO = areaDAO;
	}

	public AreaMobileDAO getMobileDAO()
	{
		return mobileDAO;
	}

	public void setMobileDAO(AreaMobileDAO mobileDAO)
	{
		this.mobileDAO = mobileDAO;
	}

}
