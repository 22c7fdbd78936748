package com.caltavex.service.script.persist;

import com.caltavex.service.script.model.CallRecord;

/**
 * 对话脚本-来电记录(CallRecord)DAO 接口定义
 *
 *
 */
public interface CallRecordDao
{
    /**
     * 创建对话脚本-来电记录
     * 
     * @param callRecord 对话脚本-来电记录
     */
    public void createCallRecord(CallRecord callRecord);

    /**
     * 获取对话脚本-来电记录
     * 
     * @param callRecordId 对话脚本-来电记录数据主键
     */
    public CallRecord getCallRecord(String callRecordId);

    /**
     * 删除对话脚本-来电记录
     * 
     * @param callRecordId 对话脚本-来电记录数据主键
     */
    public void deleteCallRecord(String  callRecordId);

    /**
     * 修改对话脚本-来电记录
     * 
     * @param callRecord 对话脚本-来电记录
     */
    public void updateCallRecord(CallRecord callRecord);

    /**
     * 获取指定ID为主键的来电记录对象,并对此来电记录对象下所有的回答进行预加载
     * @param callRecordId 来电记录主键ID
     * @return 来电记录对象
     * @exception ScriptException 如果发生Hibernate异常.
     */
    public CallRecord getCallRecordLazy(String callRecordId);

    /**
	 * 根据脚本，渠道类型，渠道值，呼叫对象类型，呼叫对象来获取，并预加载来电下的所有回答
	 * @param scriptId 脚本ID
	 * @param domainType
	 * @param domainValue
	 * @param calledObjectType
	 * @param calledObject
	 * @return CallRecord
	 */
    public CallRecord getCallRecordLazy(String scriptId, String domainType, String domainValue
    	,String calledObjectType, String calledObject);
}
