/*
 * Declares paged lookup of backup tasks, either all or filtered by a form; queryAll takes page
 * size first, while query takes begin page first.
 */
package com.caltavex.ecallcenter.hollydm.history.service;

import com.caltavex.ecallcenter.hollydm.history.web.struts.form.HisBackupTaskForm;
import com.caltavex.framework.dao.support.VOResult;

/**      
 * <p>Title:备份管理服务接口 </p>         
 * <p>Description: </p> 
 */

public interface ArcBackupTaskManager {
    public static final String BEAN_NAME = "dm.arcBackupTaskManager";
    
    public VOResult queryAll(int pagesize, int beginpage);

    public VOResult query(HisBackupTaskForm form, int beginpage, int pagesize);

}
