package com.caltavex.qcweb.record;

import com.caltavex.unicom.common.PageViewObject;

import java.util.List;

/**
 * 案例的dao
 */
public interface HibernateRecordCase {

	/**
	 * Its value equals this interface's simple name. The constant spells the value out, so
	 * renaming the interface does not change it.
	 */
	public static final String RECODE_CASE_MANAGER = "HibernateRecordCase";
	
	public static final String RECORDE_CASE = "01";
    
    /**
     * 获取案例类型
     * @param type
     * @return
     */
    public List getCaseTypes(String type);
    
    /**
     * 获取已选中的案例类型
     * @param acceptCallId
     * @return
     */
    public List getChosenTypes(String acceptCallId);
	
	/**
	 * 保存录音案例：一个录音对象和该录音对象下所有选中的案例类型
	 * @param recordingId 录音id
     * @param types 录音的案例类型id列表
     * @return 是否保存成功
	 */
    public boolean saveRecordCase(String recordingId, String[] types)throws Exception;
    
    /**
     * 分页显示所有案例类型的录音
     * @param pageNo
     * @param pageSize
     * @param condition
     * @return
     */
    public PageViewObject queryRecordCase(int pageNo, int pageSize,RecordCaseFindCondition condition);

}
