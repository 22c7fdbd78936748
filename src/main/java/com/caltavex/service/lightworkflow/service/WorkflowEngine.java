package com.caltavex.service.lightworkflow.service;

import com.caltavex.service.calendar.service.CalendarDealManager;
import com.caltavex.service.lightworkflow.model.AbstractTicket;

import java.util.Calendar;

/**
 * getLimitTime takes a time limit as a long and returns the deadline as a String.
 */
public interface  WorkflowEngine {
    
    public static final String BEAN_ID = "lightWorkflow.workflowEngine";
    
    public void consequence(AbstractTicket ticket);
    
    /**
     * 
     * 取得当前日历的服务队列
     * 
     */
    public CalendarDealManager getCalendarDeal();
    
    /**
     * 
     * 按当前日历，从给定时间起加上时限，取得超时时间。
     * 
     */
    public String getLimitTime(Calendar nowDay,long time);

}
