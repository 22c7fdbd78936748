package com.caltavex.service.message.util;

/**
 * 消息常量
 */
public final class MessageConstants
{
    // 消息定数
    
    // 网站消息
    public static final int WEBSITE_MESSAGE = 0;
    
    // JMS通道消息
    public static final int JMS_MESSAGE = 1;
    
    // 邮件通道消息
    public static final int MAIL_MESSAGE = 2;
    
    // 短信通道消息
    public static final int SMS_MESSAGE = 3;
    
    // 即时通道消息
    public static final int IM_MESSAGE = 4;
    
    // 文件通道消息
    public static final int FILE_MESSAGE = 5;
    
    // 电话警告队列消息
    public static final int CALL_MESSAGe = 6;
    
    // SOAP响应消息
    public static final int SOAP_MESSAGE = 7;
    
    // 工单消息
    public static final int SHEET_MESSAGe = 8;
    
    // HOLLYCC 消息
    public static final int HOLLYCC_MESSAGE = 9;
    
    // 系统消息
    public static final int SYSTEM_MESSAGE = 10;
    
    // 其它消息
    public static final int OTHER_MESSAGE = 11;
    
    // 消息存活期(天)
    public static final int TIME_TO_LIVE = 90;
    
    // 操作常量定义
    
    // 频道管理-增加操作常量
    public final static String CHANNEL_ADD = "message.channel.add";
    
    // 频道管理-删除操作常量
    public final static String CHANNEL_DELETE = "message.channel.delete";
    
    // 频道管理-修改操作常量
    public final static String CHANNEL_UPDATE = "message.channel.update";
    
    // 频道管理-频道明细操作常量
    public final static String CHANNEL_DETAIL = "message.channel.detail";
    
    // 频道管理-频道查询操作常量
    public final static String CHANNEL_QUERY = "message.channel.query";
    
    // 消息管理-增加操作常量
    public final static String PUBLISH_ADD = "message.publish.add";
    
    // 消息管理-删除操作常量
    public final static String PUBLISH_DELETE = "message.publish.delete";
    
    // 消息管理-修改操作常量
    public final static String PUBLISH_UPDATE = "message.publish.update";
    
    // 消息管理-消息明细操作常量
    public final static String PUBLISH_DETAIL = "message.publish.detail";
    
    // 消息管理-消息查询操作常量
    public final static String PUBLISH_QUERY = "message.publish.query";
    
    // 频道缓存key
    public static final String CHANNEL_CACHE = "_CHANNEL";
}
