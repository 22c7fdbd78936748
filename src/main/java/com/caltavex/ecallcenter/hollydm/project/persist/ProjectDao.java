package com.caltavex.ecallcenter.hollydm.project.persist;

import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.framework.dao.IBaseDAO;

import java.util.List;

/**
 * <p>类名: ProjectDao</p>
 * <p>描述: 项目Dao接口</p>
 *
 */
public interface ProjectDao extends IBaseDAO {

    /**
     * 保存项目
     *
     * @param project
     */
    void create(DMProject project);

    /**
     * 根据项目ID获取项目
     *
     * @param projectId
     * @return DMProject
     */
    DMProject get(String projectId);

    /**
     * 根据项目ID删除项目
     *
     * @param projectId
     */
    void delete(String projectId);

    /**
     * 更新项目
     *
     * @param project
     */
    void update(DMProject project);

    /**
     * 根据项目名称获取有效项目的ID
     *
     * @param name
     * @return 项目ID
     */
    String getProjectIdByName(String name);

    /**
     * 根据项目ID获取样本模板Id
     *
     * @param projectId
     * @return 样本模板Id
     */
    String getSampleTemplateIdByProjectId(String projectId);

    /**
     * 根据用户ID获取用户分配的项目
     *
     * @param userId
     * @return List
     */
    List getProjectsByUserId(String userId);

    /**
     * 获取某种外呼类型中正在运行的项目的ID
     *
     * @param dialType
     * @return List<String>
     */
    List getRunningProjectIdsByDialType(String dialType);
}
