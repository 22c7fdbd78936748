/*
 * Wraps another ScriptManager and forwards calls to it, adding a cache of Script objects in the
 * "scriptRegion" region keyed by script id. getScriptLazy and refreshScriptCache fill that cache
 * from the delegate. Publish, update, delete, stop, renew, result-code update and last-modify-time
 * calls run the delegate first and then drop the cached entry, so the next lazy read reloads it.
 * proxyManager must be injected before any call, as every operation except clearScriptCache goes
 * through it.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.framework.cache.CacheDepthUtil;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.service.QueryCondition;
import com.caltavex.service.script.service.ScriptManager;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScriptManagerProxyBean implements ScriptManager {
	private static final Log logger = LogFactory.getLog(ScriptManagerProxyBean.class);

	/**
	 * The delegate that does the real work; if it is never set, any forwarded call throws
	 * NullPointerException.
	 */
	protected ScriptManager proxyManager;

	public ScriptManager getProxyManager() {
		return proxyManager;
	}

	public void setProxyManager(ScriptManager proxyManager) {
		this.proxyManager = proxyManager;
	}

	/**
	 * The delegate runs before the cache entry is removed, so if the delegate throws, the old
	 * cached script is left in place.
	 */
	public void publishScript(String scriptId) throws ScriptException {
		proxyManager.publishScript(scriptId);
		clearScriptCache(scriptId);
	}

	public VOResult queryScripts(QueryCondition queryCondition, int currentPage, int rows) throws ScriptException {
		return proxyManager.queryScripts(queryCondition, currentPage, rows);
	}
	
	public Script getScript(String scriptId) throws ScriptException {
		return proxyManager.getScript(scriptId);
	}

	/**
	 * Reads the cache first and calls the delegate only on a miss, then runs patchScriptGrp on
	 * every result, cached or not. When that returns true the entry is dropped and the script is
	 * reloaded from the delegate and cached again, so the caller gets the patched version. Any
	 * failure, including one from the cache, is rethrown as ScriptException.
	 */
	public Script getScriptLazy(String scriptId) throws ScriptException {
		try {
			Script object=(Script)CacheDepthUtil.get("scriptRegion", scriptId);				
			if(object==null){
				object=proxyManager.getScriptLazy(scriptId);
				// A null result is not cached, so an unknown id reaches the delegate on every
				// call.
				if(object!=null){
					CacheDepthUtil.put("scriptRegion", scriptId, object);
				}
			}
			if(object!=null){
				boolean hasPatch=patchScriptGrp(object);
				if(hasPatch){
					clearScriptCache(object.getScriptId());
					object=proxyManager.getScriptLazy(scriptId);
					CacheDepthUtil.put("scriptRegion", scriptId, object);
				}
			}
			return object;
		} catch (Exception e) {
			throw new ScriptException(e);
		}
	}
	
	/**
	 * Always drops the entry and reloads it, whether or not one was cached; when the delegate
	 * finds nothing it returns null and leaves no entry.
	 */
	public Script refreshScriptCache(String scriptId) {
		try {
			CacheDepthUtil.remove("scriptRegion", scriptId);
			Script newObject=proxyManager.getScriptLazy(scriptId);
			if(newObject!=null){
				CacheDepthUtil.put("scriptRegion", scriptId, newObject);
			}
			return newObject;
		} catch (Exception e) {
			throw new ScriptException(e);
		}
	}

	/**
	 * ScriptException is thrown here without a throws clause, which Java only allows for an
	 * unchecked exception, so callers need not catch it.
	 */
	public void clearScriptCache(String scriptId) {
		try {
			CacheDepthUtil.remove("scriptRegion", scriptId);
		} catch (Exception e) {
			throw new ScriptException(e);
		}
	}
	
	/**
	 * Nothing is cached for a new script, so the cache is not touched here.
	 */
	public void createScript(Script script) throws ScriptException {
		proxyManager.createScript(script);
	}

	public void updateScript(Script script) throws ScriptException {
		proxyManager.updateScript(script);
		clearScriptCache(script.getScriptId());
		
	}

	public void deleteScript(String scriptId) throws ScriptException {
		proxyManager.deleteScript(scriptId);
		clearScriptCache(scriptId);
	}

	public Script copyScript(String scriptId) throws ScriptException {
		return proxyManager.copyScript(scriptId);
	}

	public void stopScript(String scriptId) throws ScriptException {
		proxyManager.stopScript(scriptId);
		clearScriptCache(scriptId);
	}

	public void renewScript(String scriptId) throws ScriptException {
		proxyManager.renewScript(scriptId);
		clearScriptCache(scriptId);
	}

	public boolean isUsed(String scriptId) throws ScriptException {
		return proxyManager.isUsed(scriptId);
	}

	public boolean modifyCheck(String scriptId) {
		return proxyManager.modifyCheck(scriptId);
	}

	public boolean delCheck(String scriptId) {
		return proxyManager.delCheck(scriptId);
	}

	public List getScriptDomains(String scriptId) {
		return proxyManager.getScriptDomains(scriptId);
	}

	public boolean hasCallRecord(String scriptId) throws ScriptException {
		return proxyManager.hasCallRecord(scriptId);
	}

	public boolean existScriptName(String scriptName) throws ScriptException {
		return proxyManager.existScriptName(scriptName);
	}
	
	public boolean existScriptName(String scriptName,String scriptId)  throws ScriptException {
		return proxyManager.existScriptName(scriptName, scriptId);
	}

	/**
	 * The delegate's result string is returned unchanged, after the cached entry is cleared.
	 */
	public String updateResultCodes(List ScriptResultCodes, String scriptId) {
		String returnstr =  proxyManager.updateResultCodes(ScriptResultCodes, scriptId);
		clearScriptCache(scriptId);
		return returnstr;
	}

	public List getResultCodeDic(String resultCode, String isValid) {
		return proxyManager.getResultCodeDic(resultCode, isValid);
	}

	public Map getResultCodeMap(String resultCode, String isValid) {
		return proxyManager.getResultCodeMap(resultCode, isValid);
	}

	public Map getAllResultCodeMap(String isValid) {
		return proxyManager.getAllResultCodeMap(isValid);
	}

	public String outScriptHtml(Script script, String tabName) {
		return proxyManager.outScriptHtml(script, tabName);
	}

	public String outScriptExportHtml(Script script) {
		return proxyManager.outScriptExportHtml(script);
	}


	public void setLastModifyTime(String scriptId, String lastModifyTime) {
		proxyManager.setLastModifyTime(scriptId, lastModifyTime);
		clearScriptCache(scriptId);
	}

	/**
	 * A true result tells getScriptLazy that the script changed and must be reloaded.
	 */
	public boolean patchScriptGrp(Script script){
		return proxyManager.patchScriptGrp(script);
	}
}
