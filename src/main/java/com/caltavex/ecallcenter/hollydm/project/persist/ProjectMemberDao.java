package com.caltavex.ecallcenter.hollydm.project.persist;

import com.caltavex.ecallcenter.hollydm.project.model.DMProjectMember;
import com.caltavex.ecallcenter.hollydm.project.model.DMProjectMemberPK;
import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

/**
 * <p>类名: ProjectMemberDao</p>
 * <p>描述: 项目成员关系接口</p>
 *
 */
public interface ProjectMemberDao extends IBaseDAO {

    /**
     * 保存项目成员
     *
     * @param projectMember
     */
    void create(DMProjectMember projectMember);

    /**
     * 根据主键获取一个对象，其中包括项目ID，成员ID
     *
     * @param compId
     * @return DMProjectMember
     */
    DMProjectMember get(DMProjectMemberPK compId);

    /**
     * 根据主键删除，主键主要是项目ID和成员ID
     *
     * @param compId
     */
    void delete(DMProjectMemberPK compId);

    /**
     * 更新项目成员
     *
     * @param projectMember
     */
    void update(DMProjectMember projectMember);

    /**
     * 分页获取某个项目的所有成员
     *
     * @param projectId
     * @param beginpage
     * @param pagesize
     * @return VOResult
     */
    VOResult queryAllByProjectId(String projectId, int beginpage, int pagesize);

    /**
     * 获取某个项目的所有成员
     *
     * @param projectId
     * @param includeInvalid 是否包含无效的对象
     * @return List
     */
    List getAllByProjectId(String projectId, boolean includeInvalid);
}
