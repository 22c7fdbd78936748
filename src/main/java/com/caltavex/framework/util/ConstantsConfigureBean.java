package com.caltavex.framework.util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

import org.springframework.core.io.Resource;

/**
 * The application's named constants (bean "constants"), read from UTF-8 properties files
 * (each part adds its own, e.g. classpath*:constants/*.properties).
 */
public class ConstantsConfigureBean {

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
	}

	/** The value of the constant, or null when it is not set. */
	public String getValue(String name) {
		return properties.getProperty(name);
	}
}
