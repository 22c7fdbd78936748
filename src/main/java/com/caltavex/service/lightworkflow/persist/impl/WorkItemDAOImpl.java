/*
 * Looks up workflow work items and the users entitled to them, using HQL through the injected
 * paramDAO and plain SQL through the query methods inherited from JdbcDAOImpl. Each access-rule
 * lookup runs one SQL query over tbl_sys_data_access_rules and turns column 1 into a list with
 * UserListExtractor, and getWorkitemUsers merges all six lookups into one set. The paged JDBC
 * listings pass beginPage and pageSize to the inherited query and return its VOResult, while the
 * HQL listings page through paramDAO.findPageList. Every HQL method dereferences paramDAO, so
 * setParamDAO must run before any of them.
 */
package com.caltavex.service.lightworkflow.persist.impl;

import com.caltavex.framework.dao.impl.JdbcDAOImpl;
import com.caltavex.framework.dao.support.Page;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.hql.Condition;
import com.caltavex.service.hql.HQLCreator;
import com.caltavex.service.hql.IParamDAO;
import com.caltavex.service.lightworkflow.model.WorkItem;
import com.caltavex.service.lightworkflow.model.WorkItemUser;
import com.caltavex.service.lightworkflow.persist.WorkItemDAO;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;
import org.springframework.jdbc.core.ResultSetExtractor;

public class WorkItemDAOImpl extends JdbcDAOImpl implements WorkItemDAO {
	/**
	 * Set through setParamDAO and used by every HQL method here for named-parameter queries,
	 * unique lookups and paged lists.
	 */
	private IParamDAO paramDAO;
	
	/**
	 * Returns every WorkItemUser row linking the given work item id to the given user;
	 * getWorkItemUser with the same arguments runs the same HQL but expects a single row.
	 */
	public List getWorkItemUsers(String workitemId, String userId) {
		String queryString = "from WorkItemUser u where u.workitem = :workitemId and u.userId = :userId"; 
		Map paramMap = new HashMap(2);
		paramMap.put("workitemId", workitemId);
		paramMap.put("userId", userId);
		List workitemsUser = paramDAO.query(queryString, paramMap);
		return workitemsUser;
	}
	
	/**
	 * 镀权限组与用户集wfName:工作流Id,stageName:节点Id
	 * @param wfName
	 * @param stageName
	 * @return
	 */
	public Set getWorkitemUsers(String wfName, String stageName) {
		// The HashSet drops user ids reached through more than one route, so a user granted
		// directly and also through a role appears once; iteration order is unspecified.
		Set set = new HashSet();
		// Each call is a separate query using the same prefix match on stageName, so a route that
		// grants nothing returns an empty list and adds nothing to the set.
		set.addAll(this.getUsersFromDARInUser(wfName, stageName));
		set.addAll(this.getUsersFromDARInUserGroup(wfName, stageName));
		set.addAll(this.getUsersFromDARInDept(wfName, stageName));
		set.addAll(this.getUsersFromDARInRoleInUser(wfName, stageName));
		set.addAll(this.getUsersFromDARInRoleInUserGroup(wfName, stageName));
		set.addAll(this.getUsersFromDARInRoleInDept(wfName, stageName));
		return set;
	}
	
	/**
	 * 结果集倒入List
	 */
	public class UserListExtractor implements ResultSetExtractor{
		/**
		 * Collects column 1 of each row in row order, keeping duplicates and nulls; any further
		 * columns are ignored.
		 */
		public Object extractData(ResultSet rs) throws SQLException {
			List users = new ArrayList();
			while(rs.next()) {
				users.add(rs.getObject(1));
			}
			return users;
		}
	}
	
	public class WorkitemExtractor implements ResultSetExtractor{
		/**
		 * Reads fixed upper-case column names, so the query must select WORKFLOWID, STAGEID,
		 * ENTITY_TYPE, ENTITY_ID, USERID and ACTION_TYPE, or getObject throws SQLException.
		 */
		public Object extractData(ResultSet rs) throws SQLException {
			List workitems = new ArrayList();		
			while(rs.next()) {
				DynaBean bean = new LazyDynaBean();
				// The WORKFLOWID column is stored under the bean property name workitemId.
				bean.set("workitemId", rs.getObject("WORKFLOWID"));
				bean.set("stageId", rs.getObject("STAGEID"));
				bean.set("entityType", rs.getObject("ENTITY_TYPE"));
				bean.set("entityId", rs.getObject("ENTITY_ID"));
				bean.set("userId", rs.getObject("USERID"));
				bean.set("actionType", rs.getObject("ACTION_TYPE"));
				workitems.add(bean);
			}
			return workitems;
		}
	}
	
	/**
	 * 结果集倒入List
	 */
	public class ListPagingWorkitemExtractor implements ResultSetExtractor, Page{
		/**
		 * 1-based page number: page 1 starts at row 1.
		 */
		private int beginPage;			// 开始页
		private int pageSize;			// 每页大小
		/**
		 * Must be set before extraction, because it is compared with the first row of the
		 * requested page; left at 0, even page 1 comes back empty.
		 */
		private int rowCount;			// 记录总数
		
		public int getBeginPage() {
			return beginPage;
		}
		public void setBeginPage(int beginPage) {
			this.beginPage = beginPage;
		}
		public int getPageSize() {
			return pageSize;
		}
		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}
		public int getRowCount() {
			return rowCount;
		}
		public void setRowCount(int rowCount) {
			this.rowCount = rowCount;
		}
		/**
		 * Copies every column of one page of rows into a LazyDynaBean keyed by the driver's column
		 * name, so callers get whatever columns the query selected.
		 */
		public Object extractData(ResultSet rs) throws SQLException {
			// 获得查询结果集元数据
			ResultSetMetaData md = rs.getMetaData();
			int num = md.getColumnCount();
			List workitems = new ArrayList();
			int currentNum = 0;		// 当前页记录数
			// Example: beginPage 3 and pageSize 10 give (3-1)*10+1 = 21, so rows 1 to 20 are
			// skipped.
			int firstRow = (this.beginPage - 1) * this.pageSize + 1;	// 第一个页首录号
			// A page past the end returns an empty list without reading rows, e.g. page 6 at size
			// 10 with rowCount 42 gives firstRow 51 > 42.
			if(firstRow > this.rowCount) {
				return workitems;
			}
			// 将指针移动到结果集的开始处
			if(firstRow > 1){				
				// Only a scroll-sensitive result set jumps with absolute; any other type,
				// forward-only or scroll-insensitive, steps past the skipped rows one next() at a
				// time.
				if(rs.getType() != ResultSet.TYPE_SCROLL_SENSITIVE){
					for(int skip = 0; skip < firstRow - 1;skip++){
						rs.next();
					}
				}else{					
					// absolute(firstRow-1) lands on the last skipped row, so the next() in the
					// loop below moves onto firstRow, the same position the skip loop leaves.
					rs.absolute(firstRow-1);
				}
			}
			
			// Stops at the end of the rows or after pageSize beans; with pageSize 0 the list stays
			// empty.
			while(rs.next() && (currentNum < this.pageSize)) {
				DynaBean bean = new LazyDynaBean();
				for(int i = 1; i <= num; i++){
					bean.set(md.getColumnName(i),rs.getObject(i));
				}
				workitems.add(bean);
				currentNum ++;	
			}
			return workitems;
		}
	}

	/**
	 * 镀权限组
	 * @param wfName:工作流Id
	 * @param stageName:节点id
	 * @return
	 */
	public List getUsersFromDARInUser(String wfName, String stageName) {
		// The first parameter is a prefix pattern for LIKE, so stageName "S1" also matches data
		// stamps such as "S10"; wfName must equal data_stamp_type exactly. The same binding is
		// used by the five lookups below.
		Object[] params = new Object[]{stageName+"%", wfName};
		// Rules whose visitor stamp type is user hold the user id directly in visitor_stamp_value,
		// so no join is needed.
		String sql = "select adr.visitor_stamp_value from tbl_sys_data_access_rules adr where adr.data_type = 'workflow' and adr.visitor_stamp_type = 'user' and adr.data_stamp_value like ? and adr.data_stamp_type = ?";
		List users = super.query(sql, params, new UserListExtractor());
		return users; 		
	}
	
	public List getUsersFromDARInDept(String wfName, String stageName) {
		Object[] params = new Object[]{stageName+"%", wfName};
		// Department rules are expanded to users by matching employees on dept_id and then users
		// on subject_id = employee_id.
		String sql = "select u.user_id from tbl_sys_data_access_rules adr, tbl_sys_employees e, tbl_sys_users u where u.subject_id = e.employee_id and adr.visitor_stamp_value = e.dept_id and adr.data_type = 'workflow' and adr.visitor_stamp_type = 'department' and adr.data_stamp_value like ? and adr.data_stamp_type = ?";
		List users = super.query(sql, params, new UserListExtractor());
		return users;		
	}
	
	public List getUsersFromDARInUserGroup(String wfName, String stageName) {
		Object[] params = new Object[]{stageName+"%", wfName};
		// User-group rules are expanded to the members listed in tbl_sys_user_group.
		String sql = "select ug.user_id from tbl_sys_data_access_rules adr, tbl_sys_user_group ug where adr.visitor_stamp_value = ug.group_id and adr.data_type = 'workflow' and adr.visitor_stamp_type = 'usergroup' and adr.data_stamp_value like ? and adr.data_stamp_type = ?";
		List users = super.query(sql, params, new UserListExtractor());
		return users;		
	}
	
	public List getUsersFromDARInRoleInUser(String wfName, String stageName) {
		Object[] params = new Object[]{stageName+"%", wfName};
		// Role rules reach users assigned the role directly; ra.subject_id is returned as the user
		// id.
		String sql = "select ra.subject_id from tbl_sys_data_access_rules adr, tbl_sys_role_assign ra where ra.subject_type = 'user' and ra.role_id = adr.visitor_stamp_value and adr.data_type = 'workflow' and adr.visitor_stamp_type = 'role' and adr.data_stamp_value like ? and adr.data_stamp_type = ?";
		List users = super.query(sql, params, new UserListExtractor());
		return users;		
	}

	public List getUsersFromDARInRoleInDept(String wfName, String stageName) {
		Object[] params = new Object[]{stageName+"%", wfName};
		// Role rules assigned to a department reach every user whose employee record carries that
		// department.
		String sql = "select u.user_id from tbl_sys_data_access_rules adr, tbl_sys_role_assign ra, tbl_sys_employees e, tbl_sys_users u where e.employee_id = u.subject_id and ra.subject_id = e.dept_id and ra.subject_type = 'department' and ra.role_id = adr.visitor_stamp_value and adr.data_type = 'workflow' and adr.visitor_stamp_type = 'role' and adr.data_stamp_value like ? and adr.data_stamp_type = ?";
		List users = super.query(sql, params, new UserListExtractor());	
		return users;		
	}
	
	public List getUsersFromDARInRoleInUserGroup(String wfName, String stageName) {
		Object[] params = new Object[]{stageName+"%", wfName};
		// Role rules assigned to a user group reach every member of that group.
		String sql = "select ug.user_id from tbl_sys_data_access_rules adr, tbl_sys_role_assign ra, tbl_sys_user_group ug where ra.subject_id = ug.group_id  and ra.subject_type = 'usergroup' and ra.role_id = adr.visitor_stamp_value and adr.data_type = 'workflow' and adr.visitor_stamp_type = 'role' and adr.data_stamp_value like ? and adr.data_stamp_type = ?";
		List users = super.query(sql, params, new UserListExtractor());	
		return users;		
	}
	
	/**
	 * 直接使用jdbc分页获取工作项列表
	 * @param userid
	 * @param status
	 * @param wiStatus
	 * @param beginPage
	 * @param pageSize
	 * @return
	 */
	public VOResult getWorkitemsUsingJDBC(String userid, String status, String wiStatus, int beginPage, int pageSize) {
		Object[] params = {wiStatus, userid, status };
		// The exists subquery keeps one row per item even when the user has several matching
		// workitem_user rows.
		String sql = "select i.workflowid, i.stageid, i.entity_type, i.entity_id from lightworkflow_item i where exists ( select u.workitemid from lightworkflow_workitem_user u where i.id = u.workitemid  and u.status = ? and u.userid = ?) and i.status = ?";
		// Paging is done by the inherited query using beginPage and pageSize. Array order follows
		// the placeholders: u.status, u.userid, then i.status.
		return super.query(sql, null, params, beginPage, pageSize);
	}
	
	/**
	 * 直接使用jdbc分页获取工作项列表
	 * @param userid 用户id(被授权工作项（未受理工作项）)
	 * @param status	受理状态
	 * @param workflowId	工作流ID
	 * @param wiStatus	授权状态
	 * @return
	 */
	public VOResult getWorkitemsByWFIdUsingJDBC2(String userid, String status, String workflowId, String wiStatus, int beginPage, int pageSize) {
		// Bound in placeholder order: u.status gets wiStatus, u.userid gets userid, i.status gets
		// status, and i.workflowid gets workflowId.
		Object[] params = {wiStatus, userid, status, workflowId };
		
		StringBuffer sql = new StringBuffer();
		// distinct collapses identical rows, and only items whose belong_to_id is the literal
		// 'none' are listed.
		sql.append("select distinct i.entity_id, u.userid,i.stageid,i.workflowid,i.comments");
		sql.append(" from lightworkflow_item i , lightworkflow_workitem_user u");
		sql.append(" where i.id = u.workitemid ");
		sql.append(" and i.belong_to_id = 'none' ");//冗余字段belong_to_id
		
		sql.append(" and u.status = ?");	//授权状态
		sql.append(" and u.userid = ?");
		sql.append(" and i.status = ?");
		sql.append(" and i.workflowid = ?");
		
		System.out.println("sql : "+sql.toString() + ".");
		
		return super.query(sql.toString(), null, params, beginPage, pageSize);
	}
	
	/**
	 * 直接使用jdbc分页获取工作项列表
	 * @param userid 用户id(被授权工作项（未受理工作项）)
	 * @param status	已受理（受理工作项工作项）
	 * @param workflowId	工作流ID
	 * @param wiStatus	授权状态
	 * @return
	 */
	public VOResult getWorkitemsByWFIdUsingJDBC(String userid, String status, String workflowId, String wiStatus, int beginPage, int pageSize) {
		// Bound in placeholder order to u.userid and then i.workflowid.
		Object[] params = {userid, workflowId };

		StringBuffer sql = new StringBuffer();
		sql.append("select i.entity_id, u.userid,i.stageid,i.workflowid,i.comments");
		sql.append(" from lightworkflow_item i");
		sql.append(" left join lightworkflow_workitem_user u on i.id = u.workitemid");
		// With a left join, an item that has no matching ticket row also gets a null
		// t.belong_to_id and passes the null test below.
		sql.append(" left join light_workflow_abstractticket t on i.entity_id = t.ticket_id");
		sql.append(" where t.belong_to_id is null "); //冗余字段belong_to_id，为空说明是待领工作项
		// Requiring u.userid to equal the parameter keeps only items with a workitem_user row for
		// that user; ordering by creation time sets the row sequence the pages are cut from.
		sql.append(" and u.userid = ? and i.workflowid = ? order by i.WORKITEM_CREATE_TIME");
		
		
		return super.query(sql.toString(), null, params, beginPage, pageSize);
	}
	
	
	/**
	 * 直接使用jdbc分页获取工作项列表
	 * @param userid	授权用户
	 * @param status	已受理（受理工作项工作项）
	 * @param workflowId	工作流ID
	 * @param wiStatus	授权状态
	 * @return
	 */
	public VOResult getDealingWorkitemsByWFIdUsingJDBC2(String userid, String status, String workflowId, String wiStatus, int beginPage, int pageSize) {
		// userid is compared with the item's own belong_to_id column, not with workitem_user rows.
		Object[] params = {userid, workflowId };

		StringBuffer sql = new StringBuffer();
		sql.append("select distinct i.entity_id, i.belong_to_id,i.stageid,i.workflowid");
		sql.append(" from lightworkflow_item i ");
		sql.append(" where "); 
		sql.append(" i.belong_to_id = ? ");
		sql.append(" and i.workflowid = ?");
		
		System.out.println("sql : "+sql.toString() + ".");
		
		
		return super.query(sql.toString(), null, params, beginPage, pageSize);
	}
	
	/**
	 * 直接使用jdbc分页获取工作项列表
	 * @param userid	授权用户
	 * @param status	已受理（受理工作项工作项）
	 * @param workflowId	工作流ID
	 * @param wiStatus	授权状态
	 * @return
	 */
	public VOResult getDealingWorkitemsByWFIdUsingJDBC(String userid, String status, String workflowId, String wiStatus, int beginPage, int pageSize) {
		// userid is bound twice, first as the ticket holder t.belong_to_id and then as u.userid in
		// the exists subquery, followed by workflowId.
		Object[] params = {userid, userid, workflowId };

		StringBuffer sql = new StringBuffer();
		// The ticket holder is returned under the alias userid, giving rows the same column set as
		// getWorkitemsByWFIdUsingJDBC.
		sql.append("select i.entity_id,t.belong_to_id as userid,i.stageid, i.workflowid,i.comments");
		sql.append(" from lightworkflow_item i, light_workflow_abstractticket t  ");
		sql.append(" where t.belong_to = '0' ");//0实体　１临时实体(工作项detail实体,工作项实体)
		sql.append(" and t.belong_to_id = ? ");
		sql.append(" and t.ticket_id = i.entity_id ");
		sql.append(" and exists (select u.workitemid from lightworkflow_workitem_user u");
		sql.append(" where i.id = u.workitemid ");
		sql.append(" and u.userid = ? )");
		
		sql.append(" and i.workflowid = ? order by i.WORKITEM_CREATE_TIME");
		
		return super.query(sql.toString(), null, params, beginPage, pageSize);
	}


	
	/**
	 * HQL join of WorkItem and WorkItemUser on u.workitem = i.id; status, wiStatus and userId are
	 * bound by name, and findPageList returns page currentPage of size rows.
	 */
	public List getWorkitems(String userid, String status, String wiStatus, int currentPage, int rows) {
		String sql = "select distinct i.workflowId, i.stageId, i.entityType, i.entityId, u.userId, u.actionType from WorkItem i, WorkItemUser u where i.status = :status "; 
		sql += " and u.workitem = i.id ";
		sql += " and u.status = :wiStatus ";
		sql += " and u.userId = :userId";

		Map map = new HashMap(2);
		map.put("userId", userid);
		map.put("status", status);
		map.put("wiStatus", wiStatus);
		List workitems = paramDAO.findPageList(sql, map, currentPage, rows);

		return workitems;
	}

	/**
	 * Same query as getWorkitems, narrowed by an extra i.workflowId filter.
	 */
	public List getWorkitemsByWFId(String userid, String status, String workflowId, String wiStatus, int currentPage, int rows) {
		String sql = "select distinct i.workflowId, i.stageId, i.entityType, i.entityId, u.userId, u.actionType from WorkItem i, WorkItemUser u where i.status = :status "; 
		sql += " and u.workitem = i.id ";
		sql += " and u.status = :wiStatus ";
		sql += " and u.userId = :userId ";
		sql += " and i.workflowId = :workflowId";
		
		
		Map map = new HashMap(3);
		map.put("userId", userid);
		map.put("status", status);
		map.put("workflowId", workflowId);
		map.put("wiStatus", wiStatus);
		List workitems = paramDAO.findPageList(sql, map, currentPage, rows);
		
		return workitems;
	}

	/**
	 * Looks up the item by status, workflow, stage and entity, casting the single result of
	 * getUniqueObject to WorkItem.
	 */
	public WorkItem getWorkItem(String workflowId, String stageId, String status, String entityId){
		String sql = "from WorkItem i where i.status = :status and i.workflowId = :workflowId" ;
		sql += " and i.stageId = :stageId ";
		sql += " and i.entityId = :entityId";

		Map paramMap = new HashMap(3);
		paramMap.put("status", status);
		paramMap.put("workflowId", workflowId);
		paramMap.put("stageId", stageId);
		paramMap.put("entityId", entityId);

		return (WorkItem)paramDAO.getUniqueObject(sql, paramMap);
	}

	/**
	 * Same lookup without the status key, so an item at that stage matches in any status.
	 */
	public WorkItem getWorkItem(String workflowId, String stageId, String entityId){
		String sql = "from WorkItem i where i.workflowId = :workflowId and i.stageId = :stageId" ;
		sql += " and i.entityId = :entityId";

		Map paramMap = new HashMap(2);
		paramMap.put("workflowId", workflowId);
		paramMap.put("stageId", stageId);
		paramMap.put("entityId", entityId);
		
		return (WorkItem)paramDAO.getUniqueObject(sql, paramMap);
	}

	/**
	 * Returns all user rows for one work item, for any user or status.
	 */
	public List getWorkItemUsers(String workitemId) {
		String queryString = "from WorkItemUser u where u.workitem = :workitemId"; 
		Map paramMap = new HashMap(1);
		paramMap.put("workitemId", workitemId);
		return paramDAO.query(queryString, paramMap);
	}
	

	public WorkItemUser getWorkItemUser(String workitemId, String userId) {
		String queryString = "from WorkItemUser u where u.workitem = :workitemId and u.userId = :userId"; 
		Map paramMap = new HashMap(2);
		paramMap.put("workitemId", workitemId);
		paramMap.put("userId", userId);
		return (WorkItemUser)paramDAO.getUniqueObject(queryString, paramMap);
	}
	
	public WorkItem getWorkItemUser(String workflowId, String stageId, String entityId, String userId){
		// Selects the WorkItem that has a WorkItemUser row for the user, joined through workitem = id.
		String sql = "select i from WorkItem i, WorkItemUser u where u.userId = :userId and u.workitem = i.id and i.workflowId = :workflowId and i.stageId = :stageId and i.entityId = :entityId ";
		Map paramMap = new HashMap(4);
		paramMap.put("userId", userId);
		paramMap.put("workflowId", workflowId);
		paramMap.put("stageId", stageId);
		paramMap.put("entityId", entityId);
		
		return (WorkItem)paramDAO.getUniqueObject(sql, paramMap);
	}
	
	/**
	 * Builds an HQLCreator from a select list, a from clause and three conditions chained with
	 * AND: the item join, i.status = status and u.userId = userid. The creator is returned to the
	 * caller without running a query.
	 */
	public HQLCreator initHQLCreator(String userid, String status) {
		HQLCreator creator = HQLCreator.getInstance();
		String[] items = {
					"i.workflowId",
					"i.stageId",
					"i.entityType",
					"i.entityId",
					"u.userId",
					"u.actionType"
				};
		creator.createSelectSentence(items);
		
		String[] fromitems = {"WorkItem i", "WorkItemUser u"};
		creator.createFromSentence(fromitems);
		
		Condition condition1 = new Condition();
		condition1.setCond("u.workitemid = i.id");
		Condition condition2 = new Condition();
		condition2.setCond(
				"i.status",  status,
				"=");
		Condition condition3 = new Condition();
		condition3.setCond(
				"u.userId", userid,
				"=");
		Condition condition = condition1.addLinkOperAnd(condition2);
		condition = condition.addLinkOperAnd(condition3);
		creator.combineConditions(condition);
		return creator;		
	}

	/**
	 * @return the paramDAO
	 */
	public IParamDAO getParamDAO() {
		return paramDAO;
	}

	/**
	 * @param paramDAO the paramDAO to set
	 */
	public void setParamDAO(IParamDAO paramDAO) {
		this.paramDAO = paramDAO;
	}
}
