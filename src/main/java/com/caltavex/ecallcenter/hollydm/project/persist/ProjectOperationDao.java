package com.caltavex.ecallcenter.hollydm.project.persist;

import com.caltavex.ecallcenter.hollydm.project.model.DMProjectOperation;
import com.caltavex.ecallcenter.hollydm.project.model.DMProjectOperationPK;
import com.caltavex.framework.dao.IBaseDAO;

/**
 * @Title: ProjectOperationDao.java
 * @Package com.caltavex.ecallcenter.hollydm.project.persist
 * @Description: 项目操作持久层接口
 *
 */
public interface ProjectOperationDao extends IBaseDAO {

    /**
     * 创建项目操作对象
     *
     * @param target
     */
    void create(DMProjectOperation target);

    /**
     * 根据id，获取项目操作对象
     *
     * @param id
     * @return
     */
    DMProjectOperation get(DMProjectOperationPK id);

    /**
     * 根据id，删除对象
     *
     * @param id
     */
    void delete(DMProjectOperationPK id);

    /**
     * 更新项目操作对象
     *
     * @param target
     */
    void update(DMProjectOperation target);
}
