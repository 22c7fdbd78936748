/*
 * Manages script result codes grouped by a codeType through ScriptResultCodeDAO.
 * addScriptResultCodes stamps each code's composite key with the codeType and inserts it only if
 * absent. updateScriptResultCodes makes the stored codes of a type match a given list: it updates
 * codes that already exist, inserts new ones and deletes the rest. In both batch methods a failure
 * on one entry is printed and logged, and the loop goes on with the next entry.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.ScriptResultCode;
import com.caltavex.service.script.model.ScriptResultCodePK;
import com.caltavex.service.script.persist.ScriptResultCodeDAO;
import com.caltavex.service.script.service.ScriptResultCodeBO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Description: 脚本结果编码业务逻辑实现类
 * 
 */
public class ScriptResultCodeBOImpl implements ScriptResultCodeBO {
	private static final Log logger = LogFactory.getLog(ScriptResultCodeBOImpl.class);

	private ScriptResultCodeDAO scriptResultCodeDAO;

	/**
	 * 新增一条脚本使用的结果编码
	 * 
	 * @param scriptResultCode 脚本使用的结果编码
	 */
	private void addScriptResultCode(ScriptResultCode scriptResultCode) {
		// A null code is ignored; a duplicate throws, and the batch methods here catch that and
		// log it.
		if (scriptResultCode == null) {
			return;
		}

		if (!isExist(scriptResultCode)) {
			scriptResultCodeDAO.create(scriptResultCode);
		} else {
			throw new ScriptException("指定访问结果编码已存在！");
		}
	}
	
	/**
	 * 新增多条脚本使用的结果编码 
	 * 
	 * @param codeList 脚本使用的结果编码
	 */
	public void addScriptResultCodes(List codeList, String codeType){
		// A null or empty list, or a null codeType, does nothing.
		if(codeList == null || codeList.size() < 1||codeType==null){
			return;
		}
		if (codeList != null && codeList.size() > 0) {
			for (int i = 0; i < codeList.size(); i++) {
				ScriptResultCode scriptResultCode = (ScriptResultCode) codeList.get(i);
				ScriptResultCodePK scriptResultCodePk = scriptResultCode.getComp_id();
				// Entries without a composite key are skipped and get no codeType.
				if(scriptResultCodePk==null){
					continue;
				}
				try{	
					scriptResultCodePk.setCodeType(codeType);
					addScriptResultCode(scriptResultCode);
				}catch (Exception e) {
					e.printStackTrace();
					logger.info(e.getMessage(), e);
				}			
			}
		}
	}
	
	/**
	 * 修改一条脚本使用的结果编码
	 * 
	 * @param scriptResultCode 脚本使用的结果编码
	 */
	private void updateScriptResultCode(ScriptResultCode scriptResultCode) {
		if (scriptResultCode == null) {
			return;
		}
		scriptResultCodeDAO.update(scriptResultCode);
	}
	
	/**
	 * 修改多条脚本使用的结果编码 
	 * 
	 * @param codeList 脚本使用的结果编码 
	 */
	public void updateScriptResultCodes(List codeList, String codeType) {
		// Stored codes are mapped by composite key so the stored instance matching an incoming
		// code can be found.
		List olds =  queryByCodeType(codeType);
		Map oldMap = new HashMap();
		if(olds!=null&&olds.size()>0){
			for(int i=0;i<olds.size();i++){
				ScriptResultCode oldCode =  (ScriptResultCode)olds.get(i);
				oldMap.put(oldCode.getComp_id(),oldCode);
			}
		}
		if (codeList != null && codeList.size() > 0) {
			for (int i = 0; i < codeList.size(); i++) {
				try{
					ScriptResultCode code = (ScriptResultCode) codeList.get(i);
					code.getComp_id().setCodeType(codeType);
					// Membership uses List.contains, so it depends on ScriptResultCode.equals;
					// matched stored codes are taken out of olds, leaving only codes absent from
					// the new list.
					if(olds!=null&&olds.size()>0&&olds.contains(code)){
						ScriptResultCode oldCode = (ScriptResultCode)oldMap.get(code.getComp_id());
						olds.remove(oldCode);
						// 先将旧对象从会话中移除，再更新新对象
						scriptResultCodeDAO.evict(oldCode);
						updateScriptResultCode(code);
					}else{
						addScriptResultCode(code);
					}
				}catch (Exception e) {
					e.printStackTrace();
					logger.info(e.getMessage(), e);
				}
			}
		}
		// Deletes every code left unmatched; with a null or empty list, all stored codes of the
		// type are deleted.
		if(olds!=null&&olds.size()>0){
			for(int i=0;i<olds.size();i++){
				ScriptResultCode old =  (ScriptResultCode) olds.get(i);
					delScriptResultCode(old);
			}
		}
	}
	
	/**
	 * 删除一条脚本使用的结果编码 
	 */
	private void delScriptResultCode(ScriptResultCode scriptResultCode) {
		scriptResultCodeDAO.delete(scriptResultCode);
	}
	/**
	 * 根据codeType删除结果编码列表
	 */
	public int delScriptResultCodeByCodeType(String codeType){
		// Returns the count reported by the DAO.
		return scriptResultCodeDAO.removeByCodeType(codeType);
	}

	/**
	 * 判断是否已存在指定的结果编码
	 * 
	 * @param scriptResultCode 结果编码
	 * @return boolean 是否已存在指定的结果编码
	 */
	private boolean isExist(ScriptResultCode scriptResultCode) {
		return scriptResultCodeDAO.isExist(scriptResultCode);
	}
	
	public List queryByCodeType(String codeType){
		return  scriptResultCodeDAO.queryByCodeType(codeType);
	}
	
	/**
	 * 取得脚本使用的结果编码Map
	 * 
	 * @param isValid 是否有效
	 * @return Map 脚本使用的结果编码
	 */
	public Map getResultCodeMap(String isValid) {
		return scriptResultCodeDAO.getResultCodeMap(isValid);
	}

	/**
	 * 取得脚本使用的结果编码列表
	 * 
	 * @param isValid 是否有效
	 * @return List 脚本使用的结果编码
	 */
	public List getResultCodeList(String isValid) {
		return scriptResultCodeDAO.getResultCodeList(isValid);
	}
	
	public ScriptResultCodeDAO getScriptResultCodeDAO() {
		return scriptResultCodeDAO;
	}

	public void setScriptResultCodeDAO(ScriptResultCodeDAO scriptResultCodeDAO) {
		this.scriptResultCodeDAO = scriptResultCodeDAO;
	}
}
