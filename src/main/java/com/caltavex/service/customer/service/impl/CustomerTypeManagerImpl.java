/*
 * Handles customer types as data objects, delegating every operation to an injected
 * DataobjectManager. A type's info pairs the type object with its attribute items, filtered by a
 * validity flag. The HTML methods render that info together with attribute values as either an
 * editable or a read-only form, depending on the readonly flag. Type lists merge the CUSTOMER_TYPE
 * and CUSTOMER_TYPE_BASE categories.
 */
package com.caltavex.service.customer.service.impl;

import com.caltavex.service.customer.service.CustomerTypeManager;
import com.caltavex.service.dataobject.model.Dataobject;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.dataobject.service.DataobjectManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description  客户类型管理
 */
public class CustomerTypeManagerImpl implements CustomerTypeManager {
    //客户类型业务逻辑操作类
    private DataobjectManager dataobjectManager;
    
    //通过客户类型ID查询客户类型
    public Dataobject getCustomerType(String id){
        return dataobjectManager.getDataobject(id);
    }

    //通过客户类型名称查询客户类型
    public Dataobject getCustomerTypeByName(String name){
        // Name lookup is limited to the Dataobject.DATAOBJECT_CUSTOMERTYPE category, while the ID
        // lookup has no such filter.
        return dataobjectManager.getDataobjectByName(name, Dataobject.DATAOBJECT_CUSTOMERTYPE);
    }

    //通过客户类型ID查询客户类型信息
    public DataobjectInfo getCustomerTypeInfo(String id, String isValid){
        Dataobject customerType = getCustomerType(id);
        // Attributes are queried even when the type is missing; in that case the result is
        // discarded and null is returned.
        List attris = queryAttrisByCustomerType(id, isValid);
        return customerType != null ? new DataobjectInfo(customerType, attris) : null;
    }

    //通过客户类型名称查询客户类型信息
    public DataobjectInfo getCustomerTypeInfoByName(String name, String isValid){
        Dataobject customerType = getCustomerTypeByName(name);
        if(customerType != null){
            // Attributes are fetched by the found type's object ID, not by its name.
            List attris = queryAttrisByCustomerType(customerType.getObjectId(), isValid);
            return new DataobjectInfo(customerType, attris);
        }
        return null;
    }
    
    //客户类型下新增属性
    public List queryAttrisByCustomerType(String customerType, String isValid) {
        // isValid is passed through as the filter on the type's own items.
        return dataobjectManager.querySelfItemsByDataobject(customerType, isValid);
    }
    
    //客户类型下新增属性key-value形式
    public Map queryAttriMapByCustomerType(String customerType, String isValid) {
        return dataobjectManager.querySelfItemMapByDataobject(customerType, isValid);
    }

    //客户类型下显示属性
    public List queryViewAttrisByCustomerType(String customerType){
        return dataobjectManager.querySelfViewItemsByDataobject(customerType);
    }

    //客户类型下显示属性key-value形式
    public Map queryViewAttriMapByCustomerType(String customerType){
        return dataobjectManager.querySelfViewItemMapByDataobject(customerType);
    }
    
    //通过客户类型ID，客户属性值，获取HTML页面静态
    public String getCustomerExtendHTML(DataobjectInfo typeInfo, Map customerExtend,String readonly){
        // No info or no attribute items yields null, so callers must handle a missing form.
        if (typeInfo == null || typeInfo.getItems() == null || typeInfo.getItems().size() <= 0){//客户类型下没有属性的情况下，返回null
            return null;
        }
        // Only the exact string "1" selects the read-only rendering; null or any other value gives
        // the editable form.
        if(!"1".equals(readonly)){
        	return dataobjectManager.getObjectHTML(typeInfo, customerExtend);//获取HTML静态内容
        }else{
        	return dataobjectManager.getObjectInfoHTML(typeInfo, customerExtend);//获取静态信息
        }
    }
    
    public List getCustomerTypes(){
    	// CUSTOMER_TYPE entries come first and base types are appended after them, so 3 types and
    	// 2 base types give a 5-element list with the base types last. The list returned by the
    	// manager is extended in place, and null is returned only when both lists are null.
    	List types = dataobjectManager.getObjectsByType("CUSTOMER_TYPE");//客户类型
    	List baseTypes = dataobjectManager.getObjectsByType("CUSTOMER_TYPE_BASE");//基础类型
    	if(baseTypes != null){
    		if(types == null){
    			types = new ArrayList();
    		}
    		types.addAll(baseTypes);//全部集合到客户类型
    	}
    	return types;
    }
    
    public List getValidCustomerTypes(){
    	// Same merge as getCustomerTypes, but only over objects the manager reports as valid.
    	List types = dataobjectManager.getValidObjectsByType("CUSTOMER_TYPE");//客户类型
    	List baseTypes = dataobjectManager.getValidObjectsByType("CUSTOMER_TYPE_BASE");//基础类型
    	if(baseTypes != null){
    		if(types == null){
    			types = new ArrayList();
    		}
    		types.addAll(baseTypes);//全部集合到客户类型
    	}
    	return types;
    }
    
    /**
     * @param typeInfo  干系人属性信息（数据对象）
     * @param stakeholderInfo  干系人属性信息（属性值）
     * @param readonly  1- 只读，其他- 编辑
     * @return  根据干系人属性信息，拼接相应的HTML页面
     */
    public String getStakeholderHTML(DataobjectInfo typeInfo, Map stakeholderInfo, String readonly){
        if (typeInfo == null || typeInfo.getItems() == null || typeInfo.getItems().size() <= 0){//没有属性的情况下，返回null
            return null;
        }
        // Same readonly rule as getCustomerExtendHTML, but using the manager's 4NF rendering
        // methods.
        if(!"1".equals(readonly)){
        	return dataobjectManager.getObjectHTML4NF(typeInfo, stakeholderInfo);//获取HTML静态内容
        }else{
        	return dataobjectManager.getObjectInfoHTML4NF(typeInfo, stakeholderInfo);//获取静态信息
        }
    }

    public void setDataobjectManager(DataobjectManager dataobjectManager) {
        this.dataobjectManager = dataobjectManager;
    }

    public DataobjectManager getDataobjectManager() {
        return dataobjectManager;
    }
}
