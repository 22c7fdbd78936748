/*
 * Holds the settings that declare one archive: an id, a name, an execute page, a query page and a
 * same-batch query page. It is a plain value holder whose setters store what they are given and
 * whose getters return it.
 */
package com.caltavex.ecallcenter.hollycc.archive.model;

/**
 *@ 类说明: 归档声明信息， 用于注册至归档管理上
 *          用于声明归档的信息，代表一个独立的归档对象，每个归档对象有一笔归档任务。
 *          归档对象的属性包括：唯一标识 ID，Name:归档名称，executePage:执行该任务的页面。
 *          queryPage:主要用于查询页面的链接。
 */
public class ArchiveDeclare {
	/**
	 * All fields start null and none is checked when set, so a declaration is only as complete as
	 * the setters that were called.
	 */
	private String archiveId ;
	private String archiveName ;
	private String executePage ;
	private String queryPage ;
	private String sameBatchQueryPage ;
	
	public String getArchiveId() {
		return archiveId;
	}
	public void setArchiveId(String archiveId) {
		this.archiveId = archiveId;
	}
	public String getArchiveName() {
		return archiveName;
	}
	public void setArchiveName(String archiveName) {
		this.archiveName = archiveName;
	}
	public String getExecutePage() {
		return executePage;
	}
	public void setExecutePage(String executePage) {
		this.executePage = executePage;
	}
	public String getQueryPage() {
		return queryPage;
	}
	public void setQueryPage(String queryPage) {
		this.queryPage = queryPage;
	}
	public String getSameBatchQueryPage() {
		return sameBatchQueryPage;
	}
	public void setSameBatchQueryPage(String sameBatchQueryPage) {
		this.sameBatchQueryPage = sameBatchQueryPage;
	}
	
	
}
