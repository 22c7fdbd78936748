package com.caltavex.service.dataobject.service.impl;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.dataobject.exception.DataobjectException;
import com.caltavex.service.dataobject.model.Dataobject;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dataobject.service.DataobjectBO;
import com.caltavex.service.dataobject.service.DataobjectCondBO;
import com.caltavex.service.dataobject.service.DataobjectItemBO;
import com.caltavex.service.dataobject.service.DataobjectManager;
import java.util.List;
import java.util.Map;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Combines the object, item and condition BOs, and checks before changes that a template is not
 * yet in use. Items that come in a raw List must be DataobjectItem instances, or the cast throws
 * ClassCastException.
 */
public class DataobjectManagerImpl implements DataobjectManager {

    private static final Log logger = LogFactory.getLog(DataobjectManager.class);

    private DataobjectBO dataobjectBO;
    private DataobjectItemBO dataobjectItemBO;
    private DataobjectCondBO dataobjectCondBO;

    @Override
    public String addDataobject(Dataobject dataobject, List items, String refField) {
        // The header is saved first because its generated id is needed to link every item; a null
        // or empty item list still returns that id.
        String id = addDataobject(dataobject, refField);
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                DataobjectItem item = (DataobjectItem) items.get(i);
                // Any objectId already on the item is overwritten, so passed items always end up
                // attached to the new object.
                item.setObjectId(id);
                dataobjectItemBO.addDataobjectItem(item);
            }
            return id;
        } else {
            return id;
        }
    }

    @Override
    public void updateDataobject(Dataobject dataobject, List items) {
        // The modify check inside this call throws before any item is touched, so a blocked update
        // leaves both header and items unchanged.
        updateDataobject(dataobject);

        dataobjectItemBO.updateDataobjectItem(dataobject.getObjectId(), items);
    }

    @Override
    public void delDataobject(String dataobject) {
        // This check runs before anything is deleted, so a refused delete leaves the object and
        // all its items in place.
        if(!dataobjectBO.delCheck(dataobject)){
            throw new DataobjectException("信息模板可能已用于创建查询视图或已存在应用模板的实际数据，不能删除。");
        }

        // Items are removed one by one before the object itself, so no item is left pointing at a
        // deleted object. Passing null for isValid asks for the object's own items without a
        // validity filter value.
        List items = querySelfItemsByDataobject(dataobject, null);
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                DataobjectItem item = (DataobjectItem) items.get(i);
                dataobjectItemBO.delDataobjectItem(item);
            }
        }
        dataobjectBO.delDataobject(dataobject);
    }

    @Override
    public String addDataobject(Dataobject dataobject, String refField) {
        // 获取数据对象的ID
        String id = dataobjectBO.addDataobject(dataobject);
        // 为数据对象添加默认数据项
        addDefautlItems(dataobject);
        // The condition record is keyed by the id returned above, so it must come after the object
        // insert.
        addDataobjectCond(id, refField);
        return id;
    }

    @Override
    public void updateDataobject(Dataobject dataobject) {
        if(!dataobjectBO.modifyCheck(dataobject.getObjectId())){
            throw new DataobjectException("信息模板可能已用于创建查询视图或已存在应用模板的实际数据，不能修改。");
        }
        dataobjectBO.updateDataobject(dataobject);
    }

    @Override
    public void addDataobjectItem(DataobjectItem item) {
        dataobjectItemBO.addDataobjectItem(item);
    }

    @Override
    public void updateDataobjectItem(DataobjectItem item) {
        dataobjectItemBO.updateDataobjectItem(item);
    }

    @Override
    public void delDataobjectItem(String itemId) {
        DataobjectItem item=dataobjectItemBO.getDataobjectItem(itemId);
    	// Removing an item counts as modifying its object, so the owning object's modify check
    	// applies, not a separate item rule.
    	if(!dataobjectBO.modifyCheck(item.getObjectId())){
            throw new DataobjectException("信息模板可能已用于创建查询视图或已存在应用模板的实际数据，不能删除数据项。");
        }
        dataobjectItemBO.delDataobjectItem(itemId);
    }

    @Override
    public Dataobject getDataobject(String id) {
        return dataobjectBO.getDataobject(id);
    }

    @Override
    public Dataobject getDataobjectByName(String name, String objectType) {
        return dataobjectBO.getDataobjectByName(name, objectType);
    }



    @Override
    public DataobjectInfo getSelfDataobjectInfo(String id, String isValid) {
        Dataobject dataobject = getDataobject(id);
        List items = querySelfItemsByDataobject(id, isValid);
        // Items are queried even when the object is missing, but the result is still null in that
        // case.
        return dataobject != null ? new DataobjectInfo(dataobject, items) : null;
    }

    @Override
    public DataobjectInfo getSelfDataobjectInfoByName(String name, String objectType,
            String isValid) {
        // Unlike the id variant, items are only loaded once the name lookup finds an object.
        Dataobject dataobject = getDataobjectByName(name, objectType);
        if (dataobject != null) {
            List items = querySelfItemsByDataobject(dataobject.getObjectId(), isValid);
            return new DataobjectInfo(dataobject, items);
        } else {
            return null;
        }
    }

    @Override
    public DataobjectInfo getDataobjectInfo(String id, String isValid) {
        Dataobject dataobject = getDataobject(id);
        List items = queryItemsByDataobject(id, isValid);
        return dataobject != null ? new DataobjectInfo(dataobject, items) : null;
    }

    @Override
    public DataobjectInfo getDataobjectInfoByName(String name, String objectType, String isValid) {
        Dataobject dataobject = getDataobjectByName(name, objectType);
        if (dataobject != null) {
            List items = queryItemsByDataobject(dataobject.getObjectId(), isValid);
            return new DataobjectInfo(dataobject, items);
        } else {
            return null;
        }
    }

    @Override
    public List querySelfItemsByDataobject(String dataobject, String isValid) {
        return dataobjectItemBO.getSelfItemsByDataobject(dataobject, isValid);
    }

    @Override
    public Map querySelfItemMapByDataobject(String dataobject, String isValid) {
        return dataobjectItemBO.getSelfItemMapByDataobject(dataobject, isValid);
    }

    @Override
    public List queryItemsByDataobject(String dataobject, String isValid) {
        return dataobjectItemBO.getItemsByDataobject(dataobject, isValid);
    }

    @Override
    public Map queryItemMapByDataobject(String dataobject, String isValid) {
        return dataobjectItemBO.getItemMapByDataobject(dataobject, isValid);
    }

    @Override
    public List querySelfViewItemsByDataobject(String dataobject) {
        return dataobjectItemBO.getSelfViewItemsByDataobject(dataobject);
    }

    @Override
    public Map querySelfViewItemMapByDataobject(String dataobject) {
        return dataobjectItemBO.getSelfViewItemMapByDataobject(dataobject);
    }

    @Override
    public List queryViewItemsByDataobject(String dataobject) {
        return dataobjectItemBO.getViewItemsByDataobject(dataobject);
    }

    @Override
    public Map queryViewItemMapByDataobject(String dataobject) {
        return dataobjectItemBO.getViewItemMapByDataobject(dataobject);
    }

    @Override
    public List getBaseObjectsByDataobject(String dataobject) {
        return dataobjectBO.getBaseObjectsByDataobject(dataobject);
    }

    @Override
    public List getObjectsByViewFunc(String viewFunc) {
        return dataobjectBO.getObjectsByViewFunc(viewFunc);
    }

    @Override
    public List getValidObjectsByViewFunc(String viewFunc) {
        return dataobjectBO.getValidObjectsByViewFunc(viewFunc);
    }

    @Override
    public List getObjectsByType(String objectType) {
        return dataobjectBO.getObjectsByType(objectType);
    }

    @Override
    public VOResult getObjectsByType(String objectType, int beginPage, int pageSize) {
        return dataobjectBO.getObjectsByType(objectType, beginPage, pageSize);
    }

    @Override
    public List getValidObjectsByType(String objectType) {
        return dataobjectBO.getValidObjectsByType(objectType);
    }

    @Override
    public VOResult getValidObjectsByType(String objectType, int beginPage, int pageSize) {
        return dataobjectBO.getValidObjectsByType(objectType, beginPage, pageSize);
    }

    @Override
    public DataobjectItem getDataobjectItem(String itemId) {
        return dataobjectItemBO.getDataobjectItem(itemId);
    }

    @Override
    public String getObjectInfoHTML(DataobjectInfo info, Map valueMap) {
        return getObjectInfoHTML4NF(info, valueMap);
    }

    @Override
    public String getObjectHTML(DataobjectInfo info, Map valueMap) {
        return getObjectHTML4NF(info, valueMap);
    }

}
