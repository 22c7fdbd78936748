/*
 * Creates, edits, runs and queries sampling filter policies, keeping each policy's component items
 * and filter conditions in separate tables keyed by policy id. Add and update read the configured
 * policy modules and match them against HTTP request parameters to decide which item and condition
 * rows to write. Running a policy takes two calls: beginToExecuteFilter writes a task, one row per
 * batch and the policy's last execute time, then executeFilter passes that task id to the
 * DM_FILTER_EXECUTE stored procedure. A policy with a last execute time can no longer be deleted,
 * and a task can only be backed out while all of its samples are still 'unassigned'. Queries are
 * built as HQL strings, and every embedded value has its single quotes doubled.
 */
package com.caltavex.ecallcenter.hollydm.filter.service.impl;

import com.caltavex.ecallcenter.hollydm.filter.exception.FilterException;
import com.caltavex.ecallcenter.hollydm.filter.model.DMFilCondition;
import com.caltavex.ecallcenter.hollydm.filter.model.DMFilPolicy;
import com.caltavex.ecallcenter.hollydm.filter.model.DMFilTask;
import com.caltavex.ecallcenter.hollydm.filter.model.DMFilTaskBatch;
import com.caltavex.ecallcenter.hollydm.filter.model.DMPolicyConfig;
import com.caltavex.ecallcenter.hollydm.filter.model.DMPolicyItem;
import com.caltavex.ecallcenter.hollydm.filter.persist.FilConditionDao;
import com.caltavex.ecallcenter.hollydm.filter.persist.FilPolicyDao;
import com.caltavex.ecallcenter.hollydm.filter.persist.FilTaskBatchDao;
import com.caltavex.ecallcenter.hollydm.filter.persist.FilTaskDao;
import com.caltavex.ecallcenter.hollydm.filter.persist.FilterConfigBean;
import com.caltavex.ecallcenter.hollydm.filter.persist.PolicyItemDao;
import com.caltavex.ecallcenter.hollydm.filter.service.FilPolicyManager;
import com.caltavex.ecallcenter.hollydm.filter.web.structs.form.PolicyForm;
import com.caltavex.ecallcenter.hollydm.sample.model.DMSample;
import com.caltavex.ecallcenter.hollydm.sample.persist.SampleDao;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.util.DateUtil;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.security.util.LoginUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class FilPolicyManagerImpl extends HibernateBaseDAOImpl implements FilPolicyManager {
    private static Logger log = Logger.getLogger(FilPolicyManagerImpl.class);
	private FilPolicyDao filPolicyDao;
    private FilterConfigBean filterConfigBean;
    private PolicyItemDao policyItemDao;
    private FilConditionDao filConditionDao;
    private FilTaskDao filTaskDao;
    private FilTaskBatchDao filTaskBatchDao;
    private SampleDao sampleDao;
	
    /**
     * 增加抽样策略，同时按请求参数保存策略组件项和抽样条件
     */
	@SuppressWarnings("unchecked")
	public void addPolicy(DMFilPolicy policy, HttpServletRequest request) {
    	// The configured modules decide which request parameters are read; a module absent from
    	// this list is never stored, even if the request carries it.
    	List list = this.getPolicyModules();//获取策略组件配置信息
    	// The id is drawn before create so the item and condition rows written below can point at
    	// the same policy.
    	String policyId = IDGenerator.getNext("DM_FIL_POLICY_PK");
    	
    	//****增加抽样策略基本信息****//
		policy.setPolicyId(policyId);
		filPolicyDao.create(policy);
        
		int leng = list.size();
		DMPolicyConfig resConfig = null;
		String moduleType = "";
        String moduleId = "";
        String moduleValue = "";
        String proName = "";
        // Walks the modules in configuration order. An item id is drawn for each module, including
        // modules that end up with no row.
        for (int j = 1;j <= leng; j ++) {//遍历组件配置信息
        	DMPolicyItem policyItem = new DMPolicyItem();
        	
        	List itemList = null;
        	String itemId = IDGenerator.getNext("DM_FIL_POLICY_ITEM_PK");
        	resConfig = (DMPolicyConfig)list.get(j-1);
        	itemList = resConfig.getChildList();
        	moduleType = resConfig.getModuleType();
        	moduleId = resConfig.getModuleId();
        	moduleValue = request.getParameter(moduleId);
        	proName = resConfig.getProName();
        	
        	policyItem.setPolicyId(policyId);
        	policyItem.setModuleId(moduleId);
        	policyItem.setItemId(itemId);
        	policyItem.setProName(proName);
        	
        	// A composite module (type "2") that is switched on ("1") stores its child parameters
        	// as one string instead of the flag. For example, children a and b with request a=3
        	// and b empty give "a=3"; if b=5 as well, the value is "a=3,b=5".
        	if ("2".equals(moduleType)&&"1".equals(moduleValue)&&itemList!=null){//删选有子项的组件设置对应值
        		int itemLeng = itemList.size();
        		String item = "";
        		String itemValue = "";
                for(int i=1; i<=itemLeng; i++){
                	item = (String)itemList.get(i-1);
                	// A child parameter that is missing or empty is left out, so the value may be
                	// "" when no child was filled in.
                	if (request.getParameter(item)!=null&&!"".equals(request.getParameter(item))){
	                	if ("".equals(itemValue)){
	                		itemValue = item+"="+request.getParameter(item);
	                	}else{
	                		itemValue = itemValue+","+item+"="+request.getParameter(item);
	                	}
                	}
                }
                policyItem.setValue(itemValue);
                policyItem.setModuleType("2");
                policyItemDao.create(policyItem);
        	}else if ("1".equals(moduleValue)){
        		policyItem.setModuleType("1");
              	policyItem.setValue(moduleValue);
        		policyItemDao.create(policyItem);
        	}
        }
        
        String[] link = request.getParameterValues("link");
       	String[] prefix = request.getParameterValues("prefix");
        String[] field = request.getParameterValues("field");
        String[] operation = request.getParameterValues("operation");
        String[] value = request.getParameterValues("value");
        String[] suffix = request.getParameterValues("suffix");
        
        // Conditions are saved only when conditionFlag is "1" and at least one field value was
        // posted.
        String conditionFlag = request.getParameter("conditionFlag");
        if ("1".equals(conditionFlag)&&field!=null){
	        for( int i=0; i<field.length; i++){//抽样策略详细信息
	        	DMFilCondition pc = null;
	        	// The six arrays are read in parallel by the same index, so each must hold at
	        	// least field.length entries. The index i is passed in as the condition's
	        	// position.
	        	pc = new DMFilCondition(null,link[i],prefix[i],field[i],operation[i],value[i],suffix[i],i);
				pc.setPolicyId(policyId);
	     		this.addCondition(pc);
	       	}
		}
	}
	
    /**
     * Gives the condition a fresh id from the condition key and persists it. Used for every
     * condition row written by addPolicy and updatePolicy.
     */
    public void addCondition(DMFilCondition pc) {
        String id = IDGenerator.getNext("DM_FIL_CONDITION_PK");
    	pc.setId(id);
        filConditionDao.create(pc);
	}	

	public void deletePolicy(DMFilPolicy policy) {
		
	}

    public void deletePolicy(String policyId) throws FilterException {
        DMFilPolicy policy = this.filPolicyDao.get(policyId);
        // The last execute time is set by beginToExecuteFilter, so any policy that has ever been
        // run is refused here.
        if (policy.getLastExecuteTime() != null) {
        	throw new FilterException("策略已经被执行，不允许删除！");
        }
        else {
        	// Items and conditions are removed before the policy row they refer to.
        	this.deleteAllItems(policyId);
        	this.deleteAllConditions(policyId);
        	this.filPolicyDao.delete(policy.getPolicyId());
        }
	}

	@Override
	public DMFilTask beginToExecuteFilter(String policyId, String projectId,
			String[] batchNos) {
		// Records the run as a task in state "begin", tagged with the current user and the current
		// time. executeFilter must be called afterwards with the returned task.
		DMFilTask filTask = new DMFilTask();
		String taskId = IDGenerator.getNext("DM_FIL_TASK_PK");
		filTask.setTaskId(taskId);
		filTask.setPolicyId(policyId);
        filTask.setProjectId(projectId);
        filTask.setExeTime(DateUtil.getNow());
        filTask.setState("begin");
        filTask.setUserId(LoginUtil.getUserId());
        this.filTaskDao.create(filTask);
        
        DMFilTaskBatch taskBatch = null;
        DMFilPolicy policy = this.filPolicyDao.get(policyId);
        // Stamping the policy here is what makes deletePolicy refuse it from now on.
        policy.setLastExecuteTime(DateUtil.getNow());
        this.filPolicyDao.update(policy);
        // Writes one task-batch row per batch number, each with its own id, so later batch and
        // sample queries can find the batches by task id.
        for(int i=0; i<batchNos.length; i++) {
	        String taskBatchId = IDGenerator.getNext("DM_FIL_TASK_BATCH_PK");
	        taskBatch = new DMFilTaskBatch();
	        taskBatch.setBatchNo(batchNos[i]);
	        taskBatch.setTaskId(taskId);
	        taskBatch.setTaskBatchId(taskBatchId);
	        this.filTaskBatchDao.create(taskBatch);
        }
		return filTask;
	}

	public DMFilTask executeFilter(DMFilTask filTask) throws FilterException {
        String taskId = filTask.getTaskId();   //抽样任务号
        String isException = "";
        String errorinfo = "";
        Session s = null;
        CallableStatement st = null;
        try {
            s = this.getSessionFactory().openSession();
            Connection conn = s.connection();
            // The procedure takes the task id and user id as inputs. It returns an exception flag
            // and an error text through the two VARCHAR out parameters.
            st = conn.prepareCall("{CALL DM_FILTER_EXECUTE(?,?,?,?)}",
                    ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            st.setString(1, taskId);
            st.setString(2, LoginUtil.getUserId());

            st.registerOutParameter(3, Types.VARCHAR);
            st.registerOutParameter(4, Types.VARCHAR);
            st.execute();
            
            isException = st.getString(3);
            errorinfo = st.getString(4);
            System.out.println(errorinfo);
            // An error text containing the unique-constraint wording is reported as the batch
            // already having been sampled into this project.
            if(errorinfo.lastIndexOf("违反唯一约束条件") > 0) {
            	throw new FilterException("此批资源已被抽样到此项目中，请确认！");
            }
        }
        catch (SQLException sqle) {
            // SQL and Hibernate failures both end in the same FilterException message, so the
            // caller cannot tell which one occurred.
            System.out.println(sqle.getMessage()+"error!!!!!!!!!!!!!");
            throw new FilterException("抽样出错，请确认！");
        }
        catch (HibernateException e) {
            log.error(e.getMessage(), e);
            throw new FilterException("抽样出错，请确认！");
        }
        finally {
            // Cleanup runs on success and on failure alike. Close errors are ignored so they
            // cannot replace the exception already being thrown.
            if (st != null) {
                try {
                    st.close();
                }
                catch (SQLException e3) {
                }
            }
            if (s != null) {
                try {
                    s.disconnect();
                    s.close();
                }
                catch (HibernateException e2) {
                }
            }
        }
        return null;
    }
	
	public VOResult queryPolicyTasks(String policyId,
                                     int beginpage,
                                     int pagesize) {
        VOResult result;
        // The task list of one policy, newest id first. Quotes are doubled, so a policy id a'b
        // becomes the literal 'a''b'.
        StringBuffer queryHql = new StringBuffer("from DMFilTask t where t.policyId=");
        queryHql.append("'").append(escapeLiteral(policyId)).append("' order by t.id desc");
        queryHql.toString();
        result = filTaskDao.findPageResult(queryHql.toString(),
                beginpage,
                pagesize);
        return result;
    }

    /**
	 * 按照指定ID获取抽样策略详细信息
	 */
	public DMFilPolicy getPolicy(String policyId) {
    
    	// Loads the policy, then attaches its conditions and component items from two separate HQL
    	// queries. Neither list is ordered by the query.
    	DMFilPolicy policy = filPolicyDao.get(policyId);
    	//***填充策略组件项信息***//
    	String queryString = "from DMPolicyItem i where i.policyId = '"+escapeLiteral(policyId)+"'";
    	
    	//***填充条件信息***//
    	String hql = "from DMFilCondition c where c.policyId = '"+escapeLiteral(policyId)+"'";
    	List conditionList = filConditionDao.query(hql);
    	List itemList = policyItemDao.query(queryString);
    	policy.setPolicyConditionList(conditionList);
    	policy.setPolicyItemList(itemList);
        return policy;
	}

	public void invalidPolicy(DMFilPolicy policy) {
		
	}

	public void invalidPolicy(String policyId) {
		DMFilPolicy policy = new DMFilPolicy();
		policy = filPolicyDao.get(policyId);
		// State "2" takes the policy out of getPolicyByTemplateId, which returns only state '1'.
		policy.setState("2");
		filPolicyDao.update(policy);
	}

    @SuppressWarnings("unchecked")
	public void updatePolicy(DMFilPolicy policy, HttpServletRequest request) {
    	List list = this.getPolicyModules();//获取策略组件配置信息
    	String policyId = policy.getPolicyId();
    	
    	//****修改抽样策略基本信息****//
		filPolicyDao.update(policy);
        
		//****删除后重新增加抽样策略关系表详细信息****//
		this.deleteAllItems(policyId);
		this.deleteAllConditions(policyId);
		
		// The rebuild below follows the same rules as addPolicy: composite modules that are on get
		// "child=value" strings, and other modules get a row only when their parameter is "1".
		int leng = list.size();
		DMPolicyConfig resConfig = null;
		String moduleType = "";
        String moduleId = "";
        String moduleValue = "";
        for (int j = 1;j <= leng; j ++) {//遍历组件配置信息
        	DMPolicyItem policyItem = new DMPolicyItem();
        	
        	List itemList = null;
        	String itemId = IDGenerator.getNext("DM_FIL_POLICY_ITEM_PK");
        	resConfig = (DMPolicyConfig)list.get(j-1);
        	itemList = resConfig.getChildList();
        	moduleType = resConfig.getModuleType();
        	moduleId = resConfig.getModuleId();
        	moduleValue = request.getParameter(moduleId);
        	
        	policyItem.setPolicyId(policyId);
        	policyItem.setModuleId(moduleId);
        	policyItem.setItemId(itemId);
        	policyItem.setProName(resConfig.getProName());
        	
        	if ("2".equals(moduleType)&&"1".equals(moduleValue)&&itemList!=null){//删选有子项的组件设置对应值
        		int itemLeng = itemList.size();
        		String item = "";
        		String itemValue = "";
                for(int i=1; i<=itemLeng; i++){
                	item = (String)itemList.get(i-1);
                	if (request.getParameter(item)!=null&&!"".equals(request.getParameter(item))){
	                	if ("".equals(itemValue)){
	                		itemValue = item+"="+request.getParameter(item);
	                	}else{
	                		itemValue = itemValue+","+item+"="+request.getParameter(item);
	                	}
                	}
                }
                policyItem.setValue(itemValue);
                policyItem.setModuleType("2");
                policyItemDao.create(policyItem);
        	}else if ("1".equals(moduleValue)){
        		policyItem.setModuleType("1");
        		policyItem.setValue(moduleValue);
        		policyItemDao.create(policyItem);
        	}
        }
        
        String[] link = request.getParameterValues("link");
       	String[] prefix = request.getParameterValues("prefix");
        String[] field = request.getParameterValues("field");
        String[] operation = request.getParameterValues("operation");
        String[] value = request.getParameterValues("value");
        String[] suffix = request.getParameterValues("suffix");
        
        String conditionFlag = request.getParameter("conditionFlag");
        // Conditions are recreated only when conditionFlag is "1". Without it, the policy ends up
        // with no conditions, because the old ones were deleted above.
        if ("1".equals(conditionFlag)&&field!=null){
	        for( int i=0; i<field.length; i++){//抽样策略详细信息
	        	DMFilCondition pc = null;
	        	pc = new DMFilCondition(null,link[i],prefix[i],field[i],operation[i],value[i],suffix[i],i);
				pc.setPolicyId(policyId);
	     		this.addCondition(pc);
	       	}
		}
	}
	
    public FilPolicyDao getFilPolicyDao() {
		return filPolicyDao;
	}

	public void setFilPolicyDao(FilPolicyDao filPolicyDao) {
		this.filPolicyDao = filPolicyDao;
	}

	/**
	  * 根据查询表单中的条件分页查询抽样策略.
	  */
	 public VOResult query(PolicyForm form, int beginpage, int pagesize) {
	     VOResult result;
	     // The where clause begins with "where 1 = 1", so each optional filter can simply append "
	     // and ...".
	     StringBuffer whereClause = getWhereClause(form);
	     StringBuffer queryHql = new StringBuffer("from DMFilPolicy p ");
	     queryHql.append(whereClause).append(" order by p.id desc");
	     queryHql.toString();
	     result = filPolicyDao.findPageResult(queryHql.toString(),
	             beginpage,
	             pagesize);
	     return result;
	 }

    @Override
    public VOResult queryTaskBatchs(String taskId) {
        VOResult result;
        // Joins the import batches to this task's batch rows by batch number, giving the batches
        // that a run used.
        StringBuffer queryHql = new StringBuffer("select b from DMImportBatch b, DMFilTaskBatch t where t.batchNo=b.batchNo and t.taskId=");
        queryHql.append("'").append(escapeLiteral(taskId)).append("' order by b.batchNo desc");
        queryHql.toString();
        result = filPolicyDao.findPageResult(queryHql.toString(),
                1,
                -1);
        return result;
    }
    
    public VOResult querySampleByTask(String taskId,
                                     int beginpage,
                                     int pagesize) {
        VOResult result;
        // Samples are matched by task id. Because every row has that same task id, the ordering on
        // it leaves the row order unspecified.
        StringBuffer queryHql = new StringBuffer("from DMSample s where s.taskId=");
        queryHql.append("'").append(escapeLiteral(taskId)).append("' order by s.taskId desc");
        queryHql.toString();
        result = filPolicyDao.findPageResult(queryHql.toString(),
                beginpage,
                pagesize);
        return result;
    }
    
    @SuppressWarnings({ "unchecked", "unused" })
    public VOResult queryTaskAllSamples(String taskId,
            int beginpage,
            int pagesize) {
        VOResult result;
        StringBuffer queryHql = new StringBuffer("from DMFilTaskBatch b where b.taskId=");
        queryHql.append("'").append(escapeLiteral(taskId)).append("' order by b.taskId desc");
        String s = queryHql.toString();
        
        // Reads the task's batch rows, up to 10000 of them, to collect the batch numbers for the
        // IN list below.
        List<DMFilTaskBatch> batchList = filPolicyDao.findRowList(s, 10000);
        int leng = batchList.size();
        // Builds an HQL IN list such as ('B1','B2'). With no batches, no IN list is used and the
        // query matches nothing.
        String batchs = "(";
        for(int i=0; i<leng; i++) {
            DMFilTaskBatch batch = batchList.get(i);
            String batchNo = batch.getBatchNo();
            batchs += "'"+escapeLiteral(batchNo)+"'";
            if(i+1<leng) {
                batchs += ",";
            }
        }
        batchs += ")";
        
        queryHql = new StringBuffer("from DMOriResSample o where ");
        queryHql.append(leng > 0 ? "o.batchNo in " + batchs : "1 = 0").append(" order by o.id desc");
        result = filPolicyDao.findPageResult(queryHql.toString(),
                beginpage,
                pagesize);
        return result;
    }

	 private static String escapeLiteral(String value) {
	     // Doubles each single quote so the value stays inside a quoted HQL literal.
	     // StringUtils.replace returns null for null input.
	     return StringUtils.replace(value, "'", "''");
	 }

	 private StringBuffer getWhereClause(PolicyForm form) {
	     String name = form.getName();
	     StringBuffer whereClause = new StringBuffer("where 1 = 1");
	
	     //查询条件：策略名称
	     if (StringUtils.trimToNull(form.getName()) != null) {
	     	// The name filter is a trimmed prefix match: a name of "ab" becomes p.name like 'ab%'.
	     	whereClause.append(" and p.name like ")
	     			   .append("'").append(StringUtils.replace(form.getName().trim(), "'", "''")).append("%'");
	     }
	     
	     //查询条件：模板ID
	     if (StringUtils.trimToNull(form.getTemplateId()) != null) {
	     	whereClause.append(" and p.templateId = ")
	     			   .append("'").append(StringUtils.replace(form.getTemplateId().trim(), "'", "''")).append("'");
	     }

	     //查询条件：创建时间日期范围
	     if (StringUtils.trimToNull(form.getCreateTimeFrom()) != null) {
	     	// Both date bounds are inclusive and are compared as quoted literals, exactly as they
	     	// were typed after trimming.
	     	whereClause.append(" and p.createTime >= ")
	     			   .append("'").append(StringUtils.replace(form.getCreateTimeFrom().trim(), "'", "''")).append("'");
	     }
	     if (StringUtils.trimToNull(form.getCreateTimeTo()) != null) {
	     	whereClause.append(" and p.createTime <= ")
	     			   .append("'").append(StringUtils.replace(form.getCreateTimeTo().trim(), "'", "''")).append("'");
	     }
	     return whereClause;
	 }

	 /**
	  * Removes every component item of the policy. Used before a policy is deleted or rebuilt.
	  */
	 public void deleteAllItems(String policyId) {
		 policyItemDao.deleteByPolicyId(policyId);
	 }
	 public void deleteAllConditions(String policyId) {
		 filConditionDao.deleteByPolicyId(policyId);
	 }

	 public FilterConfigBean getFilterConfigBean() {
	     return filterConfigBean;
	 }

	 public void setFilterConfigBean(FilterConfigBean filterConfigBean) {
	     this.filterConfigBean = filterConfigBean;
	 }
	 /**
	  * 获取抽样策略组件配置信息
	  */
	 public List getPolicyModules(){
		 List result = null;
		 // Each entry is a DMPolicyConfig giving the module id (also the request parameter name),
		 // module type, property name and child parameter names used by addPolicy and
		 // updatePolicy.
		 result = filterConfigBean.getPolicyConfigs();
		 return result;
	 }

	public PolicyItemDao getPolicyItemDao() {
		return policyItemDao;
	}

	public void setPolicyItemDao(PolicyItemDao policyItemDao) {
		this.policyItemDao = policyItemDao;
	}

	public FilConditionDao getFilConditionDao() {
		return filConditionDao;
	}

	public void setFilConditionDao(FilConditionDao filConditionDao) {
		this.filConditionDao = filConditionDao;
	}

    public static Logger getLog() {
        return log;
    }

    public static void setLog(Logger log) {
        FilPolicyManagerImpl.log = log;
    }

    public FilTaskDao getFilTaskDao() {
        return filTaskDao;
    }

    public void setFilTaskDao(FilTaskDao filTaskDao) {
        this.filTaskDao = filTaskDao;
    }

    public FilTaskBatchDao getFilTaskBatchDao() {
        return filTaskBatchDao;
    }

    public void setFilTaskBatchDao(FilTaskBatchDao filTaskBatchDao) {
        this.filTaskBatchDao = filTaskBatchDao;
    }
    
    public SampleDao getSampleDao() {
		return sampleDao;
	}

	public void setSampleDao(SampleDao sampleDao) {
		this.sampleDao = sampleDao;
	}

	@Override
	public List getPolicyByTemplateId(String templateId) {
		StringBuffer hql = new StringBuffer("select p from DMFilPolicy p where p.state='1' and p.templateId = '")
			.append(escapeLiteral(templateId)).append("'");
		return this.filPolicyDao.query(hql.toString());
	}

	@Override
	public void backupPolicyTask(String taskId) throws FilterException {
		//判断样的的状态是否都是“未分配”状态，若不是则提示，不可以继续撤销
		StringBuffer hql = new StringBuffer("from DMSample s where s.state <> 'unassigned' and s.taskId = '")
			.append(escapeLiteral(taskId)).append("'");
		List list = this.filPolicyDao.query(hql.toString());
		// A single sample that is no longer 'unassigned' blocks the whole undo, and nothing is
		// deleted.
		if(list.size() > 0) {
			throw new FilterException("样本的状态已经改变，不能做撤销任务的操作！");
		}
		else {
			hql = new StringBuffer("from DMSample s where s.taskId = '")
			.append(escapeLiteral(taskId)).append("'");
			list = this.filPolicyDao.query(hql.toString());
			int length = list.size();
			// Samples are deleted one by one by id, and only then is the task marked "backup". A
			// task with no samples still gets its state changed.
			for(int i=0;i<length;i++) {
				DMSample sample = (DMSample) list.get(i);
				this.sampleDao.delete(sample.getId());
			}
			//抽样任务设定状态为"撤销"
			DMFilTask filTask = this.filTaskDao.get(taskId);
			filTask.setState("backup");
			this.filTaskDao.update(filTask);
		}
	}

	@Override
	public int getPolicyCountByTemplateId(String templateId) {
		StringBuffer hql = new StringBuffer("select count(*) from DMFilPolicy s where s.templateId = '")
			.append(escapeLiteral(templateId)).append("'");
		// The count query returns one row, and its first value is cast to Integer.
		return (Integer)this.filPolicyDao.query(hql.toString()).get(0);
	}
}
