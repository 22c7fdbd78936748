package com.caltavex.service.script.persist;

import com.caltavex.service.script.model.Answer;

/**
 * 对话脚本-回答(Answer)DAO 接口定义
 *
 */
public interface AnswerDao
{
    /**
     * 创建对话脚本-回答
     * 
     * @param answer 对话脚本-回答
     */
    public void createAnswer(Answer answer);

    /**
     * 获取对话脚本-回答
     * 
     * @param answerId 对话脚本-回答数据主键
     */
    public Answer getAnswer(String answerId);

    /**
     * 删除对话脚本-回答
     * 
     * @param answerId 对话脚本-回答数据主键
     */
    public void deleteAnswer(String  answerId);

    /**
     * 修改对话脚本-回答
     * 
     * @param answer 对话脚本-回答
     */
    public void updateAnswer(Answer answer);
    
    /**
     * 获取指定来电记录的最后一次获取的排序
     * @param callrecordId 来电记录主键ID
     * @return 最大的排序序号
     */
    public Integer getMaxStep(String callrecordId);
}
