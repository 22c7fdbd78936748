/*
 * Combines a configured list of ScriptChecker beans to answer questions about one script. It
 * reports whether the script is in use, whether it may be modified or deleted, and which domains
 * it belongs to. It also finds the scripts that belong to a domain. Each method walks the list in
 * order: the checks stop at the first checker that decides the result, while the lookups merge
 * every checker's output. getScriptDomainMap rebuilds its map on each call, and getDomainName and
 * getDomain both rely on it.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.service.ScriptChecker;
import com.caltavex.service.script.service.ScriptDomain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 脚本使用校验助理类
 */
public class ScriptCheckerHelper{
	public static final String BEAN_ID = "script.scriptCheckerHelper";
	
	/**
	 * Checkers are consulted in list order. When the list is null or empty, isUsed returns false,
	 * the modify and delete checks return true, and the lookups return null.
	 */
	private List scriptCheckers;

	public List getScriptCheckers() throws ScriptException{
		return this.scriptCheckers;
	}

	public void setScriptCheckers(List scriptCheckers)  throws ScriptException{
		this.scriptCheckers = scriptCheckers;
	}
	/**
	 * 脚本是否被使用
	 * @param scriptId 脚本编号
	 * @return boolean 任一校验器返回非0使用状态时为 <code>true</code>
	 */
	public boolean isUsed(String scriptId)  throws ScriptException{
		boolean re = false;
		List checkers = this.getScriptCheckers();
		if(checkers!=null && checkers.size()>0){
			for(int i=0; i<checkers.size(); i++){
				ScriptChecker checker = (ScriptChecker)checkers.get(i);
				if(checker!=null){
					// Any checker reporting a non-zero status marks the script as used and ends
					// the loop; null entries are skipped.
					if(checker.getScriptUseStatus(scriptId)!=0){
						re = true;
						break;
					}
				}
			}
		}
		return re;
	}
	/**
	 * 脚本基本信息修改检查
	 * @param scriptId 脚本编号
	 * @return boolean <code>true</code> 允许  <code>false</code> 不允许
	 */
	public boolean modifyCheck(String scriptId){
		boolean re = true;
		List checkers = this.getScriptCheckers();
		if(checkers!=null && checkers.size()>0){
			for(int i=0; i<checkers.size(); i++){
				ScriptChecker checker = (ScriptChecker)checkers.get(i);
				if(checker!=null){
					// One checker returning 0 vetoes the change; modification is allowed when no
					// non-null checker returns 0.
					if(checker.modifyCheck(scriptId)==0){
						re = false;
						break;
					}
				}
			}
		}
		return re;
	}
	/**
	 * 脚本删除检查
	 * @param scriptId 脚本编号
	 * @return
	 */
	public boolean delCheck(String scriptId){
		boolean re = true;
		List checkers = this.getScriptCheckers();
		if(checkers!=null && checkers.size()>0){
			for(int i=0; i<checkers.size(); i++){
				ScriptChecker checker = (ScriptChecker)checkers.get(i);
				if(checker!=null){
					// Same veto rule as modifyCheck: a 0 from any checker forbids deletion.
					if(checker.delCheck(scriptId)==0){
						re = false;
						break;
					}
				}
			}
		}
		return re;
	}
	/**
	 * 获得脚本的应用域
	 * @param scriptId 脚本编号
	 * @return List<ScriptDomain>
	 */
	public List getScriptDomains(String scriptId){
		List allDomains = null;
		List checkers = this.getScriptCheckers();
		if(checkers!=null && checkers.size()>0){
			for(int i=0; i<checkers.size(); i++){
				ScriptChecker checker = (ScriptChecker)checkers.get(i);
				if(checker!=null){
					List domains = checker.getScriptDomains(scriptId);
					if(domains!=null && domains.size()>0){
						// The result list is created only when needed, so null rather than an
						// empty list means no checker reported a domain.
						if(allDomains==null)
							allDomains = new ArrayList();
						allDomains.addAll(domains);
					}
				}
			}
		}
		return allDomains;
	}
	/**
	 * 获得脚本的应用域，以"域类型.域编号"为键
	 * @param scriptId 脚本编号
	 * @return Map<String,ScriptDomain>
	 */
	public Map getScriptDomainMap(String scriptId){
		List domains = this.getScriptDomains(scriptId);
		if(domains!=null && domains.size()>0){
			Map domainMap = new HashMap();
			for(int i=0; i<domains.size(); i++){
				ScriptDomain domain = (ScriptDomain)domains.get(i);
				if(domain!=null){
					// The key is "type.id": type 2 with id 10 gives "2.10". A later domain with
					// the same key replaces an earlier one.
					domainMap.put(new StringBuilder(String.valueOf(domain.getDomainType())).append(".")
					.append(domain.getDomainId()).toString(), domain);
				}
			}
			return domainMap;
		}
		return null;	
	}
	/**
	 * 获得域的名称
	 * @param scriptId  脚本编号
	 * @param domainType 域类型
	 * @param domainId 域编号
	 * @return
	 */
	public String getDomainName(String scriptId,String domainType,String domainId){
		Map domainMap = this.getScriptDomainMap(scriptId);
		if(domainMap!=null){
			ScriptDomain domain = (ScriptDomain)domainMap.get(new StringBuilder(String.valueOf(domainType)).append(".").append(domainId).toString());
			// Falls back to domainId itself when the script has no domains or none matches the
			// key.
			return domain!=null?domain.getDomainName():domainId;
		}
		return domainId;
	}
	/**
	 * 获得域信息
	 * @param scriptId  脚本编号
	 * @param domainType 域类型
	 * @param domainId 域编号
	 * @return
	 */
	public ScriptDomain getDomain(String scriptId,String domainType,String domainId){
		Map domainMap = this.getScriptDomainMap(scriptId);
		if(domainMap==null)
			return null;
		// Returns null when the script has no domains or none matches the key.
		return (ScriptDomain)domainMap.get(new StringBuilder(String.valueOf(domainType)).append(".").append(domainId).toString());
	}
	/**
	 * 根据域获得脚本
	 * @param domainType 域类型
	 * @param domainValue 域值
	 * @param isValid   是否有效 <code>true</code> 仅返回有效的  <code>false</code> 有效和无效的都返回
	 * @return List  <Script>
	 */
	public List getScriptsByDomain(String domainType,String domainValue,boolean isValid){
		List scripts = null;
		List checkers = this.getScriptCheckers();
		if(checkers!=null && checkers.size()>0){
			for(int i=0; i<checkers.size(); i++){
				ScriptChecker checker = (ScriptChecker)checkers.get(i);
				// Each checker's results are appended in checker order, so a script reported by
				// two checkers appears twice. null comes back when no checker reports any.
				List scriptsByDomain = checker.getScriptsByDomain(domainType, domainValue, isValid);
				if(scriptsByDomain!=null && scriptsByDomain.size()>0){
					if(scripts==null)
						scripts = new ArrayList();
					scripts.addAll(scriptsByDomain);
				}
			}
		}
		return scripts;
	}
}
