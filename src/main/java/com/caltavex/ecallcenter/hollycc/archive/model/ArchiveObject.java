/*
 * Holds the configuration of one archive object: the source and archive tables, whether source
 * rows are deleted after archiving, whether it is stand-by, its condition expressions, the objects
 * it refers to, a column mapping and its listeners. Getters hand back the live collections and not
 * copies. Of the four collections only preArchiveObject starts as an empty list; expressions,
 * archiveColumnMappings and archiveListener start null, so their setters must run before the
 * matching add methods.
 */
package com.caltavex.ecallcenter.hollycc.archive.model;

import com.caltavex.ecallcenter.hollycc.archive.service.ArchiveListener;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;

/**
 *@ 类说明: 归档对象配置信息
 */
public class ArchiveObject {

	/**
	 * 归档编号，记录配置文件中archive根节点下archive-object标签的archiveObject属性值
	 */
	private String archiveId ;		
	
	/**
	 * 归档描述，记录配置文件中archive根节点下archive-object标签的description属性值
	 */
	private String archiveDesc ;	
	
	/**
	 * 原表名，记录配置文件中archive根节点下archive-object标签原表table属性值
	 */
	private String originalTable; 
		
	/**
	 * 归档表名，记录配置文件中archive根节点下archive-object标签归档表table属性值
	 */
	private String archiveTable;
	
	/**
	 * 是否归档后删除源数据，记录配置文件中archive根节点下archive-object标签deleteAfterArchive属性值
	 */
	private boolean isDeleteAfterArchive = true ;  
	
	/**
	 * 是否实时归档，记录配置文件中archive根节点下archive-object标签stand-by属性值
	 */
	private  boolean isStandBy = false;
						
	/**
	 * The archiveListener field is declared further down and starts null until setArchiveListener
	 * is called.
	 */
	public List getArchiveListener() {
		return archiveListener;
	}

	public void setArchiveListener(List archiveListener) {
		this.archiveListener = archiveListener;
	}

	/**
	 * This needs setArchiveListener to have supplied a list first, since the field starts null.
	 */
	public void addArchiveListener(ArchiveListener listener){
		this.archiveListener.add(listener);
	}
	
	/**
	 * 归档条件，记录所有的归档条件表达式
	 */
	private List  expressions ;  	

	public List getExpressions() {
		return expressions;
	}

	public void setExpressions(List expressions) {
		this.expressions = expressions;
	}

	/**
	 * This appends to the list passed to setExpressions; with no list set, the field is still
	 * null.
	 */
	public void addExpression(ArchiveExpression expression){
		this.expressions.add(expression);
	}
	
	/**
	 * 子对象，记录配置文件中archive根节点下archive-object标签子对象preArchiveObject标签ref-object属性值
	 */
	private List preArchiveObject = new ArrayList() ;	
	
	/**
	 * 归档表字段映射，key为归档表字段名，value为原表字段名 ,记录配置文件中archive根节点下archive-object标签子对象archive-column-mappings标签mapping属性值
	 */
	private SortedMap archiveColumnMappings;
	
	/**
	 * 归档监听事件,记录配置文件中archive根节点下archive-object标签子对象event-listener标签event属性值
	 */
	private List archiveListener ;
	

	public String getArchiveId() {
		return archiveId;
	}

	public void setArchiveId(String archiveId) {
		this.archiveId = archiveId;
	}

	public String getArchiveDesc() {
		return archiveDesc;
	}

	public void setArchiveDesc(String archiveDesc) {
		this.archiveDesc = archiveDesc;
	}

	public String getOriginalTable() {
		return originalTable;
	}

	public void setOriginalTable(String originalTable) {
		this.originalTable = originalTable;
	}

	public String getArchiveTable() {
		return archiveTable;
	}

	public void setArchiveTable(String archiveTable) {
		this.archiveTable = archiveTable;
	}

	/**
	 * The flag defaults to true, so source rows are deleted unless the configuration turns this
	 * off.
	 */
	public boolean isDeleteAfterArchive() {
		return isDeleteAfterArchive;
	}

	public void setDeleteAfterArchive(boolean isDeleteAfterArchive) {
		this.isDeleteAfterArchive = isDeleteAfterArchive;
	}

	/**
	 * This list starts empty, so addPreArchiveObject works without setup, unless
	 * setPreArchiveObject has replaced it with null.
	 */
	public List getPreArchiveObject() {
		return preArchiveObject;
	}

	public void setPreArchiveObject(List preArchiveObject) {
		this.preArchiveObject = preArchiveObject;
	}
	
	public void addPreArchiveObject(ArchiveRefObject preArchiveObject){
		this.preArchiveObject.add(preArchiveObject) ;
	}

	public SortedMap getArchiveColumnMappings() {
		return archiveColumnMappings;
	}

	public void setArchiveColumnMappings(SortedMap archiveColumnMappings) {
		this.archiveColumnMappings = archiveColumnMappings;
	}
	
	/**
	 * The arguments come in as (original, target) but are stored as target mapped to original;
	 * e.g. ("CUST_NO", "ARC_NO") puts ARC_NO mapped to CUST_NO. A second call with the same target
	 * replaces the earlier source, and the map must be set first.
	 */
	public void addArchiveColumnMapping(String orginalColumnName,String targetColumnName){
		// put key(targetColumnName) value(orginalColumnName)
		this.archiveColumnMappings.put(targetColumnName, orginalColumnName) ;
	}

	/**
	 * This defaults to false until setStandBy is called.
	 */
	public boolean isStandBy() {
		return isStandBy;
	}

	public void setStandBy(boolean isStandBy) {
		this.isStandBy = isStandBy;
	}

	
	
	
	
}
