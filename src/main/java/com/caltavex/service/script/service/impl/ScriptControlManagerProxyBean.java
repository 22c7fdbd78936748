/*
 * Wraps another ScriptControlManager and adds script cache invalidation. Each create, update,
 * delete and reorder is passed to proxyManager, and then the owning script's cached object is
 * cleared through the ScriptManager bean. Reads pass through unchanged. Null controls are ignored
 * on write, so nothing reaches the wrapped manager for them.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.service.ScriptControlManager;
import com.caltavex.service.script.service.ScriptManager;

import java.util.List;

//(1)实现脚本控制标记的管理功能，包括对脚本控制标记的创建（createScriptControl）、读取（getScriptControl、getScriptControlLazy)、更新（updateScriptControl）、删除（deleteStriptControl)
//(2)实现改变脚本控制标记的顺序（changeScriptControlOrder)
//(3)根据脚本ID加载脚本控制标记（getScriptControlsByScriptId)
public class ScriptControlManagerProxyBean implements ScriptControlManager {
    protected ScriptControlManager proxyManager;
    
    public ScriptControlManager getProxyManager() {
		return proxyManager;
	}

	public void setProxyManager(ScriptControlManager proxyManager) {
		this.proxyManager = proxyManager;
	}

	public void createScriptControl(ScriptControl scriptControl) throws ScriptException {
		// The cache is cleared after the wrapped call, so a write that throws leaves the cache
		// untouched.
		if (scriptControl != null) {
			// 创建脚本控制标记
			proxyManager.createScriptControl(scriptControl);
			// 清除所属脚本缓存对象
			clearScriptCache(scriptControl.getScriptId());
		}
	}

	public ScriptControl getScriptControl(String controlId) throws ScriptException {
		return proxyManager.getScriptControl(controlId);
	}

	public ScriptControl getScriptControlLazy(String controlId) throws ScriptException {
		return proxyManager.getScriptControlLazy(controlId);
	}

	public void updateScriptControl(ScriptControl scriptControl) throws ScriptException {
		if (scriptControl != null) {
			// 更新脚本控制标记
			proxyManager.updateScriptControl(scriptControl);
			// 清除所属脚本缓存对象
	        clearScriptCache(scriptControl.getScriptId());
		}
	}

	public void deleteStriptControl(String controlId) throws ScriptException {
		// 根据ID获取脚本控制标记
		ScriptControl scriptControl = this.getScriptControl(controlId);
		// The control is read before deletion because its script id cannot be looked up once it is
		// gone; an unknown id does nothing.
		if (scriptControl != null) {
			String scriptId = scriptControl.getScriptId();
			// 删除脚本控制标记
			proxyManager.deleteStriptControl(controlId);
			// 清除所属脚本缓存对象
			clearScriptCache(scriptId);
		}
	}
	
	public void deleteStriptControl(ScriptControl scriptControl) throws ScriptException {
		if (scriptControl != null) {
			String scriptId = scriptControl.getScriptId();
			// 删除脚本控制标记
			proxyManager.deleteStriptControl(scriptControl);
			// 清除所属脚本缓存对象
			clearScriptCache(scriptId);
		}
	}

	public void changeScriptControlOrder(String[] controlOrders) throws ScriptException {
		// 调整脚本控制标记顺序
		proxyManager.changeScriptControlOrder(controlOrders);
		if (controlOrders != null && controlOrders.length > 0){
			// Only the script of the first id has its cache cleared, so controls of other scripts
			// in the same array keep their cached script. A null or empty array still reaches the
			// wrapped manager but clears nothing.
			String controlId = controlOrders[0];
			ScriptControl scriptControl = this.getScriptControl(controlId);
			if (scriptControl != null){
				// 清除所属脚本缓存对象
				clearScriptCache(scriptControl.getScriptId());
			}
		}
	}

	public List getScriptControlsByScriptId(String scriptId) throws ScriptException {
		return proxyManager.getScriptControlsByScriptId(scriptId);
	}

	/**
	 * 由题Id加载控制
	 */
	public List getQuestionControls(String questionId) throws ScriptException {
		return proxyManager.getQuestionControls(questionId);
	}

	/**
	 * 清除脚本缓存对象
	 * @param scriptId 脚本标识
	 */
	private void clearScriptCache(String scriptId){
        // The script manager is looked up from the bean factory on every call.
        ScriptManager scriptManager = (ScriptManager)DefaultBeanFactory.getBean("script.scriptManager");
        scriptManager.clearScriptCache(scriptId);
	}

}
