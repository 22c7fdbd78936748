/*
 * String constants for the business module: the type codes a configurable property can take, and
 * the IDs of the business groups for inbound and outbound calls, fax, email and SMS, plus inbound
 * IVR.
 */
package com.caltavex.ecallcenter.bizness.base.util;

public class BiznessConstants {
    //属性配置类型下拉列表值
    public static final String PROPERTY_TYPE_SELECT = "select";
    /**
     * The name says SIMPLE but the stored value is "singleText"; code that compares property types
     * sees only the string, so editing a value changes what matches.
     */
    public static final String PROPERTY_TYPE_SIMPLE_TEXT = "singleText";
    public static final String PROPERTY_TYPE_MULITIPLY_TEXT = "multiplyText";
    public static final String PROPERTY_TYPE_TREE_SELECT = "treeSelect";
    public static final String PROPERTY_TYPE_DATEPICK = "date";
    public static final String PROPERTY_TYPE_RANGE_DATAPICK = "rangeDate";
    
    //业务组ID
    public static final String BIZNESS_GROUP_CALLIN = "callin_menu";//呼入业务组Id
    public static final String BIZNESS_GROUP_CALLOUT = "callout_menu";//呼出业务组ID
    public static final String BIZNESS_GROUP_FAXIN = "faxin_menu";//传真呼入业务组
    public static final String BIZNESS_GROUP_FAXOUT = "faxout_menu";//传真呼出业务组ID
    public static final String BIZNESS_GROUP_EMAILIN = "emailin_menu";//email呼入业务
    public static final String BIZNESS_GROUP_EMAILOUT = "emailout_menu";//email呼出业务
    public static final String BIZNESS_GROUP_SMSIN = "smsin_menu";//短信呼入业务代码
    public static final String BIZNESS_GROUP_SMSOUT = "smsout_menu";//短信呼出业务组ID
    public static final String BIZNESS_GROUP_IVRIN = "ivrin_menu";//ivr呼入业务组ID	

}
