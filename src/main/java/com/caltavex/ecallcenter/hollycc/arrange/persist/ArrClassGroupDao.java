package com.caltavex.ecallcenter.hollycc.arrange.persist;

import com.caltavex.ecallcenter.hollycc.arrange.model.CCArrClassGroup;
import com.caltavex.framework.dao.IBaseDAO;

import java.util.Map;

/**
 * <pre>
 * <b>For </b> 班次组
 * </pre>
 */
public interface ArrClassGroupDao extends IBaseDAO {
    
    /**
     * 获取班次组的数据接口
     * @param classGroupId 班次组ID
     * @return Map 班次组Map
     */
    Map getClassGroup(String classGroupId);
    
    /**
     * 新建班次组的数据接口
     * @param classgroup 班次组
     * @param classRepeats Map 班次安排组
     */
    void addClassGroup(CCArrClassGroup classgroup, Map classRepeats);
    
    /**
     * 修改班次组的数据接口
     * @param classgroup 班次组
     * @param classRepeats Map 班次安排组
     */
    void updateClassGroup(CCArrClassGroup classgroup, Map classRepeats);
    
    /**
     * 更新班次组的有效性
     * @param classgroupId 班次组ID
     * @param isValid 是否有效
     */
    void changeIsValid(String classgroupId, String isValid);
    
    /**
     * 删除班次组中的某个用户
     * @param classgroupId 班次组ID
     * @param userId 用户ID
     */
    void deleteClassGroupUser(String classgroupId, String userId);
}
