/*
 * Supplies property objects as maps, either unconditionally or built for a given context.
 */
package com.caltavex.service.lightworkflow.service;

import java.util.Map;

public interface PropertyObjectManager {
	
    //bean Id
    public static final String BEAN_ID = "lightWorkflow.propertyObjectManager";

    public Map getPropertyObjects();
    
	public Map getPropertyObjectsMap(Object context);
}
