/*
 * Describes one node of an archive condition tree. The type decides which fields count: a
 * sub-expression node carries a list of child nodes, while a pattern node carries a column, an
 * operator, a parameter and a left-join flag. Nodes nest through the child list.
 */
package com.caltavex.ecallcenter.hollycc.archive.model;

import java.util.List;

/**
 *@ 类说明: 归档条件表达式
 */
public class ArchiveExpression {
	/**
	 * These are the two values the type field is meant to hold, but setType stores any string
	 * without checking it.
	 */
	public final static String TYPE_SUB_EXPRESSION = "sub-expression";
	public final static String TYPE_PATTERN = "pattern";
	
	private String type ;   // sub-expression,pattern., sub-expression 下面用子条件，pattern下面直接用模式		
	private String column ;
	private String leftJoinFlag ; 	//作用于type = pattern 的下级
	private String paramOperator ;	//作用于type = pattern 的下级 ，条件比较值操作符
	private String param ;        //作用于type = pattern 的下级
	/**
	 * This is a raw List, so elements come back as Object and callers must cast them to
	 * ArchiveExpression.
	 */
	private List  childExpression ; 	//作用于type = sub-expression 的下级 子表达式
	
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getColumn() {
		return column;
	}
	public void setColumn(String column) {
		this.column = column;
	}
	public String getLeftJoinFlag() {
		return leftJoinFlag;
	}
	public void setLeftJoinFlag(String leftJoinFlag) {
		this.leftJoinFlag = leftJoinFlag;
	}
	public String getParamOperator() {
		return paramOperator;
	}
	public void setParamOperator(String paramOperator) {
		this.paramOperator = paramOperator;
	}
	public String getParam() {
		return param;
	}
	public void setParam(String param) {
		this.param = param;
	}
	public List getChildExpression() {
		return childExpression;
	}
	public void setChildExpression(List childExpression) {
		this.childExpression = childExpression;
	}
	/**
	 * The child list starts null, so setChildExpression must supply a list before the first add.
	 */
	public void addChildExpression(ArchiveExpression childExpression){
		this.childExpression.add(childExpression);
	}
	
	
	
}
