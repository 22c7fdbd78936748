package com.caltavex.service.script.service;

import java.util.List;
import java.util.Map;

/**
 * 结果码业务
 * 
 */
public interface ScriptResultCodeBO {
	
	/**
	 * 增加结果码(多条)
	 * @param scriptResultCodes
	 * @param codeType
	 */
	public void addScriptResultCodes(List scriptResultCodes, String codeType) ;

	/**
	 * 修改结果码(多条)
	 * @param codeList
	 * @param codeType
	 */
	public void updateScriptResultCodes(List codeList, String codeType);
	
	/**
	 * 删除结果码
	 * @param codeType
	 */
	public int delScriptResultCodeByCodeType(String codeType);
	
	
	/**
	 * 查询结果码
	 * @param codeType
	 * @return
	 */	
	public List queryByCodeType(String codeType);

	
	/**
	 * 获得结果码列表
	 * @param isValid
	 * @return
	 */
	public List getResultCodeList(String isValid) ;
	
    /**
     * 获得结果码映射
     * 转换后，结果码映射的主健为: 字典分类.字典编码，
     * @return
     */
	public Map getResultCodeMap(String isValid);
}
