package com.caltavex.ecallcenter.hollydm.project.persist;

import com.caltavex.ecallcenter.hollydm.project.model.DMTemplateVariable;
import com.caltavex.framework.dao.IBaseDAO;

import java.util.List;
import java.util.Map;

/**
 * <p>类名: TemplateVariableDao</p>
 * <p>描述: 模板变量Dao接口</p>
 *
 */
public interface TemplateVariableDao extends IBaseDAO {

    /**
     * 创建
     *
     * @param templateVariable
     */
    void create(DMTemplateVariable templateVariable);

    /**
     * 根据ID获取DMTemplateVariable对象
     *
     * @param id
     * @return DMTemplateVariable
     */
    DMTemplateVariable get(String id);

    /**
     * 根据ID删除对象
     *
     * @param id
     */
    void delete(String id);

    /**
     * 更新对象
     *
     * @param templateVariable
     */
    void update(DMTemplateVariable templateVariable);

    /**
     * 根据项目ID获取所有相关的模板变量
     *
     * @param projectId 项目ID
     * @return
     */
    List getTemplateVariableByProjectId(String projectId);

    /**
     * 根据项目ID获取所有相关的模板变量, 以map的形式返回
     *
     * @param projectId 项目ID
     * @return 格式map.put(VariableName,FieldCode)
     */
    Map getTemplateVariableMapByProjectId(String projectId);
}
