/*
 * Static helpers that answer questions about a project and build its configurable label list and
 * dropdown options. Each yes/no check looks the project id up in a named dictionary through
 * DictionaryUtil and compares the entry to a fixed code, so a missing entry gets whatever answer
 * that comparison gives. getProjectConfig and getHisProjectConfig share one pipeline. They keep
 * the label configs whose guard property on the project bean is "1", fill $name$ placeholders in
 * each URL through replaceTemplate, and pass the list through the config filter bean.
 * getOptionsHTML renders a dictionary map as HTML option tags.
 */
package com.caltavex.ecallcenter.hollydm.project.util;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProject;
import com.caltavex.ecallcenter.hollydm.history.service.ArcProjectManager;
import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.model.DMProjectLabelConfig;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectConfig;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectConfigFilter;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectMemberManager;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.dictionary.DictionaryTool;
import com.caltavex.service.dictionary.DictionaryUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.BeanUtils;

public class ProjectUtil {
	
	/**
	 * Fetched once from the bean factory when the class is initialized, so the
	 * "dm.projectMemberManager" bean must be available by then.
	 */
	public static ProjectMemberManager projectMemberManager = (ProjectMemberManager)DefaultBeanFactory.getBean("dm.projectMemberManager");
	
	public static boolean isMulitProject(String projectId) {
		String channelType = DictionaryUtil.getName("dmProjectChannel", projectId);
		// Any channel code other than "1" counts as multi-project, and so does a missing
		// dictionary entry.
		return !"1".equals(channelType);
	}
	
	public static boolean isConfigable(String projectId) {
		String projectState = DictionaryUtil.getName("dmProjectState", projectId);
		// Only the "running" and "end" states block configuration; an unknown or missing state
		// leaves the project configurable.
		if("running".equals(projectState) || "end".equals(projectState) ) {
			return false;
		}
		return true;
	}
	
	public static boolean isRunning(String projectId) {
		String projectState = DictionaryUtil.getName("dmProjectState", projectId);
		return "running".equals(projectState);
	}
	
	public static boolean hasRun(String projectId) {
		String projectState = DictionaryUtil.getName("dmProjectState", projectId);
		// Every state except "design" is treated as having run, including a missing one.
		return !"design".equals(projectState);
	}
	
	public static String getProjectName(String projectId) {
		return DictionaryUtil.getName("dmProjectName", projectId);
	}

	public static boolean isDialerProject(String projectId) {
		return "forecast".equals(DictionaryUtil.getName("dmProjectDialType", projectId));
	}
    
    public static boolean isPreviewProject(String projectId) {
        return "preview".equals(DictionaryUtil.getName("dmProjectDialType", projectId));
    }
    
    public static boolean isInitiativeProject(String projectId) {
        return "initiative".equals(DictionaryUtil.getName("dmProjectDialType", projectId));
    }
    
    public static boolean isRecallProject(String projectId) {
        return "recall".equals(DictionaryUtil.getName("dmProjectDialType", projectId));
    }
	
	public static boolean isSupportOper(String projectId){
		ProjectManager pm = (ProjectManager) DefaultBeanFactory.getBean("dm.projectManager");
        DMProject project = pm.get(projectId);
        // Only the flag value "1" enables operator support; the project is loaded through the
        // project manager bean on every call.
        return "1".equals(project.getIsSetOper());
	}

	public static List getProjectConfig(String projectId, Map map) {
		ProjectManager pm =(ProjectManager) DefaultBeanFactory.getBean("dm.projectManager");	
		ProjectConfig projectConfig = (ProjectConfig)DefaultBeanFactory.getBean("dm.projectConfig");
		DMProject project = pm.get(projectId);
		List list = projectConfig.getConfigs();
		ArrayList returnList = new ArrayList();
		for(int i=0;i<list.size();i++){
			DMProjectLabelConfig config =(DMProjectLabelConfig)list.get(i);
			String url = config.getUrl();
			String name = config.getName();
			String displayName = config.getDisplayName();
			String dbProperty = config.getDbProperty();
			// A dbProperty of "no" marks a label that is always shown; any other value names a
			// project bean property that acts as an on/off switch.
			if(!"no".equals(dbProperty)){
				try {
					// String.valueOf turns a null property into "null", so an unset switch hides
					// the label just like any other value that is not "1".
					String flag = String.valueOf(BeanUtils.getProperty(project,dbProperty));
					if(!"1".equals(flag)){
						continue;
					}
				} catch (Exception e) {
					// If the property cannot be read, the stack trace is printed and the label is
					// kept rather than skipped.
					e.printStackTrace();
				}
			}
			url = replaceTemplate(url, map);
			// A new config object carries the substituted URL with an empty dbProperty slot; the
			// config read from the ProjectConfig bean is not changed here.
			DMProjectLabelConfig newconfig = new DMProjectLabelConfig(url,displayName,name,"");
			returnList.add(newconfig);
		}
		ProjectConfigFilter configFilter = (ProjectConfigFilter)DefaultBeanFactory.getBean("dm.projectConfigFilter");
		// The assembled list goes through the filter bean, together with the project id, before it
		// is returned.
		configFilter.filter(returnList, projectId);
		return returnList;
	}
	
	
	/**
	 * Same pipeline as getProjectConfig, but it reads the archived project through
	 * ArcProjectManager, uses the history label list and ends with the filter's hisFilter step.
	 */
	public static List getHisProjectConfig(String projectId, Map map) {
		ArcProjectManager pm =(ArcProjectManager) DefaultBeanFactory.getBean("dm.arcProjectManager");	
		ProjectConfig projectConfig = (ProjectConfig)DefaultBeanFactory.getBean("dm.projectConfig");
		ArcDMProject project = pm.get(projectId);
		List list = projectConfig.getHisConfigs();
		ArrayList returnList = new ArrayList();
		for(int i=0;i<list.size();i++){
			DMProjectLabelConfig config =(DMProjectLabelConfig)list.get(i);
			String url = config.getUrl();
			String name = config.getName();
			String displayName = config.getDisplayName();
			String dbProperty = config.getDbProperty();
			if(!"no".equals(dbProperty)){
				try {
					String flag = String.valueOf(BeanUtils.getProperty(project,dbProperty));
					if(!"1".equals(flag)){
						continue;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			url = replaceTemplate(url, map);
			DMProjectLabelConfig newconfig = new DMProjectLabelConfig(url,displayName,name,"");
			returnList.add(newconfig);
		}
		ProjectConfigFilter configFilter = (ProjectConfigFilter)DefaultBeanFactory.getBean("dm.projectConfigFilter");
		configFilter.hisFilter(returnList, projectId);
		return returnList;
	}
	/**
	 * 将字符串中的$变量名$替换成map中的值
     * @param templateContent
     * @param templateMap
     * @return
     */
    public static String replaceTemplate(String templateContent,Map templateMap){
          StringBuffer sb = new StringBuffer();
          // A placeholder is one or more word characters (letters, digits, underscore) between two
          // dollar signs; group 1 is the bare name used as the map key.
          String regExp="\\$(\\w+)\\$";
          Pattern p=Pattern.compile(regExp);
          Matcher m=p.matcher(templateContent);
          while(m.find()){
              String variable = m.group(1);
              variable = (String)templateMap.get(variable);
              if(variable == null){
                  // A name missing from the map is written back as the whole match, so
                  // "a=$id$&b=$x$" with map {id=7} becomes "a=7&b=$x$".
                  variable = m.group(0);
              }
              // quoteReplacement keeps any $ or backslash in a map value literal, so
              // appendReplacement does not read it as a group reference.
              m.appendReplacement(sb,Matcher.quoteReplacement(variable));
          }
          // Copies the text after the last match; input with no placeholders comes back unchanged.
          m.appendTail(sb);
          return sb.toString();
    }
    
    /**
     * Builds option tags for the codeType dictionary; value may match either a code or a display
     * name to mark that option selected.
     */
    public static String getOptionsHTML(String codeType,String value,boolean blankLine){
		StringBuffer htmlStr = new StringBuffer();
		try {
			boolean checked = false;
			Map codeMap = ((DictionaryTool)DefaultBeanFactory.getBean("dic.unionDic")).getMap(codeType);
			if (codeMap != null && codeMap.size() > 0) {
				int i = 0;
				// The empty-valued placeholder option comes first whenever the map has entries,
				// whatever blankLine says; an empty or missing map yields an empty string.
				htmlStr.append("<option value=\"\">--请选择--</option>");
				Iterator iter = codeMap.keySet().iterator();
				while (iter.hasNext()) {
					String code = (String) iter.next();
					String name = (String) codeMap.get(code);
					// Null codes, empty codes and the literal code "null" get no option tag.
					if (code != null && code.length() > 0 && !"null".equals(code)) {
                        htmlStr.append("<option value=\""
                                + code + "\"");
					if (value != null && (value.equals(code) ||  value.equals(name))) {
						htmlStr.append(" selected");
						checked = true;
					} else if( !blankLine && i == 0 && !codeMap.containsKey(value)){
						htmlStr.append(" selected");
						checked = true;
					}
					htmlStr.append(">").append(name).append("</option>\n");
			}
					i++;
			}
		}
		} catch (Exception e) {
			// Any failure, such as a missing dic.unionDic bean or a map entry that is not a
			// String, is printed, and the HTML built up to that point is returned.
			e.printStackTrace();
		}
		return htmlStr.toString();
	}
    
}
