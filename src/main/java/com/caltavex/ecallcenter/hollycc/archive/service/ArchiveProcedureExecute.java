package com.caltavex.ecallcenter.hollycc.archive.service;

/**
 * 归档存储过程执行脚本
 */
public interface ArchiveProcedureExecute {

	/**
	 * 创建存储过程
	 * @param procedureName
	 * @param procedureSql
	 */
	public void createProcedure(String procedureName,String procedureSql);
	
	/**
	 * 调用存储过程执行sql
	 * @param procedureName
	 */
	public void runProcedure(String procedureName);
	
	/**
	 * 删除存储过程
	 * @param procedureName
	 */
	public void deleteProcedure(String procedureName);
	
}
