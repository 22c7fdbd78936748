package com.caltavex.ecallcenter.hollydm.history.service;

/**      
 * <p>Title: 外呼项目关联任务服务接口</p>         
 * <p>Description: </p> 
 */

public interface ArcTaskProjectManager {
}
