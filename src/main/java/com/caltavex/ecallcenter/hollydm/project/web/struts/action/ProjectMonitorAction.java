/*
 * Serves the project-monitoring screens. Each handler reads project, batch or agent parameters
 * from the request and asks the beans "dm.projectMonitorManager" and "dm.sampleManager" for
 * monitoring rows, sample counts and a totals object. It puts these on the request as attributes
 * and forwards to a named view. The attribute names result, unassignedNum, waitassignNum, allNum
 * and totalVo are the same across the screen, print and export variants, so one view can render
 * any of them. Each print handler matches its export counterpart except that export sets
 * spreadsheet headers first; only monitor, taskMonitor and quotaMonitor catch exceptions.
 */
package com.caltavex.ecallcenter.hollydm.project.web.struts.action;

import com.caltavex.ecallcenter.hollydm.project.exception.ProjectException;
import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectMonitorManager;
import com.caltavex.ecallcenter.hollydm.project.web.struts.form.ProjectMonitorAutoVO;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManager;
import com.caltavex.framework.web.struts.DispatchActionSupport;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Holds no fields of its own; logger and getBean come from the superclass, and every handler looks
 * its beans up again on each call instead of caching them.
 */
public class ProjectMonitorAction extends DispatchActionSupport {
	
	/**
	 * Loads the same data in both branches and differs only in the view: dial type "initiative" or
	 * "forecast" goes to queryAutoResult, and any other value, including null, goes to
	 * queryPreviewResult. For example, "forecast" makes the second negated test false, so the
	 * condition is false and the else branch runs.
	 */
	public ActionForward monitor(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		ActionForward forward = null;
        try {
            String projectId = request.getParameter("projectId");
            String batchNo = request.getParameter("batchNo");
            ProjectManager projectManager = (ProjectManager) this.getBean("dm.projectManager");
           
            String dial_type="";
            
                // The project is loaded only to read its dial type; if get returns null, the next
                // line throws NullPointerException, which the generic catch turns into the
                // project.error view.
                DMProject project = projectManager.get(projectId);
                dial_type=project.getDialType();
             if(!"initiative".equals(dial_type)&&!"forecast".equals(dial_type)){
            	 ProjectMonitorManager pm = (ProjectMonitorManager) this.getBean("dm.projectMonitorManager");
            	 List result = pm.monitorProject(projectId, batchNo);
            	 
            	// 查询样本相关信息
                SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
                // These three counts are per project only, while monitorProject and getTotal are
                // also narrowed by batchNo, so the counts can cover more samples than the rows do.
                int unassignedNum = sm.getUnassignedSampleNumByProjectId(projectId);
                int waitassignNum = sm.getWaitassignSampleNumByProjectId(projectId);
                int allNum = sm.getAllSampleNumByProjectId(projectId);

                // 查询合计信息
                ProjectMonitorAutoVO totalVo = pm.getTotal(projectId, batchNo);
                
                // The counts are boxed because request attributes hold objects; the views read
                // them under these exact names.
                request.setAttribute("unassignedNum", new Integer(unassignedNum));
                request.setAttribute("waitassignNum", new Integer(waitassignNum));
                request.setAttribute("allNum", new Integer(allNum));
                request.setAttribute("result", result);
                request.setAttribute("totalVo", totalVo);
                forward = mapping.findForward("queryPreviewResult");
            }else{
            	ProjectMonitorManager pm = (ProjectMonitorManager) this.getBean("dm.projectMonitorManager");
           	 	List result = pm.monitorProject(projectId, batchNo);
            
                // 查询样本相关信息
                SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
                int unassignedNum = sm.getUnassignedSampleNumByProjectId(projectId);
                int waitassignNum = sm.getWaitassignSampleNumByProjectId(projectId);
                int allNum = sm.getAllSampleNumByProjectId(projectId);

                // 查询合计信息
                ProjectMonitorAutoVO totalVo = pm.getTotal(projectId, batchNo);
                
                request.setAttribute("unassignedNum", new Integer(unassignedNum));
                request.setAttribute("waitassignNum", new Integer(waitassignNum));
                request.setAttribute("allNum", new Integer(allNum));
                request.setAttribute("result", result);
                request.setAttribute("totalVo", totalVo);
                forward = mapping.findForward("queryAutoResult");
            }
        }  catch (ProjectException pe) {
            // A ProjectException is treated as an expected business condition: it is logged at
            // warn level and its message is shown under "msg" by the project.info view.
            logger.warn(pe.getMessage(), pe);
            request.setAttribute("msg", pe.getMessage());
            return mapping.findForward("project.info");
        } catch (Exception e) {
            // Any other failure is logged at error level and its message is exposed under "error"
            // to project.error; both catch paths return at once and skip the final return.
            logger.error(e.getMessage(), e);
            request.setAttribute("error", e.getMessage());
            return mapping.findForward("project.error");
        }
        return forward;
	}
	
	/**
	 * Handles only the "initiative" and "forecast" dial types. For any other dialType, including a
	 * missing parameter, no branch runs, so forward stays null and null is returned.
	 */
	public ActionForward taskMonitor(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		ActionForward forward = null;
        try {
            String userId = request.getParameter("userId");
            String timeFrom = request.getParameter("timeFrom");
            String timeTo = request.getParameter("timeTo");
            String dialType = request.getParameter("dialType");
            if(("initiative".equals(dialType))||"forecast".equals(dialType)){
            	ProjectMonitorManager pm = (ProjectMonitorManager) this.getBean("dm.projectMonitorManager");
                // userId, timeFrom and timeTo are passed through as raw request strings; any
                // parsing or range checks happen inside monitorAutoTask.
                List result = pm.monitorAutoTask(userId, timeFrom, timeTo,dialType);
                request.setAttribute("result", result);
                forward = mapping.findForward("taskAutoQueryResult");
            }
        }  catch (ProjectException pe) {
            logger.warn(pe.getMessage(), pe);
            request.setAttribute("msg", pe.getMessage());
            return mapping.findForward("project.info");
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            request.setAttribute("error", e.getMessage());
            return mapping.findForward("project.error");
        }
        return forward;
	}

	
	/**
	 * Queries quotas for a whole project, with no batch filter. It reaches quotaQueryResult only
	 * when monitorQuota succeeds; failures go to the same info or error views as monitor.
	 */
	public ActionForward quotaMonitor(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
        try {
            String projectId = request.getParameter("projectId");

            ProjectMonitorManager pm = (ProjectMonitorManager) this.getBean("dm.projectMonitorManager");
            List result = pm.monitorQuota(projectId);
            request.setAttribute("result", result);
            
        } catch (ProjectException pe) {
            logger.warn(pe.getMessage(), pe);
            request.setAttribute("msg", pe.getMessage());
            return mapping.findForward("project.info");
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            request.setAttribute("error", e.getMessage());
            return mapping.findForward("project.error");
        }
        return mapping.findForward("quotaQueryResult");
	}
	
	
	/**
	 * Has no try/catch, so any failure propagates to the framework instead of reaching
	 * project.error. Only "result" is set, without counts or totals, so the exportProjectMonitor
	 * view must not need them.
	 */
	public ActionForward exportProjectMonitor(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
        String projectId = request.getParameter("projectId");
        String batchNo = request.getParameter("batchNo");
        
        ProjectMonitorManager pm = (ProjectMonitorManager) this.getBean("dm.projectMonitorManager");
        List result = pm.monitorProject(projectId, batchNo);
        request.setAttribute("result", result);
        
        // The content type and attachment header must be set before the forward, because the
        // forwarded view writes the body and headers cannot change once the response is committed;
        // the browser then saves the output as sample.xls.
        response.setContentType("application/vnd.ms-excel;charset=UTF-8");
        response.setHeader("Content-Disposition", "attachment; filename=\"sample.xls\"");

        return mapping.findForward("exportProjectMonitor");
	}
	
	/**
	 * Loads the same data as monitor's auto branch, so the spreadsheet view gets the same
	 * attributes as the on-screen result.
	 */
	public ActionForward exportAutoProjectMonitor(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
        String projectId = request.getParameter("projectId");
        String batchNo = request.getParameter("batchNo");
        
        ProjectMonitorManager pm = (ProjectMonitorManager) this.getBean("dm.projectMonitorManager");
        List result = pm.monitorProject(projectId, batchNo);
        
        // 查询样本相关信息
        SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
        int unassignedNum = sm.getUnassignedSampleNumByProjectId(projectId);
        int waitassignNum = sm.getWaitassignSampleNumByProjectId(projectId);
        int allNum = sm.getAllSampleNumByProjectId(projectId);

        // 查询合计信息
        ProjectMonitorAutoVO totalVo = pm.getTotal(projectId, batchNo);
        
        request.setAttribute("unassignedNum", new Integer(unassignedNum));
        request.setAttribute("waitassignNum", new Integer(waitassignNum));
        request.setAttribute("allNum", new Integer(allNum));
        request.setAttribute("result", result);
        request.setAttribute("totalVo", totalVo);
        
        response.setContentType("application/vnd.ms-excel;charset=UTF-8");
        response.setHeader("Content-Disposition", "attachment; filename=\"sample.xls\"");
        return mapping.findForward("exportAutoProjectMonitor");
	}
	
	/**
	 * Loads exactly what exportAutoProjectMonitor loads and differs only in the view it forwards
	 * to.
	 */
	public ActionForward exportPreviewProjectMonitor(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
        String projectId = request.getParameter("projectId");
        String batchNo = request.getParameter("batchNo");
        
        ProjectMonitorManager pm = (ProjectMonitorManager) this.getBean("dm.projectMonitorManager");
        List result = pm.monitorProject(projectId, batchNo);
        
        // 查询样本相关信息
        SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
        int unassignedNum = sm.getUnassignedSampleNumByProjectId(projectId);
        int waitassignNum = sm.getWaitassignSampleNumByProjectId(projectId);
        int allNum = sm.getAllSampleNumByProjectId(projectId);

        // 查询合计信息
        ProjectMonitorAutoVO totalVo = pm.getTotal(projectId, batchNo);
        
        request.setAttribute("unassignedNum", new Integer(unassignedNum));
        request.setAttribute("waitassignNum", new Integer(waitassignNum));
        request.setAttribute("allNum", new Integer(allNum));
        request.setAttribute("result", result);
        request.setAttribute("totalVo", totalVo);
        
        response.setContentType("application/vnd.ms-excel;charset=UTF-8");
        response.setHeader("Content-Disposition", "attachment; filename=\"sample.xls\"");
        
        return mapping.findForward("exportPreviewProjectMonitor");
	}
	
	
	/**
	 * The flag parameter is passed unchanged, possibly null, to getExportSamples, which decides
	 * how it filters the samples.
	 */
	public ActionForward exportSamples(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
        String projectId = request.getParameter("projectId");
        String batchNo = request.getParameter("batchNo");
        String flag = request.getParameter("flag");
        
        SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
        // Uses only the sample service; no monitoring rows or totals are loaded here.
        List result = sm.getExportSamples(projectId, batchNo, flag);
        request.setAttribute("result", result);
        response.setContentType("application/vnd.ms-excel;charset=UTF-8");
        response.setHeader("Content-Disposition", "attachment; filename=\"sample.xls\"");

        return mapping.findForward("exportSamples");
	}
	
	/**
	 * Reuses the exportProjectMonitor view but sets no content type or attachment header, so the
	 * output is not sent as a file download.
	 */
	public ActionForward printProjectMonitor(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String projectId = request.getParameter("projectId");
        String batchNo = request.getParameter("batchNo");
        
        ProjectMonitorManager pm = (ProjectMonitorManager) this.getBean("dm.projectMonitorManager");
        List result = pm.monitorProject(projectId, batchNo);
        request.setAttribute("result", result);

        return mapping.findForward("exportProjectMonitor");
	}
	
	/**
	 * Loads the same attributes as the auto export and renders through the same view, without the
	 * download headers.
	 */
	public ActionForward printAutoProjectMonitor(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		String projectId = request.getParameter("projectId");
        String batchNo = request.getParameter("batchNo");
        
        ProjectMonitorManager pm = (ProjectMonitorManager) this.getBean("dm.projectMonitorManager");
        List result = pm.monitorProject(projectId, batchNo);
        
        // 查询样本相关信息
        SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
        int unassignedNum = sm.getUnassignedSampleNumByProjectId(projectId);
        int waitassignNum = sm.getWaitassignSampleNumByProjectId(projectId);
        int allNum = sm.getAllSampleNumByProjectId(projectId);

        // 查询合计信息
        ProjectMonitorAutoVO totalVo = pm.getTotal(projectId, batchNo);
        
        request.setAttribute("unassignedNum", new Integer(unassignedNum));
        request.setAttribute("waitassignNum", new Integer(waitassignNum));
        request.setAttribute("allNum", new Integer(allNum));
        request.setAttribute("result", result);
        request.setAttribute("totalVo", totalVo);

        return mapping.findForward("exportAutoProjectMonitor");
	}
	
	/**
	 * Same data as printAutoProjectMonitor, sent to the preview export view.
	 */
	public ActionForward printPreviewProjectMonitor(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String projectId = request.getParameter("projectId");
        String batchNo = request.getParameter("batchNo");
        
        ProjectMonitorManager pm = (ProjectMonitorManager) this.getBean("dm.projectMonitorManager");
        List result = pm.monitorProject(projectId, batchNo);
        
        // 查询样本相关信息
        SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
        int unassignedNum = sm.getUnassignedSampleNumByProjectId(projectId);
        int waitassignNum = sm.getWaitassignSampleNumByProjectId(projectId);
        int allNum = sm.getAllSampleNumByProjectId(projectId);

        // 查询合计信息
        ProjectMonitorAutoVO totalVo = pm.getTotal(projectId, batchNo);
        
        request.setAttribute("unassignedNum", new Integer(unassignedNum));
        request.setAttribute("waitassignNum", new Integer(waitassignNum));
        request.setAttribute("allNum", new Integer(allNum));
        request.setAttribute("result", result);
        request.setAttribute("totalVo", totalVo);
        
        return mapping.findForward("exportPreviewProjectMonitor");
	}
	
	/**
	 * Uses monitorTask, which takes no dial type, unlike taskMonitor, which calls monitorAutoTask
	 * only for initiative or forecast.
	 */
	public ActionForward exportTaskMonitor(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String userId = request.getParameter("userId");
        String timeFrom = request.getParameter("timeFrom");
        String timeTo = request.getParameter("timeTo");
        
        ProjectMonitorManager pm = (ProjectMonitorManager) this.getBean("dm.projectMonitorManager");
        List result = pm.monitorTask(userId, timeFrom, timeTo);
        request.setAttribute("result", result);
        
        response.setContentType("application/vnd.ms-excel;charset=UTF-8");
        response.setHeader("Content-Disposition", "attachment; filename=\"sample.xls\"");

        return mapping.findForward("exportTaskMonitor");
	}
	
	/**
	 * Shares the export view with exportTaskMonitor but omits the spreadsheet headers; exceptions
	 * propagate as in the other print handlers.
	 */
	public ActionForward printTaskMonitor(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String userId = request.getParameter("userId");
        String timeFrom = request.getParameter("timeFrom");
        String timeTo = request.getParameter("timeTo");
        
        ProjectMonitorManager pm = (ProjectMonitorManager) this.getBean("dm.projectMonitorManager");
        List result = pm.monitorTask(userId, timeFrom, timeTo);
        request.setAttribute("result", result);
        
        return mapping.findForward("exportTaskMonitor");
	}
}
