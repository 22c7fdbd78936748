/*
 * Holds an injected FunctionDao and exposes it through a getter, with no other behaviour.
 */
package com.caltavex.service.system.security.service.impl;

import com.caltavex.service.system.security.persist.FunctionDao;

/**
 * 系统功能管理。
 */
public class FunctionManagerImpl {
	private FunctionDao functionDao;

	public FunctionDao getFunctionDao() {
		return functionDao;
	}

	public void setFunctionDao(FunctionDao functionDao) {
		this.functionDao = functionDao;
	}
}
