/*
 * Creates a new identifier when a call is accepted and publishes it twice: into the call's
 * urlParam map under keyName, and as the context's businessEntityNo property. The detail and query
 * hooks do nothing.
 */
package com.caltavex.ecallcenter.bizness.extend;

import com.caltavex.ecallcenter.bizness.base.service.BiznessInvokeTarget;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.util.IdentifierGenerator;
import com.caltavex.service.system.exception.BusinessException;

import java.util.Map;

public class BiznessUuidGenerator implements BiznessInvokeTarget {
	
	/**
	 * Map key under which the generated identifier is stored in urlParam; it must be set through
	 * setKeyName before acceptInvoke runs.
	 */
	private String keyName;

	@Override
	public void acceptInvoke(CallContext callContext) throws BusinessException {
		// The context must already hold a Map under urlParam, otherwise the put below fails with a
		// NullPointerException.
		Map paramValueHolder = (Map) callContext.getExtendProperty("urlParam");
    	
		IdentifierGenerator uuidGenerator = (IdentifierGenerator) DefaultBeanFactory
				.getBean("uuidGenerator");
		String uuid = uuidGenerator.generate();
		paramValueHolder.put(keyName, uuid);
		
		callContext.setExtendProperty("businessEntityNo", uuid);
	}

	@Override
	public void detailInvoke(CallContext callContext) throws BusinessException {
	}

	@Override
	public void queryInvoke(CallContext callContext) throws BusinessException {
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

}
