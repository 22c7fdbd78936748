/*
 * Static helpers that classify a number as mobile or landline and locate its area through the
 * AreaManager bean. They also turn an area into hyphen-joined dictionary names, and add or strip a
 * leading 0 on mobile numbers by comparing the number's area with the local area. Each helper
 * fetches the bean from DefaultBeanFactory on every call.
 */
package com.caltavex.ecallcenter.area.util;

import com.caltavex.ecallcenter.area.model.AreaVO;
import com.caltavex.ecallcenter.area.service.AreaManager;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.util.DictionaryUtil;

/**
 * 区域工具类
 */

public class AreaUtil
{

	/**
	 * 根据手机或座机号获取区域信息
	 * @param phone 手机或座机号
	 * @return 区域信息VO
	 */
	public static AreaVO getInfoByPhone(String phone)
	{
		AreaVO areaVO = null;
		AreaManager areaManager = (AreaManager) DefaultBeanFactory.getBean(AreaManager.BEAN_ID);
		// The number must not be null, since length() is called on it. Numbers of 8 characters or
		// fewer are treated as local and get the configured local area.
		if (phone.length() > 8)
		{
			// 大于8位
			if (isMobilePhone(phone))
			{
				// 手机处理
				phone = phone.substring(phone.length() - 8, phone.length() - 4);
				// phone now holds only the 4-digit prefix taken above, for example 1234 from
				// 13912345678.
				areaVO = areaManager.getAreaByMobile(phone);
			}
			else
			{
				// 取前3位作为区号获取区域
				areaVO = areaManager.getAreaByPhone(phone.substring(0, 3));
				// 3位区号未找到时，取前4位作为区号获取区域
				if (areaVO == null)
				{
					// For 07551234567, "075" is tried first and, only if that finds no city row,
					// "0755".
					areaVO = areaManager.getAreaByPhone(phone.substring(0, 4));
				}
			}
		}
		else
		{
			areaVO = areaManager.getLocalAreaCode();
		}
		return areaVO;
	}

	/**
	 * 判断是否为手机号
	 * @param phone
	 * @return true->手机 false->非手机
	 */
	public static boolean isMobilePhone(String phone)
	{
		// A leading 0 is allowed before 13 or 15, and the length must be 11 or 12. For example,
		// 013912345678 passes while 18612345678 and 1391234 fail.
		if ((phone.startsWith("13") || phone.startsWith("013")
				|| phone.startsWith("15") || phone.startsWith("015"))
				&& (phone.length() == 11 || phone.length() == 12))
		{
			return true;
		}
		return false;
	}

	/**
	 * 根据手机或座机号获取区域信息,如：湖北-武汉
	 * @param phone 手机或座机号
	 * @return 区域信息字符串
	 */
	public static String getInfoStringByPhone(String phone)
	{
		AreaVO areaVO = getInfoByPhone(phone);
		return getInfoStringByVO(areaVO);
	}

	/**
	 * 根据地区信息获取"省-市-县"名称
	 * @param areaVO 地区信息VO
	 * @return 区域信息字符串
	 */
	public static String getInfoStringByVO(AreaVO areaVO)
	{
		StringBuffer result = new StringBuffer("");
		if (areaVO == null)
		{
			// A null area produces this fixed text rather than null, so callers always get a
			// string.
			result.append("未能定位区域");
		}
		else
		{
			// 获取省、市县名称
			result.append(DictionaryUtil.getNameOrCode("AREA_CITY", areaVO
					.getParentProvince()));
			result.append("-");
			result.append(DictionaryUtil.getNameOrCode("AREA_CITY", areaVO
					.getParentCity()));
			// Province and city are always written; the county is added only when set, so the
			// result has two or three parts.
			if (areaVO.getParentCounty() != null)
			{
				result.append("-");
				result.append(DictionaryUtil.getNameOrCode("AREA_CITY",
						areaVO.getParentCounty()));
			}
		}
		return result.toString();
	}

	/**
	 * 根据区域编码获取区域信息
	 * @param areaCode 区域编码
	 * @return 区域信息VO
	 */
	public static AreaVO getAreaVOByAreaCode(String areaCode)
	{
		AreaManager areaManager = (AreaManager) DefaultBeanFactory.getBean(AreaManager.BEAN_ID);
		AreaVO areaVO = null;
		// A null code returns before any lookup, unlike getInfoByPhone, which needs a non-null
		// argument.
		if (areaCode == null)
		{
			return null;
		}
		areaVO = areaManager.getAreaVOByAreaCode(areaCode);
		return areaVO;
	}

	/**
	 * 根据区域编码获取区域信息,如：湖北-十堰市
	 * @param areaCode 区域编码
	 * @return 区域信息字符串
	 */
	public static String getAreaInfoByAreaCode(String areaCode)
	{
		String result = null;
		AreaVO areaVO = getAreaVOByAreaCode(areaCode);
		result = getInfoStringByVO(areaVO);
		return result;
	}
	
	
	/**
	 * 如是异地手机号则加0拨打，本地手机号去掉开头的0
	 * @param phone
	 */
	public static String phoneLocalDeal(String phone){
		if(isMobilePhone(phone)){
			AreaManager areaManager = (AreaManager) DefaultBeanFactory.getBean(AreaManager.BEAN_ID);
			// The prefix is four characters ending four from the end: for 013912345678 (length
			// 12), substring(4,8) gives 1234.
			String mobilePhone = phone.substring(phone.length() - 8, phone.length() - 4);
			AreaVO phoneAreaVO = areaManager.getAreaByMobile(mobilePhone);
			AreaVO localAreaVO = areaManager.getLocalAreaCode();
			// If either area cannot be found, the number is returned unchanged.
			if(phoneAreaVO != null && localAreaVO != null){
				// Areas are compared by area code. A different code adds a missing leading 0, and
				// the same code strips an existing one.
				if (!localAreaVO.getAreaCode().equals(phoneAreaVO.getAreaCode())){
					// 手机号码为异地手机，加0拨打
					if(!phone.startsWith("0"))
						phone = "0" +phone;
				}else{
					if(phone.startsWith("0")){
						phone = phone.substring(1);
					}
				}
			}
		}
		return phone;
	}
	
}
