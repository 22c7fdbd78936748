/*
 * Builds PropertyObject descriptors, one per JavaBean property of an object's runtime class, which
 * commons-beanutils WrapDynaClass finds. init fills the shared propertyObjects map from a new
 * AbstractTicket and tags thirteen known property names with a comparison operator.
 * getPropertyObjectsMap returns a new map of untagged descriptors and leaves the shared map alone.
 */
package com.caltavex.service.lightworkflow.service.impl;

import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.model.PropertyObject;
import com.caltavex.service.lightworkflow.service.PropertyObjectManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.DynaClass;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.WrapDynaClass;

public class PropertyObjectManagerImpl implements PropertyObjectManager{
	/**
	 * Holds the results of getPropertyObjects, keyed by property name; entries from successive
	 * calls build up, and a name seen again replaces its earlier descriptor.
	 */
	private Map propertyObjects = new HashMap();

	public Map getPropertyObjects() {
		return propertyObjects;
	}
	public void init()
	{
		AbstractTicket ticket = new AbstractTicket();
		getPropertyObjects(ticket);
	}
	public void getPropertyObjects(Object o) {		
		// o.getClass() runs first, so a null argument throws NullPointerException before any entry
		// is added.
		DynaClass dClass = WrapDynaClass.createDynaClass(o.getClass());
		DynaProperty[] dProperty = dClass.getDynaProperties();
		for(int i=0;i<dProperty.length;i++)
		{
			PropertyObject pObj = new PropertyObject();
			DynaProperty dp = dProperty[i];
			pObj.setName(dp.getName());
			// createTime gets ">" and overTime gets "<"; eleven more names get "=". Any other
			// property keeps whatever operatorType a new PropertyObject starts with.
			if(dp.getName().equals("createTime"))
				pObj.setOperatorType(">");	
			else
				if(dp.getName().equals("overTime"))
					pObj.setOperatorType("<");	
				else
					if(dp.getName().equals("workflowId"))
						pObj.setOperatorType("=");	
					else
						if(dp.getName().equals("currentStage"))
							pObj.setOperatorType("=");	
						else
							if(dp.getName().equals("runState"))
								pObj.setOperatorType("=");
							else
								if(dp.getName().equals("controlState"))
									pObj.setOperatorType("=");
								else
									if(dp.getName().equals("customerNo"))
										pObj.setOperatorType("=");
									else
										if(dp.getName().equals("brand"))
											pObj.setOperatorType("=");
										else
											if(dp.getName().equals("appealType"))
												pObj.setOperatorType("=");
											else
												if(dp.getName().equals("productType"))
													pObj.setOperatorType("=");
												else
													if(dp.getName().equals("registerNo"))
														pObj.setOperatorType("=");
													else
														if(dp.getName().equals("phone"))
															pObj.setOperatorType("=");
														else
															if(dp.getName().equals("createUserId"))
																pObj.setOperatorType("=");
			propertyObjects.put(dp.getName(), pObj);
		}		
	}
	/**
	 * Builds a new map on each call with only the names set; no operatorType is assigned and
	 * propertyObjects is not touched.
	 */
	public Map getPropertyObjectsMap(Object o) {		
		Map properties = new HashMap();
		DynaClass dClass = WrapDynaClass.createDynaClass(o.getClass());
		DynaProperty[] dProperty = dClass.getDynaProperties();
		for(int i=0;i<dProperty.length;i++)
		{
			PropertyObject pObj = new PropertyObject();
			DynaProperty dp = dProperty[i];
			pObj.setName(dp.getName());
			properties.put(dp.getName(), pObj);
		}
		return properties;
	}

}
