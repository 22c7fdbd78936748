/*
 * Product template service built on the injected DataobjectManager, which must be set before use;
 * a template is a Dataobject and its attributes are DataobjectItem entries.
 * queryAttrisByProductTemplate is the item source the other methods share, and it turns the isDeep
 * flag into the "1" or "0" text that DataobjectManager takes. Field maps come back as TreeMaps, so
 * their keys are sorted by field name.
 */
package com.caltavex.business.product.service.impl;

import com.caltavex.business.product.service.ProductTemplateManager;
import com.caltavex.service.dataobject.model.Dataobject;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dataobject.service.DataobjectManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ProductTemplateManagerImpl implements ProductTemplateManager {
    private DataobjectManager dataobjectManager;

    /**
     * Id of the template whose items serve as base fields, merged into every result of the
     * one-argument getProductTemplateFields.
     */
    private static String DM_PRODUCT_BASE = "000211";

    public ProductTemplateManagerImpl() {
        super();
    }

    public String getProductExtendHTML(DataobjectInfo info, Map attriValuesMap, boolean IsReadonly) {
        // Null is returned when info is null or has no items; otherwise isReadonly chooses between
        // the editable and the display rendering.
        if (info != null && info.getItems() != null && info.getItems().size() > 0) {
            if (!IsReadonly) {
                return dataobjectManager.getObjectHTML4NF(info, attriValuesMap);
            } else {
                return dataobjectManager.getObjectInfoHTML4NF(info, attriValuesMap);
            }
        }
        return null;
    }

    public Dataobject getProductTemplate(String productTemplateId) {
        return dataobjectManager.getDataobject(productTemplateId);
    }

    public Map getProductTemplateFields(String productTemplateId) {
        List attris = new ArrayList();
        Map fields = new TreeMap();
        // Base items are added before the template's own, so when both define the same field name,
        // the template's item replaces the base one in the map.
        List baseTypes = queryAttrisByProductTemplate(DM_PRODUCT_BASE, true);
        List extendAttris = queryAttrisByProductTemplate(productTemplateId, true);
        attris.addAll(baseTypes);
        if (extendAttris != null) {
            attris.addAll(extendAttris);
        }
        for (int i = 0; i < attris.size(); i++) {
            DataobjectItem attri = (DataobjectItem) attris.get(i);
            fields.put(attri.getFieldName(), attri);
        }
        return fields;
    }

    public Map getProductTemplateFields(String productTemplateId, boolean isDeep) {
        Map results = new TreeMap();
        // Six fixed product fields are seeded first; a template item with the same field name then
        // overwrites that field's label.
        results.put("productId", "产品编号");
        results.put("productName", "产品名称");
        results.put("brand", "产品品牌");
        results.put("productType", "产品类型");
        results.put("normalPrice", "基准价");
        results.put("discountPrice", "折扣价");

        List attris = queryAttrisByProductTemplate(productTemplateId, isDeep);
        if (attris != null) {
            for (int i = 0; i < attris.size(); i++) {
                DataobjectItem attri = (DataobjectItem) attris.get(i);
                results.put(attri.getFieldName(), attri.getItemName());
            }
            return results;
        }
        return results;
    }

    public DataobjectInfo getProductTemplateInfo(String productTemplateId, boolean isDeep) {
        Dataobject info = getProductTemplate(productTemplateId);
        List attris = queryAttrisByProductTemplate(productTemplateId, isDeep);
        // Null when getProductTemplate returns null, though the items are still fetched first.
        return info != null ? new DataobjectInfo(info, attris) : null;
    }

    public List queryAttrisByProductTemplate(String productTemplateId, boolean isDeep) {
        String isDepthStr = isDeep ? "1" : "0";
        return dataobjectManager.querySelfItemsByDataobject(productTemplateId, isDepthStr);
    }

    public DataobjectManager getDataobjectManager() {
        return dataobjectManager;
    }

    public void setDataobjectManager(DataobjectManager dataobjectManager) {
        this.dataobjectManager = dataobjectManager;
    }
}
