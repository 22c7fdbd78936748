/*
 * Removes configuration tabs from a project's list in place, based on whether the project counts
 * as media. Media projects lose ConfigProjectScript entries and other projects lose
 * ConfigProjectMediaTemplate entries. filter reads the channel type from the dmProjectChannel
 * dictionary, while hisFilter reads it from the archived project fetched through the
 * dm.arcProjectManager bean.
 */
package com.caltavex.ecallcenter.hollydm.project.util;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProject;
import com.caltavex.ecallcenter.hollydm.history.service.ArcProjectManager;
import com.caltavex.ecallcenter.hollydm.project.model.DMProjectLabelConfig;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectConfigFilter;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.dictionary.DictionaryUtil;

import java.util.List;

public class ProjectConfigFilterImpl implements ProjectConfigFilter {

	@Override
	public void filter(List configs, String projectId) {
		boolean isMedia = false;
		isMedia = isMulitProject(projectId);
		//为了删除时能够识别index
		int j = 0;
		// j counts the entries kept so far and is the position passed to remove, while i drives
		// the loop against the list's current size.
		for(int i = 0; i<configs.size();i++){
			DMProjectLabelConfig config = (DMProjectLabelConfig) configs.get(i);
			String name = config.getName();
			if("ConfigProjectScript".equals(name)){
				if(isMedia){
					configs.remove(j);
				}else{
					j++;
				}
			}else if("ConfigProjectMediaTemplate".equals(name)){
				if(!isMedia){
					configs.remove(j);
				}else{
					j++;
				}
			}else{
				j++;
			}
		}
	}
	
	@Override
	public void hisFilter(List configs, String projectId) {
		boolean isMedia = false;
		isMedia = hisIsMulitProject(projectId);
		//为了删除时能够识别index
		int j = 0;
		for(int i = 0; i<configs.size();i++){
			DMProjectLabelConfig config = (DMProjectLabelConfig) configs.get(i);
			String name = config.getName();
			if("ConfigProjectScript".equals(name)){
				if(isMedia){
					configs.remove(j);
				}else{
					j++;
				}
			}else if("ConfigProjectMediaTemplate".equals(name)){
				if(!isMedia){
					configs.remove(j);
				}else{
					j++;
				}
			}else{
				j++;
			}
		}
	}

	public boolean isMulitProject(String projectId){
		boolean isMedia = false;
		//获得项目的CHANNEL_TYPE
		String channelType = DictionaryUtil.getName("dmProjectChannel", projectId);
		// Any channel type other than "1", null included, marks the project as media.
		if(!"1".equals(channelType)){
			isMedia = true;
		}
		return isMedia;
	}
	
	public boolean hisIsMulitProject(String projectId){
		boolean isMedia = false;
		//获得项目的CHANNEL_TYPE
		ArcProjectManager pm = (ArcProjectManager)DefaultBeanFactory.getBean("dm.arcProjectManager");
		ArcDMProject project = pm.get(projectId);
		String channelType = project.getChannelType();
		// Same rule as isMulitProject, applied to the archived project's channel type.
		if(!"1".equals(channelType)){
			isMedia = true;
		}
		return isMedia;
	}
}
