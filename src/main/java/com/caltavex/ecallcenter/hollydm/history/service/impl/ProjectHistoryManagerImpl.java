/*
 * Archives data-management projects as one tracked task. A task row is saved in the running state,
 * then each project id is passed, with its linked recall project id, to the
 * DM_PROJECT_BACKUP_BY_PROJECTID stored procedure on a session opened for that project. A
 * task-project row records each outcome. The total, succeeded and failed counts are then written
 * back to the task, which is set to end, and returned as a summary string. backup does all of this
 * in one call, while beginBackup and endBackup split it so the caller holds the task before
 * processing starts and passes it back afterwards.
 */
package com.caltavex.ecallcenter.hollydm.history.service.impl;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollydm.history.model.ArcBackupTask;
import com.caltavex.ecallcenter.hollydm.history.model.ArcTaskProject;
import com.caltavex.ecallcenter.hollydm.history.model.ArcTaskProjectId;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcBackupTaskDao;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcTaskProjectDao;
import com.caltavex.ecallcenter.hollydm.history.service.ProjectHistoryManager;
import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.persist.ProjectDao;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.idgenerator.service.IDGenerator;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

import org.springframework.jdbc.support.JdbcUtils;

/**
 * 项目归档实现类.
 */
public class ProjectHistoryManagerImpl extends HibernateBaseDAOImpl implements ProjectHistoryManager { 
	
	private ArcTaskProjectDao arcTaskProjectDao;								//归档项目中间表DAO
	
	private ArcBackupTaskDao arcBackupTaskDao;									//项目归档Dao
	
	private ProjectDao projectDao;										//项目DAO

	
	/**
	 * Returns text giving the total, succeeded and failed counts. Example: three ids where the
	 * first fails and the other two succeed, one of them with a recall project id, give allNum 4,
	 * succeedNum 3 and failedNum 1, since the recall project adds one to both allNum and
	 * succeedNum.
	 */
	public String backup(String[] projects) {
		
		String taskId = IDGenerator.getNext("DM_ARC_BACKUP_TASK_PK");			//归档任务ID
		
		ArcBackupTask arcBackupTask = new ArcBackupTask();						//初始化项目归档对象
		
		arcBackupTask.setId(taskId);
		
		arcBackupTask.setState("running");										//当前状态为进行中
		
		String createTime = DateUtil.getCurrentTime();							//当前系统时间
		
		arcBackupTask.setTaskTime(createTime);
		arcBackupTaskDao.create(arcBackupTask);
		
		Session s = null;
	    String isException = "";
	    String errorinfo = "";
	    long succeedNum = 0;
	    long failedNum = 0;
	    // Starts at the number of ids passed in and grows only when a successful project brings a
	    // recall project row with it.
	    long allNum = projects.length;
	    CallableStatement st = null;
	    
	    DMProject project = null;												//项目对象
	    
	    String recallProjectId = "";	
		// Ids are handled in turn; a procedure failure on one id is recorded and the loop goes on
		// to the next.
		for(int i=0;i<projects.length;i++){
			project = projectDao.get(projects[i]);
			// May be null; it is passed to the procedure as is and below only decides whether an
			// extra row is written.
			recallProjectId = project.getRecallProjectId();						//获得项目对应的外呼项目ID
			try {

				//通过调用存储过程进行数据归档处理
				s = this.getSessionFactory().openSession();
		        Connection conn = s.connection();
		        st = conn.prepareCall("{CALL DM_PROJECT_BACKUP_BY_PROJECTID(?,?,?,?)}",ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
		        st.setString(1, recallProjectId);
		        st.setString(2, projects[i]);
		        st.registerOutParameter(3,Types.VARCHAR);	
	            st.registerOutParameter(4,Types.VARCHAR);	
		        st.execute();
		        // Output 3 decides the outcome: only the exact text "false" counts as failure, and
		        // any other returned value is taken as success.
		        isException = st.getString(3);						//归档处理结果
		        errorinfo = st.getString(4); 						//归档处理信息
			} catch (SQLException sqle) {
				isException = "false";
				System.out.println(sqle.getMessage() + "error!!!!!3!!!!!!");
			} catch (HibernateException he) {
				isException = "false";
			} catch (Exception e) {
				isException = "false";
				System.out.println(e.getMessage() + "error!!!!!!!!!!!!!");
			} finally {
				JdbcUtils.closeStatement(st);
				try {
					if (s != null) {
						s.disconnect();
						s.close();
					}
				} catch (HibernateException he) {
				}
			}
			// The row is keyed by project id plus task id, so it ties this project's outcome to
			// the current task.
			if(isException.equals("false")){				    			//归档结束，执行失败
				ArcTaskProject arcTaskProject = new ArcTaskProject();		//初始化归档项目中间表
				ArcTaskProjectId pk = new ArcTaskProjectId();				//初始化归档项目中间表主键
				pk.setProjectId(projects[i]);
				pk.setTaskId(taskId);
				arcTaskProject.setId(pk);
				arcTaskProject.setIsSucceed("failed");						//归档项目执行未成功
				arcTaskProjectDao.create(arcTaskProject);					//保存到数据中
				failedNum = failedNum + 1;									//归档失败数加上1
			
			}else{
			
				ArcTaskProject arcTaskProject = new ArcTaskProject();		//初始化归档项目中间表
				ArcTaskProjectId pk = new ArcTaskProjectId();				//初始化归档项目中间表主键
				pk.setProjectId(projects[i]);
				pk.setTaskId(taskId);
				arcTaskProject.setId(pk);
				arcTaskProject.setIsSucceed("succeed");							//归档项目执行成功
				arcTaskProjectDao.create(arcTaskProject);					//保存到数据中
				succeedNum = succeedNum + 1;								//归档成功数加上1
				
				// The recall project is recorded only when the main project succeeded; it gets its
				// own succeed row under the same task and counts toward both the total and the
				// successes.
				if(recallProjectId != null){								//关联的外呼项目存在，进行归档
					ArcTaskProject arcTaskProjectre = new ArcTaskProject();		//初始化归档项目中间表
					ArcTaskProjectId pkre = new ArcTaskProjectId();				//初始化归档项目中间表主键
					pkre.setProjectId(recallProjectId);
					pkre.setTaskId(taskId);
					arcTaskProjectre.setId(pkre);
					arcTaskProjectre.setIsSucceed("succeed");						//归档项目执行成功
					arcTaskProjectDao.create(arcTaskProjectre);				//保存到数据中
					succeedNum = succeedNum + 1;							//归档成功数加上1
					allNum = allNum + 1;									//归档的项目及外呼项目数
				}
			}
		} 
		
		// The task object created at the start is updated in place with the final counts.
		arcBackupTask.setProjectNum(new Long(allNum));						//归档项目总数
		arcBackupTask.setSucceedNum(new Long(succeedNum));					//归档成功项目数
		arcBackupTask.setFaildNum(new Long(failedNum));						//归档失败项目数
		arcBackupTask.setState("end");										//当前状态为完成		
		
		arcBackupTaskDao.update(arcBackupTask);								//更新归档任务
		String sreturn = "归档项目总数为:" + allNum;
		sreturn += "  成功数为:" + succeedNum;
		sreturn += "  失败数为:" + failedNum;
		
		return sreturn;
		
	}
	
	public ArcBackupTaskDao getArcBackupTaskDao() {
		return arcBackupTaskDao;
	}

	public void setArcBackupTaskDao(ArcBackupTaskDao arcBackupTaskDao) {
		this.arcBackupTaskDao = arcBackupTaskDao;
	}

	public ArcTaskProjectDao getArcTaskProjectDao() {
		return arcTaskProjectDao;
	}

	public void setArcTaskProjectDao(ArcTaskProjectDao arcTaskProjectDao) {
		this.arcTaskProjectDao = arcTaskProjectDao;
	}

	public ProjectDao getProjectDao() {
		return projectDao;
	}

	public void setProjectDao(ProjectDao projectDao) {
		this.projectDao = projectDao;
	}

	/**
	 * Creates and saves the task in the running state exactly as backup does, and returns it so
	 * the caller can hand it to endBackup.
	 */
	@Override
	public ArcBackupTask beginBackup() {
		String taskId = IDGenerator.getNext("DM_ARC_BACKUP_TASK_PK");			//归档任务ID
		
		ArcBackupTask arcBackupTask = new ArcBackupTask();						//初始化项目归档对象
		
		arcBackupTask.setId(taskId);
		
		arcBackupTask.setState("running");										//当前状态为进行中
		
		String createTime = DateUtil.getCurrentTime();							//当前系统时间
		
		arcBackupTask.setTaskTime(createTime);
		arcBackupTaskDao.create(arcBackupTask);
		return arcBackupTask;
	}
	
	/**
	 * Runs the same per-project loop as backup for a task made by beginBackup; only SQLException
	 * and HibernateException are caught per project, so any other exception leaves both the loop
	 * and the method.
	 */
	public String endBackup(String[] projects,ArcBackupTask arcBackupTask) {
		
		String taskId = arcBackupTask.getId();			//归档任务ID
		
		Session s = null;
	    String isException = "";
	    String errorinfo = "";
	    long succeedNum = 0;
	    long failedNum = 0;
	    long allNum = projects.length;
	    CallableStatement st = null;
	    
	    DMProject project = null;												//项目对象
	    
	    String recallProjectId = "";	
		for(int i=0;i<projects.length;i++){
			project = projectDao.get(projects[i]);
			recallProjectId = project.getRecallProjectId();						//获得项目对应的外呼项目ID
			try {

				//通过调用存储过程进行数据归档处理
				s = this.getSessionFactory().openSession();
		        Connection conn = s.connection();
		        st = conn.prepareCall("{CALL DM_PROJECT_BACKUP_BY_PROJECTID(?,?,?,?)}",ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
		        st.setString(1, recallProjectId);
		        st.setString(2, projects[i]);
		        st.registerOutParameter(3,Types.VARCHAR);	
	            st.registerOutParameter(4,Types.VARCHAR);	
		        st.execute();
		        isException = st.getString(3);						//归档处理结果
		        errorinfo = st.getString(4); 						//归档处理信息
			} catch (SQLException sqle) {
				isException = "false";
				System.out.println(sqle.getMessage());
			} catch (HibernateException he) {
				isException = "false";
			} finally {
				JdbcUtils.closeStatement(st);
				try {
					if (s != null) {
						s.disconnect();
						s.close();
					}
				} catch (HibernateException he) {
				}
			}
			if(isException.equals("false")){				    			//归档结束，执行失败
				ArcTaskProject arcTaskProject = new ArcTaskProject();		//初始化归档项目中间表
				ArcTaskProjectId pk = new ArcTaskProjectId();				//初始化归档项目中间表主键
				pk.setProjectId(projects[i]);
				pk.setTaskId(taskId);
				arcTaskProject.setId(pk);
				arcTaskProject.setIsSucceed("failed");						//归档项目执行未成功
				arcTaskProjectDao.create(arcTaskProject);					//保存到数据中
				failedNum = failedNum + 1;									//归档失败数加上1
			
			}else{
			
				ArcTaskProject arcTaskProject = new ArcTaskProject();		//初始化归档项目中间表
				ArcTaskProjectId pk = new ArcTaskProjectId();				//初始化归档项目中间表主键
				pk.setProjectId(projects[i]);
				pk.setTaskId(taskId);
				arcTaskProject.setId(pk);
				arcTaskProject.setIsSucceed("succeed");						//归档项目执行成功
				arcTaskProjectDao.create(arcTaskProject);					//保存到数据中
				succeedNum = succeedNum + 1;								//归档成功数加上1
				
				if(recallProjectId != null){								//关联的外呼项目存在，进行归档
					ArcTaskProject arcTaskProjectre = new ArcTaskProject();		//初始化归档项目中间表
					ArcTaskProjectId pkre = new ArcTaskProjectId();				//初始化归档项目中间表主键
					pkre.setProjectId(recallProjectId);
					pkre.setTaskId(taskId);
					arcTaskProjectre.setId(pkre);
					arcTaskProjectre.setIsSucceed("succeed");						//归档项目执行成功
					arcTaskProjectDao.create(arcTaskProjectre);				//保存到数据中
					succeedNum = succeedNum + 1;							//归档成功数加上1
					allNum = allNum + 1;									//归档的项目及外呼项目数
				}
			}
		} 
		
		// Reloads the task by id before setting the counts, so the update is made on the stored
		// record rather than on the object the caller passed in.
		arcBackupTask = arcBackupTaskDao.get(arcBackupTask.getId());
		arcBackupTask.setProjectNum(new Long(allNum));						//归档项目总数
		arcBackupTask.setSucceedNum(new Long(succeedNum));					//归档成功项目数
		arcBackupTask.setFaildNum(new Long(failedNum));						//归档失败项目数
		arcBackupTask.setState("end");										//当前状态为完成		
		
		arcBackupTaskDao.update(arcBackupTask);								//更新归档任务
		String sreturn = "归档项目总数为:" + allNum;
		sreturn += "  成功数为:" + succeedNum;
		sreturn += "  失败数为:" + failedNum;
		
		return sreturn;
	}
}
