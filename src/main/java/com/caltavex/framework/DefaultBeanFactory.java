package com.caltavex.framework;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Hands out the beans of the running application's Spring context. The context registers itself
 * through the bean of this class in spring/applicationContext-framework.xml; where no application runs,
 * the first call loads the same files from the classpath.
 */
public class DefaultBeanFactory implements ApplicationContextAware {

	private static ApplicationContext context;

	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		context = applicationContext;
	}

	public static Object getBean(String name) {
		return getContext().getBean(name);
	}

	private static synchronized ApplicationContext getContext() {
		if (context == null) {
			context = new ClassPathXmlApplicationContext("classpath*:spring/applicationContext*.xml");
		}
		return context;
	}
}
