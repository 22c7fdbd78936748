/*
 * Builds an in-memory registry of archive tasks and their screen declarations by reading
 * archive-config.xml from the classpath once, when Spring calls afterPropertiesSet on the bean.
 * Each archive element becomes an ArchiveObject with its column mappings, filter expressions
 * (parsed recursively by parseExpression), pre-archive references and listener beans, stored by id
 * in archiveConfigs. Each archive-declare element becomes an ArchiveDeclare stored by its ref
 * attribute in archiveDeclares. The getters only read these two maps, so they return results only
 * after parsing has run.
 */
package com.caltavex.ecallcenter.hollycc.archive.service.impl;

import com.caltavex.ecallcenter.hollycc.archive.model.ArchiveDeclare;
import com.caltavex.ecallcenter.hollycc.archive.model.ArchiveExpression;
import com.caltavex.ecallcenter.hollycc.archive.model.ArchiveObject;
import com.caltavex.ecallcenter.hollycc.archive.model.ArchiveRefObject;
import com.caltavex.ecallcenter.hollycc.archive.service.ArchiveConfig;
import com.caltavex.ecallcenter.hollycc.archive.service.ArchiveListener;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.system.exception.BusinessException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.springframework.beans.factory.InitializingBean;

public class ArchiveConfigImpl implements ArchiveConfig, InitializingBean{
	
	public static final String ARCHIVE_FILE_NAME = "archive-config.xml";
	
	public static final Log log = LogFactory.getLog(ArchiveConfigImpl.class);
	
	/**
	 * Archive id to ArchiveObject; a repeated id in the XML replaces the earlier entry, because
	 * HashMap.put keeps the last value.
	 */
	public Map archiveConfigs = new HashMap();
	
	/**
	 * Archive id (the declare's ref attribute) to ArchiveDeclare. Spring injects properties before
	 * afterPropertiesSet, so a map set through setArchiveDeclares receives the parsed entries.
	 */
	public Map archiveDeclares = new HashMap();

	/**
	 * Any exception, including the one thrown when the file is absent, is caught below and only
	 * logged. The bean then starts with whatever entries were stored before the failure. Because
	 * declarations are parsed after all archives, a failure inside an archive leaves
	 * archiveDeclares empty.
	 */
	public void afterPropertiesSet() {
		SAXBuilder saxBuilder = new SAXBuilder();
		InputStream is = null;
		try{
			is = this.getClass().getClassLoader().getResourceAsStream(ARCHIVE_FILE_NAME);
			// getResourceAsStream returns null when the file is not on the classpath, which leads
			// to the BusinessException in the else branch.
			if(is != null){
				Document document = saxBuilder.build(is);
				Element root = document.getRootElement();
				if(root != null){
					//解析归档配置
					List archives = root.getChildren("archive");
					if(archives != null){
						for(int i = 0;i < archives.size();i++){
							Element archive = (Element)archives.get(i);
							ArchiveObject archiveObject = new ArchiveObject();
							archiveObject.setArchiveId(archive.getAttributeValue("id"));
							archiveObject.setArchiveDesc(archive.getAttributeValue("desc"));
							archiveObject.setOriginalTable(archive.getAttributeValue("originalTable"));
							archiveObject.setArchiveTable(archive.getAttributeValue("archiveTable"));
							String isDeleteAfterArchive = archive.getAttributeValue("isDeleteAfterArchive");
							// The flag is set only when the attribute is non-blank.
							// Boolean.valueOf ignores case, so "TRUE" gives true, while "yes" or
							// "1" give false.
							if(StringUtils.trimToNull(isDeleteAfterArchive) != null){
								archiveObject.setDeleteAfterArchive(Boolean.valueOf(isDeleteAfterArchive));
							}
							
							//解析列映射
							Element _columnMapping = archive.getChild("column-mappings");
							if(_columnMapping != null){
								List columns = _columnMapping.getChildren("column");
								// The TreeMap is created only when at least one column element
								// exists. If every pair has a blank side, the map stays empty
								// rather than null.
								if(columns != null && columns.size() > 0){
									archiveObject.setArchiveColumnMappings(new TreeMap());
									for(int j=0;j<columns.size();j++){
										Element column = (Element)columns.get(j);
										String originalColumn = column.getAttributeValue("originalColumn");
										String targetColumn = column.getAttributeValue("archiveColumn");
										// A pair is kept only when both originalColumn and
										// archiveColumn are non-blank after trimming.
										if( !(StringUtils.trimToNull(originalColumn) == null || StringUtils.trimToNull(targetColumn) == null)){
											archiveObject.addArchiveColumnMapping(originalColumn, targetColumn);
										}
									}
								}
							}
							
							//解析数据筛选规则
							Element _expressions = archive.getChild("expressions");
							if(_expressions != null){
								List expressions = _expressions.getChildren("expression");
								if(expressions != null && expressions.size() > 0){
									archiveObject.setExpressions(new ArrayList(expressions.size()));
									for(int j = 0;j<expressions.size();j++){
										Element _expression = (Element)expressions.get(j);
										ArchiveExpression expression = new ArchiveExpression();
										parseExpression(expression, _expression);
										archiveObject.addExpression(expression);
									}
								}
							}
							
							//解析预归档任务
							Element preArchiveList = archive.getChild("preArchiveList");
							if(preArchiveList != null){
								List preArchives = preArchiveList.getChildren("ref");
								if(preArchives != null && preArchives.size() >0){
									archiveObject.setPreArchiveObject(new ArrayList(preArchives.size()));
									for(int j =0;j<preArchives.size();j++){
										Element preArchive = (Element)preArchives.get(j);
										ArchiveRefObject refObject = new ArchiveRefObject();
										refObject.setRefId(preArchive.getAttributeValue("id"));
										refObject.setLinkExpression(preArchive.getAttributeValue("linkExpression"));
										archiveObject.addPreArchiveObject(refObject);
									}
								}
							}
							
							//解析归档监听器
							Element _archiveListeners = archive.getChild("archiveListener");
							if(_archiveListeners != null){
								List archiveListeners = _archiveListeners.getChildren("listener");
								if(archiveListeners != null && archiveListeners.size() >0){
									archiveObject.setArchiveListener(new ArrayList(archiveListeners.size()));
									for(int j = 0;j <archiveListeners.size(); j++){
										Element archiveListener = (Element)archiveListeners.get(j);
										// listenBean names a bean in DefaultBeanFactory, and the
										// result is cast to ArchiveListener. A lookup or cast
										// failure ends the whole parse through the outer catch.
										ArchiveListener listener = (ArchiveListener)DefaultBeanFactory.getBean(archiveListener.getAttributeValue("listenBean"));
										archiveObject.addArchiveListener(listener);
									}
								}
							}
							
							// The object is stored only after all of its sections parsed, so a
							// failure part-way leaves that archive out.
							archiveConfigs.put(archiveObject.getArchiveId(), archiveObject);
						}
					}
					
					//解析归档声明
					List archiveDeclares = root.getChildren("archive-declare");
					if(archiveDeclares != null){
						for(int i=0;i<archiveDeclares.size();i++){
							Element archiveDeclare = (Element)archiveDeclares.get(i);
							ArchiveDeclare declare = new ArchiveDeclare();
							declare.setArchiveId(archiveDeclare.getAttributeValue("ref"));
							declare.setArchiveName(archiveDeclare.getAttributeValue("name"));
							// getChildText returns null when the child element is absent, so a
							// page that is not declared is left null.
							declare.setExecutePage(archiveDeclare.getChildText("archive-execute-page"));
							declare.setQueryPage(archiveDeclare.getChildText("archive-query-page"));
							declare.setSameBatchQueryPage(archiveDeclare.getChildText("archive-samebatch-query-page"));
							this.archiveDeclares.put(declare.getArchiveId(), declare);
						}
					}
					
				}
			}else{
				throw new BusinessException("未找到归档配置文件" + ARCHIVE_FILE_NAME);
			}
		}catch (Exception e) {
			log.error("解析归档配置文件失败!",e);
		}finally{
			if(is != null){
				try{
					is.close();
				}catch (Exception e) {}
			}
		}
	}
	
	/**
	 * 解析筛选条件
	 * @param expression
	 * @param expressionElement
	 */
	public void parseExpression(ArchiveExpression expression,Element expressionElement){
		// Only non-null expressions are filled in. The element must be non-null, since its
		// attributes are read without a check.
		if(expression != null){
			expression.setColumn(expressionElement.getAttributeValue("column"));
			expression.setParam(expressionElement.getAttributeValue("param"));
			expression.setParamOperator(expressionElement.getAttributeValue("paramOperator"));
			expression.setLeftJoinFlag(expressionElement.getAttributeValue("leftJoinFlag"));
			expression.setType(expressionElement.getAttributeValue("type"));
			// Nested expression elements are read only when type is exactly "sub-expression". Each
			// child is parsed by this same method, so nesting can go to any depth. Children of
			// other types are ignored.
			if("sub-expression".equals(expressionElement.getAttributeValue("type"))){
				List childExpressions = expressionElement.getChildren("expression");
				if(childExpressions != null && childExpressions.size() > 0){
					expression.setChildExpression(new ArrayList());
					for(int i = 0;i<childExpressions.size(); i++){
						Element childExpression = (Element)childExpressions.get(i);
						ArchiveExpression _expression = new ArchiveExpression();
						parseExpression(_expression, childExpression);
						expression.addChildExpression(_expression);
					}
				}
			}
		}
	}
	
	@Override
	public ArchiveDeclare getArchiveDeclare(String archiveId)throws BusinessException {
		// The lookup is repeated after the check; a missing id or one mapped to null raises
		// BusinessException instead of returning null.
		if(archiveDeclares.get(archiveId) == null){
			throw new BusinessException("未找到该归档声明");
		}
		return (ArchiveDeclare)archiveDeclares.get(archiveId);
	}

	@Override
	public ArchiveObject getArchiveObject(String archiveId)throws BusinessException {
		// Fails the same way as getArchiveDeclare when no task with this id was parsed.
		if(archiveConfigs.get(archiveId) == null){
			throw new BusinessException("未找到归档任务定义");
		}
		return (ArchiveObject)archiveConfigs.get(archiveId);
	}

	@Override
	public Collection queryAllArchiveDeclare()throws BusinessException {
		// Returns the map's live values view, so later changes to archiveDeclares show through it.
		// It is empty if parsing failed before any declaration was read.
		return archiveDeclares.values();
	}

	public Map getArchiveDeclares() {
		return archiveDeclares;
	}

	/**
	 * Replacing the map after afterPropertiesSet discards the parsed declarations that the getters
	 * read.
	 */
	public void setArchiveDeclares(Map archiveDeclares) {
		this.archiveDeclares = archiveDeclares;
	}
	
	
}
