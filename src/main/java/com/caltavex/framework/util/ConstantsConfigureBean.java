package com.caltavex.framework.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Iterator;
import java.util.Properties;

import javax.servlet.ServletContext;

import org.springframework.core.io.Resource;
import org.springframework.web.context.ServletContextAware;

/**
 * The application's named constants (bean "constants"), read from UTF-8 properties files
 * (each part adds its own, e.g. classpath*:constants/*.properties). The folders that they name
 * (..._PATH, ..._DIR) are made when they are read, those named CONTEXT_... inside the web application.
 */
public class ConstantsConfigureBean implements ServletContextAware {

	private final Properties properties = new Properties();

	public void setLocations(Resource[] locations) throws IOException {
		for (int i = 0; i < locations.length; i++) {
			Reader in = new InputStreamReader(locations[i].getInputStream(), "UTF-8");
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		}
		makeFolders(null);
	}

	public void setServletContext(ServletContext context) {
		makeFolders(context);
	}

	/** Makes the folders that the ..._PATH and ..._DIR settings name: without a context the others, in it the CONTEXT_ ones. */
	private void makeFolders(ServletContext context) {
		for (Iterator it = properties.keySet().iterator(); it.hasNext();) {
			String name = (String) it.next();
			if ((name.endsWith("_PATH") || name.endsWith("_DIR")) && name.startsWith("CONTEXT_") == (context != null)) {
				String folder = context == null ? getValue(name) : context.getRealPath(getValue(name));
				if (folder != null) {
					new File(folder).mkdirs();
				}
			}
		}
	}

	/** The value of the constant, or null when it is not set. */
	public String getValue(String name) {
		return properties.getProperty(name);
	}
}
