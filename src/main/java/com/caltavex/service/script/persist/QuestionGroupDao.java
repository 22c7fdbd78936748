package com.caltavex.service.script.persist;

import com.caltavex.service.script.model.QuestionGroup;

import java.util.List;

/**
 * 问题分组DAO接口
 *
 */
public interface QuestionGroupDao
{
    /**
     * 创建问题分组
     * 
     * @param questionGroup
     *            问题分组数据对象
     */
    void createQuestionGroup(QuestionGroup questionGroup);

    /**
     * 获取问题分组
     * 
     * @param groupId
     *            问题分组数据主键
     */
    QuestionGroup getQuestionGroup(String groupId);

    /**
     * 删除问题分组
     * 
     * @param groupId
     *            问题分组数据主键
     */
    void deleteQuestionGroup(String groupId);

    /**
     * 删除问题分组
     * 
     * @param questionGroup
     *            需要删除的问题分组数据对象
     */
    void deleteQuestionGroup(QuestionGroup questionGroup);

    /**
     * 修改问题分组
     * 
     * @param questionGroup
     *            需要修改的问题分组数据对象
     */
    void updateQuestionGroup(QuestionGroup questionGroup);

    /**
     * 获取问题分组并预加载其下面的所有问题
     * 
     * @param groupId
     *            问题分组数据主键
     */
    QuestionGroup getQuestionGroupLazy(String groupId);

    /**
     * 获取脚本下的默认分组
     * 
     * @param scriptId
     *            脚本数据主键
     */
    abstract QuestionGroup getDefaultQuestionGroup(String scriptId);

    /**
     * ScriptControl.desQuestionId may hold a group key as well as a question key, so controls can
     * target a group.
     */
    List getControlByQuestionGroup(String questionGroupId);

    /**
     * The name is spelled evit here, while ScriptResultCodeDAO uses evict. Callers must use each
     * name as declared.
     */
    void evit(QuestionGroup group);
}
