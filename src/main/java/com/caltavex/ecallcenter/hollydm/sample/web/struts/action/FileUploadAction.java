/*
 * Saves an uploaded spreadsheet under the configured upload directory, reads the header row of its
 * first sheet, and puts those column titles beside the fields of the project's sample template on
 * the request for the "setRelation" view. The file must be written to disk before ExcelUtil reads
 * it back by path, so the order of steps matters. A ProjectException is handled as a warning and
 * any other exception as an error. Both go through ExceptionHandler, whose forward is returned
 * instead of "setRelation".
 */
package com.caltavex.ecallcenter.hollydm.sample.web.struts.action;

import com.caltavex.ecallcenter.hollydm.project.exception.ExceptionHandler;
import com.caltavex.ecallcenter.hollydm.project.exception.ProjectException;
import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleTemplateManager;
import com.caltavex.ecallcenter.hollydm.sample.web.struts.form.SampleUploadForm;
import com.caltavex.ecallcenter.hollydm.sample.web.struts.util.ExcelUtil;
import com.caltavex.ecallcenter.hollydm.sample.web.struts.util.UploadUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.util.ConstantConfig;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * 批量导入文件
 */
public class FileUploadAction extends Action {

	/**
	 * Passed to ExceptionHandler on both failure paths.
	 */
	private static Logger logger = Logger.getLogger(FileUploadAction.class);

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		try {
			SampleUploadForm sampleUploadfile = (SampleUploadForm) form;
			FormFile file = sampleUploadfile.getFile();

			// 保存文件
			String fileName = getBaseName(file.getFileName());
			// The browser's name is cut to its last segment, so "C:\data\list.xls" is saved as
			// EXCEL_UPLOAD_PATH + "/list.xls". A later upload with the same name goes to the same
			// path.
			String filepath = ConstantConfig.getProperty("EXCEL_UPLOAD_PATH") + "/" + fileName;
			UploadUtil.upload(file.getInputStream(), filepath);
			
			//解析Excel文件
			String[] columns = ExcelUtil.getExcelRow(filepath, 0, 0);
			// Row 0 of sheet 0 is taken as the header. A file with titles "Name","Phone" gives
			// {"0"->"Name","1"->"Phone"}.
			request.setAttribute("srcFieldMap", convertMap(columns));
			
			//获取目标字段
			String projectId = request.getParameter("projectId");
			ProjectManager pm = (ProjectManager) DefaultBeanFactory.getBean("dm.projectManager");
			DMProject project = pm.get(projectId);
			String sampleTemplateId = project.getSampleTemplateId();
			SampleTemplateManager stm = (SampleTemplateManager) DefaultBeanFactory.getBean("dm.sampleTemplateManager");
			Map fieldMap = stm.getSampleTemplateFields(sampleTemplateId, true);
			request.setAttribute("destId", projectId);
			request.setAttribute("templateId", sampleTemplateId);
			request.setAttribute("destFieldMap", fieldMap);
			// The saved base name is sent as both script and srcId. The view finds the file again
			// by this name.
			request.setAttribute("script", fileName);
			request.setAttribute("srcId", fileName);
			request.setAttribute("importStyle", "0");
		} catch (ProjectException pe) {
			return ExceptionHandler.handleExceptionAndClose(request, pe, logger, "warning");
		} catch (Exception e) {
			return ExceptionHandler.handleExceptionAndClose(request, e, logger, "error");
		}
		return mapping.findForward("setRelation");
	}

	/**
	 * Returns the text after whichever of '/' or '\' comes last, so "a/b\c.xls" gives "c.xls". A
	 * name with no separator comes back whole, and null stays null.
	 */
	private String getBaseName(String name) {
		if (name == null) {
			return name;
		}
		int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return idx >= 0 ? name.substring(idx + 1) : name;
	}

	/**
	 * Keys are column positions as strings, from "0" up to length-1. An empty array gives an empty
	 * map.
	 */
	private Map convertMap(String[] arr) {
		Map map = new HashMap();
		for (int i = 0; i < arr.length; i++) {
			String index = String.valueOf(i);
			map.put(index, arr[i]);
		}
		return map;
	}
}
