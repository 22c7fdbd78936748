/*
 * Saves an uploaded template under the configured template directory, named by the project id plus
 * the uploaded extension. It then parses the file for variables and stores the file name and
 * subject on the project. If variables are found, the request goes to a mapping screen with the
 * sample template's fields; otherwise a success page is shown. Failures in any step go to
 * ExceptionHandler, and null is returned as the forward.
 */
package com.caltavex.ecallcenter.hollydm.project.web.struts.action;

import com.caltavex.ecallcenter.hollydm.project.exception.ExceptionHandler;
import com.caltavex.ecallcenter.hollydm.project.exception.ProjectException;
import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.ecallcenter.hollydm.project.web.struts.form.TemplateUploadForm;
import com.caltavex.ecallcenter.hollydm.project.web.struts.util.TemplateFileParser;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleTemplateManager;
import com.caltavex.ecallcenter.hollydm.sample.web.struts.util.UploadUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.util.ConstantConfig;

import java.io.File;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class TemplateUploadAction extends Action {

    private static Logger logger = Logger.getLogger(TemplateUploadAction.class);

    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        ActionForward forward = null;
        try {
            ProjectManager pm = (ProjectManager) DefaultBeanFactory.getBean("dm.projectManager");
            TemplateUploadForm f = (TemplateUploadForm) form;
            String projectId = f.getProjectId();
            FormFile file = f.getFile();
            // For example, projectId "P7" and upload "offer.doc" give "P7.doc". A name with no dot
            // makes lastIndexOf return -1, so substring throws and the generic catch handles it.
            String fileName = projectId + file.getFileName().substring(file.getFileName().lastIndexOf('.'));
            String uploadDir = ConstantConfig.getProperty("TEMPLATE_UPLOAD_PATH") + "/";
            String filepath = uploadDir + fileName;
            // Both paths are canonicalised, so ".." segments and links are resolved before the
            // check. For example, projectId "../x" resolves to a file outside the upload directory
            // and is rejected.
            File baseDir = new File(uploadDir).getCanonicalFile();
            File target = new File(filepath).getCanonicalFile();
            if (!isInside(baseDir, target)) {
                throw new IllegalArgumentException("非法的模板文件名: " + fileName);
            }
            // The file must be written first, because the parser reads it back from filepath.
            UploadUtil.upload(file.getInputStream(), filepath);

            // 解析文件得到模板中含有的变量
            Set variables = TemplateFileParser.paser(filepath);
            
            DMProject project = pm.get(projectId);
            project.setTemplateFileName(fileName);
            project.setTemplateSubject(f.getTemplateSubject());
            // The project is updated even when no variables are found, so both outcomes keep the
            // new file name and subject.
            pm.update(project);
            if (variables != null && variables.size() > 0) {
                SampleTemplateManager dm = (SampleTemplateManager) DefaultBeanFactory.getBean("dm.sampleTemplateManager");
                Map fields = dm.getSampleTemplateFields(project.getSampleTemplateId(), true);
                request.setAttribute("fields", fields);
                request.setAttribute("variables", variables);
                request.setAttribute("sampleTemplateId", project.getSampleTemplateId());
                request.setAttribute("projectId", projectId);
                forward = mapping.findForward("setRelation");
            } else {
                String msg = "设置多媒体文件模板成功";
                request.setAttribute("msg", msg);
                forward = getSuccessForward(request);
            }
        } catch (ProjectException pe) {
            ExceptionHandler.handleException(request, pe, logger,
                    "warning");
        } catch (Exception e) {
            ExceptionHandler.handleException(request, e, logger,
                    "error");
        }
        return forward;
    }
    
    /**
     * Walks up target's parents and returns true only if one equals baseDir. A target equal to
     * baseDir itself is rejected; "/t/P7.doc" under "/t" passes on the first step.
     */
    private static boolean isInside(File baseDir, File target) {
        for (File p = target.getParentFile(); p != null; p = p.getParentFile()) {
            if (p.equals(baseDir)) {
                return true;
            }
        }
        return false;
    }

    private ActionForward getSuccessForward(HttpServletRequest request) {
        // The closeTask attribute is set on every success path that skips variable mapping, for
        // ok.jsp to read.
        request.setAttribute("closeTask", "true");
        return new ActionForward("/hollydm/project/ok.jsp");
    }
}
