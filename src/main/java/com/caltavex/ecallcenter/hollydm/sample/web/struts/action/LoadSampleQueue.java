/*
 * Servlet whose init fetches the queue manager bean and calls initAllQueue once, logging before
 * and after.
 */
package com.caltavex.ecallcenter.hollydm.sample.web.struts.action;

import com.caltavex.ecallcenter.hollydm.sample.service.SampleQueueManager;
import com.caltavex.framework.DefaultBeanFactory;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

/**
 * 初始化样本队列
 */
public class LoadSampleQueue extends HttpServlet {

	private static Logger log = Logger.getLogger(LoadSampleQueue.class);

	public void init() throws ServletException {
		log.info("初始化样本队列开始");
		// Runs the standard servlet setup before the queues are loaded.
		super.init();
		SampleQueueManager sqm = (SampleQueueManager) DefaultBeanFactory.getBean("dm.sampleQueueManager");
		sqm.initAllQueue();
		log.info("初始化样本队列结束");
	}

}
