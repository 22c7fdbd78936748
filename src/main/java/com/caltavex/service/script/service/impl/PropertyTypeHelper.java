package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.service.PropertyType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * <p>Description:问题属性类别实现的帮助类，通过属性实现类，求答案，生成html</p>
 */
public class PropertyTypeHelper {
	
	//svr ID
	public final static String BEAN_ID = "script.PropertyTypeHelper";

	//属性类别实现类列表
	private List propertyTypes;
	//属性类别实现类表，按类别代码索引
	private Map propertyTypeMap;

	/**
	 * @return the propertyTypes
	 */
	public List getPropertyTypes() {
		return propertyTypes;
	}
	
	/**
	 * @return the propertyTypes map 
	 */
	public Map getPropertyTypeMap() {
		return propertyTypeMap;
	}

	/**
	 * @param propertyTypes the propertyTypes to set
	 */
	public void setPropertyTypes(List propertyTypes) {
		// The map is built only for a non-empty list. A null or empty list leaves the previous
		// map, or null, in place. Null entries are skipped, and a later type with the same code
		// replaces an earlier one.
		this.propertyTypes = propertyTypes;
		//设置属性实现类MAP类别
		if(propertyTypes != null && propertyTypes.size() > 0){
			propertyTypeMap = new HashMap();
			PropertyType propertyType;
			for(int i = 0;i<propertyTypes.size();i++){
				propertyType = (PropertyType)propertyTypes.get(i);
				if(propertyType != null){
					propertyTypeMap.put(propertyType.getTypeCode(), propertyType);
				}
			}
		}
	}
	
    /** 
     * <p>功能描述：根据问题类别，问题的内容和问题的答案，按配置好的显示方式，显示问题内容</p>
     * @param question 问题域
     * @param answerMap 答案表，放着问题的答案
     * @param showType 显示方式，如trans、record
     * @return 得到的显示答案Html
     */
    public String genPropertyHtml(Question question, 
    	Map answerMap, String showType){	
		//判断问题是否为空，为空无法处理
		if(question == null){
			return null;
		}
		String quessHtml = null;

		//通过类别获实现类
		PropertyType propertyType = (PropertyType)propertyTypeMap.get(question.getQuestionType());
		// An unknown question type yields null HTML rather than an exception.
		if(propertyType != null){
		    //类别实现类，求问题HTML
			quessHtml = propertyType.genPropertyHtml(question, answerMap, showType);
		}
		return quessHtml;	
    }

    /** 
	 * <p>功能描述：通过答案返回属性类型用户可以阅读的答案字串</p>
	 * @param answer 答案实体
	 * @param propertyTypeName 属性类型代码
	 * @return 答案字串
	 */
	public String getAnswerValueStr(Answer answer, String propertyTypeName){
		//判断答案是否为空，为空无法处理
		if(answer == null){
			return null;
		}
		String answerStr = null;

		//通过类别获实现类
		PropertyType propertyType = (PropertyType)propertyTypeMap.get(propertyTypeName);
		// An unknown type name yields null.
		if(propertyType != null){
		    //类别实现类，求问题答案
			answerStr = propertyType.getAnswerValueStr(answer);
		}
		return answerStr;
	}
	   
	/** 
	 * <p>功能描述：通过属性类型，获取属性实现，
	 * 如果指定的属性类型不存在，则返回null</p>
	 * @param propertyType 属性类型代码
	 * @return 属性实现
	 */
	public PropertyType getPropertyTypeImpl(String propertyType){
		return (PropertyType)propertyTypeMap.get(propertyType);
	}

	/** 
	 * <p>功能描述：按属性类型和显示类别，确定属性占用的输出单格数</p>
	 * @param propertyTypeCode 属性类型代码
	 * @param viewType 显示类别
	 * @return 占用的输出单格数
	 */
	public Integer genPlaceCols(String propertyTypeCode,String viewType){
		//属性值为空，无法处理，直接返回null
		if(propertyTypeCode == null){
			return null;
		}
		
		Integer cols = null;
		PropertyType propertyType = (PropertyType)propertyTypeMap.get(propertyTypeCode);
		// Null when no implementation exists. FormScriptTransManagerImpl turns that into 0
		// columns.
		if(propertyType != null){
			cols = propertyType.getPlaceCols(viewType);
		}		
		return cols;
	}

}
