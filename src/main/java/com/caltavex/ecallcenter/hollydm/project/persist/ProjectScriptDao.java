package com.caltavex.ecallcenter.hollydm.project.persist;

import com.caltavex.ecallcenter.hollydm.project.model.DMProjectScript;
import com.caltavex.ecallcenter.hollydm.project.model.DMProjectScriptPK;
import com.caltavex.framework.dao.IBaseDAO;

import java.util.List;

/**
 * <p>类名: ProjectScriptDao</p>
 * <p>描述: 项目 与 脚本 的关系Dao接口</p>
 *
 */
public interface ProjectScriptDao extends IBaseDAO {

    /**
     * 创建
     *
     * @param projectScript
     */
    void create(DMProjectScript projectScript);

    /**
     * 根据ID获取DMProjectScript对象
     *
     * @param compId
     * @return DMProjectScript
     */
    DMProjectScript get(DMProjectScriptPK compId);

    /**
     * 根据ID删除对象
     *
     * @param compId
     */
    void delete(DMProjectScriptPK compId);

    /**
     * 更新对象
     *
     * @param projectScript
     */
    void update(DMProjectScript projectScript);

    /**
     * 根据脚本Id查询与其相关的所有项目Id
     *
     * @param scriptId
     * @return List<String>  DMProject的属性 id的集合
     */
    List getProjectIdByScriptId(String scriptId);

    /**
     * 根据脚本Id查询与其相关的所有项目
     *
     * @param id
     * @return List<DMProject>
     */
    List getProjectByScriptId(String id);

    /**
     * 根据项目id，获取该项目下有效的脚本id集合
     *
     * @param projectId
     * @return
     */
    List getValidScriptIdByProjectId(String projectId);
}
