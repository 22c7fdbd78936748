package com.caltavex.service.qc.util;

import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.qc.model.QcCriterion;
import com.caltavex.service.qc.model.QcDefaultCriterion;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import org.apache.commons.beanutils.PropertyUtils;

public class QcUtil {

	/**
	 * 根据质检来源编码在字典表中获取质检来源率名称
	 * @param purposeId 质检来源编码
	 * @return
	 */
	public static String getNameByPurposeId(String purposeId){
		return DictionaryUtil.getNameOrCode("qc.purpose", purposeId);
	}
	
	/**
	 * 根据质检来源编码在字典表中获取对应来源要跳转的URL地址
	 * @param purposeId
	 * @return
	 */
	public static String getUrlByPurposeId(String purposeId){
		QcDefaultCriterion dc = (QcDefaultCriterion)DictionaryUtil.getDicItemMap("qc.purpose").get(purposeId);
		if(dc == null)
			return null;
		return dc.getPurposeUrl();
	}
	
	/**
	 * 根据质检来源编码在字典表中获取对应的默认质检表ID
	 * @param purposeId
	 * @return
	 */
	public static String getDefaultCriterionId(String purposeId){
		QcDefaultCriterion dc = (QcDefaultCriterion)DictionaryUtil.getDicItemMap("qc.purpose").get(purposeId);
		if(dc == null)
			return null;
		return dc.getCriterionId();
	}
	
	/**
	 * 根据质检来源编码，从字典项的 purposeId 获取 质检 自自定义表单 属性
	 * @param purposeId
	 * @return
	 */
	public static QcDefaultCriterion getDefaultCriterion(String purposeId){
		QcDefaultCriterion dc = (QcDefaultCriterion)DictionaryUtil.getDicItemMap("qc.purpose").get(purposeId);
		return dc;
	}
	
	/**
	 * 获取质检表的最大版本号（固定返回0）
	 * @return
	 */
	public static int getMaxCriterionVersion(String criterionId){
		return 0;
	}
	
	/**
	 * 将质检表实体信息转为页面JS的变量对象形式
	 * @param criterion 质检表实体
	 * @return 格式：{condition:"" ...}
	 */
	public static String convertToJsCriterion(QcCriterion criterion){
    	StringBuffer sb = new StringBuffer(); //质检表对象
    	StringBuffer sbItem = new StringBuffer(); //质检表条目列表
    	if(criterion == null || criterion.getPk() == null){
    		sb.append("{}");
    	}else{
	    	String[] skips = new String[]{"itemList","pk"}; //不转换的属性
	    	sb.append(QcUtil.descriptObject(criterion, skips));
	    	//in(sb.length() -1) => character: '}'
	    	sb.insert(sb.length() -1, ", pk:" + QcUtil.descriptObject(criterion.getPk(),null)); 
	    	if(criterion.getItemList() != null && criterion.getItemList().size() > 0){
	    		sbItem.append("[");
	    		for(int i =0; i< criterion.getItemList().size() ; i++){
	    			sbItem.append(QcUtil.descriptObject(criterion.getItemList().get(i),null));
	    			sbItem.append(",");
	    		}
	    		sbItem.deleteCharAt(sbItem.length() -1);
	    		sbItem.append("]");
	    		sb.insert(sb.length() -1, ", itemList:" + sbItem.toString());
	    	}
	     }
    	System.out.println(sb.toString());
    	return sb.toString();
	}
	
	/**
	 * 获取对象的属性值 对象字符串表达 
	 * @param obj
	 * @param skips 不作查询的属性 例如 new String[]{"aa","bb"} 
	 * @return 字符串表达形式： {key1:"value1", key2:"value2", ...}
	 */
	public static String descriptObject(Object obj,String[] skips){
		try{
			String propertyName = null; //单个属性名称
			boolean flag = false;
			StringBuffer sb = new StringBuffer();
	    	PropertyDescriptor[] descriptors = PropertyUtils.getPropertyDescriptors(obj); 
			if(descriptors!=null){ 
				sb.append("{"); 
	            for (int i = 0; i < descriptors.length; i++) { 
	            	propertyName = descriptors[i].getName();
	                if (!propertyName.equals("class")) {
	                	flag = false;
	                	if(skips != null)
		                	for(int j =0;j < skips.length; j++){
		                		if(skips[j].equals(propertyName)){
		                			flag = true;
		                			break;
		                		}
		                	}
	                	if(!flag){
		                    Method readMethod = descriptors[i].getReadMethod(); 
		                    Object value = readMethod.invoke(obj, new Object[0]);
		                    sb.append(propertyName).append(":\"").append(value == null ? "" : QcUtil.escapeJavaScript(value.toString())).append("\", "); 
	                	}
	                }
	            } 
	            sb.deleteCharAt(sb.length() -2);
	            sb.append("}");
			}
			return sb.toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}
	
	
    public static String escapeJavaScript( String str ) {
        if (str == null) {
            return null;
        }
        StringBuffer writer = new StringBuffer(str.length() * 2);
        int sz;
        sz = str.length();
        for (int i = 0; i < sz; i++) {
            char ch = str.charAt(i);
//          handle unicode
            if (ch > 0xfff) {
                writer.append("\\u" + QcUtil.hex(ch));
            } else if (ch > 0xff) {
                writer.append("\\u0" + QcUtil.hex(ch));
            } else if (ch > 0x7f) {
                writer.append("\\u00" + QcUtil.hex(ch));
            } else if (ch < 32) {
                switch (ch) {
                    case '\b' :
                        writer.append('\\');
                        writer.append('b');
                        break;
                    case '\n' :
                        writer.append('\\');
                        writer.append('n');
                        break;
                    case '\t' :
                        writer.append('\\');
                        writer.append('t');
                        break;
                    case '\f' :
                        writer.append('\\');
                        writer.append('f');
                        break;
                    case '\r' :
                        writer.append('\\');
                        writer.append('r');
                        break;
                    default :
                        if (ch > 0xf) {
                            writer.append("\\u00" + QcUtil.hex(ch));
                        } else {
                            writer.append("\\u000" + QcUtil.hex(ch));
                        }
                        break;
                }
            } else {
                switch (ch) {
                    case '\'' :
                        writer.append('\\');
                        writer.append('\'');
                        break;
                    case '"' :
                        writer.append('\\');
                        writer.append('"');
                        break;
                    case '\\' :
                        writer.append('\\');
                        writer.append('\\');
                        break;
                    default :
                        writer.append(ch);
                        break;
                }
            }
        }
        return writer.toString();
    }
    /**
     * 字符转16进制
     * @param ch
     * @return
     */
    private static String hex( char ch ) {
        return Integer.toHexString( ch ).toUpperCase();
    }
}
