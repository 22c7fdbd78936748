/*
 * Declares a service contract, registered under BEAN_ID, with three lookups keyed by a record key
 * and node name: two take XML text, one pages results by search key.
 */
package com.caltavex.service.customer.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.model.TaiaerBean;

import java.util.List;

public interface TaiaerWSService {
    public static final String BEAN_ID = "TaiaerWSService";
    
    public List getNodeTextValue(String record_key, String nodeName, String xml);
    
    public VOResult getNodeTextValueSearch(String record_key, String nodeName, String key, String startpage, String pagesize);
    
    public TaiaerBean getTaiaerBean(String record_key, String nodeName, String xml);
}
