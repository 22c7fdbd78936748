/*
 * Keeps one in-memory SampleQueue of DMSample rows per running initiative project, keyed by
 * project ID, and turns extracted samples into DMTask objects for users. Queues are built by
 * initAllQueue or onStartup and refilled by extractSample when they run empty. onStop drops a
 * queue and returns its queued and assigned samples to unassigned. Every sample that
 * getSamplesForDial loads into a queue is first marked waitassign in the database.
 */
package com.caltavex.ecallcenter.hollydm.sample.service.impl;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollydm.project.persist.ProjectDao;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectListener;
import com.caltavex.ecallcenter.hollydm.project.util.ProjectUtil;
import com.caltavex.ecallcenter.hollydm.sample.model.DMSample;
import com.caltavex.ecallcenter.hollydm.sample.model.SampleQueue;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManagerSupport;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleProcessor;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleQueueManager;
import com.caltavex.ecallcenter.hollydm.task.model.DMTask;
import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.service.util.ConstantConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SampleQueueManagerImpl implements SampleQueueManager,
		ProjectListener {
	/**
	 * 记录日志
	 */
	private static Logger log = Logger.getLogger("dm.sampleQueueManager");
	/**
	 * 项目数据层实体接口
	 */
	private ProjectDao projectDao;
	/**
	 * 存储队列的容器，以项目ID为key
	 */
	private Map sampleQueues = Collections.synchronizedMap(new HashMap());
	/**
	 * 数据查询及操作的util
	 */
	private HibernateUtilDAOImpl utilDao;

	private SampleManagerSupport sampleManagerSupport;

	/**
	 * Only projects whose dial type is "initiative" get a queue. An existing queue for the same ID
	 * is replaced by put.
	 */
	public void initAllQueue() {
		log.debug("初始化所有队列开始");
		// 获取所有运行的项目ID
		List projectIds = projectDao
				.getRunningProjectIdsByDialType("initiative");
		if (projectIds != null && projectIds.size() > 0) {
			Iterator iter = projectIds.iterator();
			while (iter.hasNext()) {
				String projectId = (String) iter.next();
				// 获取外呼样本并填充至队列
				log.debug("初始化队列[" + projectId + "]");
				SampleQueue queue = new SampleQueue(getSamplesForDial(projectId,
						true));
				sampleQueues.put(projectId, queue);
			}
		}
		log.debug("初始化所有队列结束");

	}

	/**
	 * 初始化该projectId的主动外呼队列
	 */
	public void initQueue(String projectId) {
		// 获取外呼样本并填充至队列
		log.debug("初始化队列[" + projectId + "]");
		// A new queue replaces any queue already held for this project.
		SampleQueue queue = new SampleQueue(getSamplesForDial(projectId, true));
		sampleQueues.put(projectId, queue);
	}

	/**
	 * 填充该projectId的主动外呼队列
	 */
	public void fillQueue(String projectId) {
		// 获取外呼样本并填充至队列
		log.debug("填充队列[" + projectId + "]");
		// Nothing is filled when no queue is registered for projectId.
		SampleQueue queue = (SampleQueue) sampleQueues.get(projectId);
		if (queue == null) {
			return;
		}
		// The refill passes isInit false, so samples already in the assigned state are not pulled
		// back in.
		List samples = getSamplesForDial(projectId, false);
		queue.addSamples(samples);

	}

	/**
	 * 删除该projectId的主动外呼队列
	 */
	public void removeQueue(String projectId) {
		//将所有队列中样本状态改为unassigned
		SampleQueue queue = (SampleQueue)sampleQueues.remove(projectId);
		if(queue != null){
			// This locks on the same queue object that extractSample locks on while refilling.
			synchronized(queue){
				List samples = queue.getSamples();
				Iterator iter = samples.iterator();
				while(iter.hasNext()){
					DMSample s = (DMSample)iter.next();
					// Each sample is reloaded by ID, and the loaded copy is updated instead of the
					// queued object.
					DMSample sample = (DMSample)utilDao.get(DMSample.class, s.getId());
					sample.setState("unassigned");
					utilDao.update(sample);
				}
				samples.clear();
			}
		}
		sampleQueues.remove(projectId);
	}

	/**
	 * 从样本表中获取外呼的样本列表
	 * 
	 * @param projectId
	 *            项目ID
	 * @return List<DMSample> 外呼样本列表
	 */
	private List getSamplesForDial(String projectId, boolean isInit) {
		List samples;
		// 拼接已分配的状态值，用于查询
		// 拼样本状态，放到sql字符串中
		StringBuffer sampleStates = new StringBuffer();
		// At init time, assigned samples are selected as well as unassigned and waitassign ones. A
		// refill selects only the last two states.
		if (isInit) {
			sampleStates.append("'").append("unassigned")
					.append("', '").append("waitassign")
					.append("', '").append("assigned")
					.append("'");
		} else {
			sampleStates.append("'").append("unassigned")
					.append("', '").append("waitassign")
					.append("'");
		}
		// QUEUE_EXTRACT_SIZE caps how many samples one query returns; the value must parse as an
		// int.
		int sampleExtractSize = Integer.parseInt(ConstantConfig
				.getProperty("QUEUE_EXTRACT_SIZE"));
		// 构造取样样本hql
		StringBuffer hql = new StringBuffer("from DMSample s ").append(
				"where s.projectId = '").append(quoteLiteral(projectId)).append(
				"' and s.source = '").append("source_normal")
				.append("' and s.state in (").append(sampleStates).append(
						") ").append("and s.dialCount < s.maxDial").append(
						" order by s.dialCount asc, s.order asc");
		samples = utilDao.findPageList(hql.toString(), 1, sampleExtractSize);
		// 修改样本状态为等待外呼
		Iterator iter = samples.iterator();
		// Each fetched sample is marked waitassign before it is returned.
		while (iter.hasNext()) {
			DMSample sample = (DMSample) iter.next();
			sample.setState("waitassign");
			utilDao.update(sample);
		}
		return samples;
	}

	/**
	 * projectId对应的队列抽取样本
	 */
	public DMTask extractSample(String projectId, String userId) {
		log.debug("用户[" + userId + "]抽取队列[" + projectId + "]样本");
		SampleQueue queue = (SampleQueue) sampleQueues.get(projectId);
		DMTask t = null;
		if (queue != null) {
			DMSample sample = queue.extractSample();
			// Under the lock the size is checked again, so a caller that waited for the lock skips
			// the refill when the queue already holds samples again.
			if (sample == null) { // 如果该队列内没有可分配样本，则重新检查并完成填充
				synchronized (queue) {
					if (queue.getQueueSize() == 0) {
						fillQueue(projectId); // 重新填充该项目对应队列
					}
				}
				sample = queue.extractSample();
			}
			// If the queue is still empty after a refill, or no queue exists for the project, no
			// task is made and null is returned.
			if (sample != null) {
				t = assignSample(sample.getId(), userId);
			}
		}
		return t;
	}

	/**
	 * 分配样本，并生成外呼任务
	 * @param sampleId
	 * @param userId
	 * @return 外呼任务
	 */
	private DMTask assignSample(String sampleId, String userId) {
		DMSample sample = (DMSample) utilDao.get(DMSample.class, sampleId);
		// The DMTask comes from DMSample.assign with the current time. The sample's changed state
		// is then saved.
		DMTask t = sample.assign(userId, DateUtil.getCurrentTime());
		utilDao.update(sample);
		return t;
	}

	/**
	 * 项目结束
	 */
	public void onEnd(String projectId) {

	}

	/**
	 * 项目启动
	 */
	public void onStartup(String projectId) {
		if (ProjectUtil.isInitiativeProject(projectId)) {
			initQueue(projectId);
		}

	}

	/**
	 * 将项目ID对应的所有已分配（状态为assigned）且未达最大外呼次数的样本改为unassigned
	 * @param projectId
	 */
	private void resetAssignedSample(String projectId) {
		StringBuffer hql = new StringBuffer("select s.id from DMSample s ")
				.append("where s.projectId = '").append(quoteLiteral(projectId)).append(
						"' and s.state = '").append("assigned")
				.append("' and s.dialCount < s.maxDial");
		// The query selects only IDs. The processor loads each sample, sets it to unassigned and
		// saves it, and executeSampleByPage flushes and clears the session after each page.
		sampleManagerSupport.executeSampleByPage(hql.toString(),
				new SampleProcessor() {

					public void perform(Object object, int currentPos)
							throws Exception {
						String sampleId = (String) object;
						DMSample sample = (DMSample) utilDao.get(
								DMSample.class, sampleId);
						sample.setState("unassigned");
						utilDao.update(sample);
					}
				});
	}

	/**
	 * 将值中的单引号转义后用于hql字符串常量
	 */
	private static String quoteLiteral(String value) {
		// Each single quote is doubled, so a'b becomes a''b inside the quoted HQL literal; null
		// stays null.
		return value == null ? null : value.replaceAll("'", "''");
	}

	/**
	 * 项目停止
	 */
	public void onStop(String projectId) {
		if (ProjectUtil.isInitiativeProject(projectId)) {
			// The queue is removed first, which resets the waitassign samples it held. The pass
			// over assigned samples runs after that.
			removeQueue(projectId);
			resetAssignedSample(projectId);
		}
	}

	public Map getSampleQueues() {
		return sampleQueues;
	}

	public void setSampleQueues(Map sampleQueues) {
		this.sampleQueues = sampleQueues;
	}

	public HibernateUtilDAOImpl getUtilDao() {
		return utilDao;
	}

	public void setUtilDao(HibernateUtilDAOImpl utilDao) {
		this.utilDao = utilDao;
	}

	public ProjectDao getProjectDao() {
		return projectDao;
	}

	public void setProjectDao(ProjectDao projectDao) {
		this.projectDao = projectDao;
	}

	public SampleManagerSupport getSampleManagerSupport() {
		return sampleManagerSupport;
	}

	public void setSampleManagerSupport(
			SampleManagerSupport sampleManagerSupport) {
		this.sampleManagerSupport = sampleManagerSupport;
	}

}
