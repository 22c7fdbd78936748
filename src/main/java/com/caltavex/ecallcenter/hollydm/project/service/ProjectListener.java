/*
 * Callback contract with one hook per project event, each given only the project id.
 */
package com.caltavex.ecallcenter.hollydm.project.service;

public interface ProjectListener {
	void onStartup(String projectId);
	void onStop(String projectId);
	void onEnd(String projectId);
}
