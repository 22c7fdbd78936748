package com.caltavex.service.qc.service;

import com.caltavex.service.qc.model.QcComplaint;

import java.util.List;

public interface QcComplaintBO {

    /**
     * Name the implementation is fetched under through DefaultBeanFactory.getBean. It must match
     * the registered bean name.
     */
    public static final String BEAN_ID = "qc.complaintBO";
    
    /**
     * 添加抱怨信息
     * @param vo
     */
    public void addComplaint(QcComplaint vo);
    
    /**
     * 编辑抱怨信息
     * @param vo
     */
    public void updateComplaint(QcComplaint vo);
    
    /**
     * 查询所有的抱怨单
     * @param resultId
     * @return
     */
    public List queryAllComplaint(String resultId);
}
