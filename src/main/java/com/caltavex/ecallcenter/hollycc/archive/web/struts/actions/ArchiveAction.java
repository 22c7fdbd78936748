/*
 * Struts dispatch actions for archiving: listing the available archive declarations, running an
 * archive for one archive object, paging that object's archive history, and forwarding to the page
 * a declaration names as its execute page. Each method reads archiveObjectId from the request and
 * fetches the archive config or manager bean by name on every call. Results go back as request
 * attributes under a named forward. The only shared state is the static log.
 */
package com.caltavex.ecallcenter.hollycc.archive.web.struts.actions;

import com.caltavex.ecallcenter.hollycc.archive.model.ArchiveDeclare;
import com.caltavex.ecallcenter.hollycc.archive.service.ArchiveConfig;
import com.caltavex.ecallcenter.hollycc.archive.service.ArchiveManager;
import com.caltavex.ecallcenter.hollycc.exception.BusinessException;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;

import java.util.Collection;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * 归档Action
 */
public class  ArchiveAction extends DispatchAction {

	// Logging
	public static final Log log = LogFactory.getLog(ArchiveAction.class);
    
    
    /**
     * 查询所有可用的归档
     */
    public ActionForward queryArchiveDeclare(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws BusinessException {
        ArchiveConfig archiveConfig = (ArchiveConfig)DefaultBeanFactory.getBean("cc.archiveConfig");
        
        Collection archiveDeclares = archiveConfig.queryAllArchiveDeclare();
        
        request.setAttribute("archiveDeclares",archiveDeclares);
        
    	return mapping.findForward("archive_declare_list");
    }

    
    /**
     * 归档
     */
    public ActionForward archive(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws BusinessException {
    	String archiveObjectId = request.getParameter("archiveObjectId");
    	
    	ArchiveManager archiveManger = (ArchiveManager)DefaultBeanFactory.getBean("cc.archiveManager");
        try {
        	// The whole request parameter map goes to the manager, so every submitted form field
        	// reaches the archive call alongside the object id.
        	archiveManger.archive(archiveObjectId, null, request.getParameterMap());
		} catch(BusinessException be) {
			log.info("归档错误:"+ be.getMessage());
			request.setAttribute("msg", be.getMessage());
			return mapping.findForward("ok");
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(),e);
			request.setAttribute("errorMsg",e.getMessage());
			request.setAttribute("error",e);
			return mapping.findForward("global_error");
		}
		
    	return mapping.findForward("global_success_manual_close");
    }
    
    
    /**
     * 查询归档历史
     */
    public ActionForward queryArchiveHistory(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws BusinessException {
        String archiveObjectId = request.getParameter("archiveObjectId");
    	String beginPageStr = request.getParameter("beginpage");
    	// The page size comes from the CC_PAGESIZE system parameter. parseInt throws if that value
    	// is missing or not numeric.
    	int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
    	
    	// The page defaults to 1 when beginpage is absent or only whitespace; for example "3"
    	// gives page 3, while "  " trims to null and keeps 1.
    	int beginPage = 1;
    	if (StringUtils.trimToNull(beginPageStr) != null) {
    		beginPage = Integer.parseInt(beginPageStr);
    	}
    	
    	ArchiveManager archiveManger = (ArchiveManager)DefaultBeanFactory.getBean("cc.archiveManager");
    	VOResult voResult = archiveManger.queryArchiveHistory(archiveObjectId, beginPage, pageSize);
    	
    	ArchiveConfig archiveConfig = (ArchiveConfig)DefaultBeanFactory.getBean("cc.archiveConfig");
    	
    	request.setAttribute("result",voResult);
    	// The archive object is looked up separately from the history query, so the list page can
    	// show details of the object being browsed.
    	request.setAttribute("archiveObject",archiveConfig.getArchiveObject(archiveObjectId));
    	
        return mapping.findForward("archive_history_list");
    }
    
    
    /**
     * 准备归档
     */
    public ActionForward readyToArchive(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws BusinessException {
        String archiveObjectId = request.getParameter("archiveObjectId");
        
    	ArchiveConfig archiveConfig = (ArchiveConfig)DefaultBeanFactory.getBean("cc.archiveConfig");
    	
    	try {
        	ArchiveDeclare archiveDeclare = archiveConfig.getArchiveDeclare(archiveObjectId);
        	
        	// The dispatcher target is the execute page configured on the declaration, not a
        	// Struts forward.
        	RequestDispatcher rd = request.getRequestDispatcher(archiveDeclare.getExecutePage());
        	
        	// The id is set before forwarding so the execute page can read it, and it is taken
        	// from the declaration rather than the raw parameter.
        	request.setAttribute("archiveObjectId",archiveDeclare.getArchiveId());
        	rd.forward(request, response);
    	} catch (Exception e) {
    		String msg = e.getMessage();
    		log.info(msg,e);
    		request.setAttribute("msg",msg);
    		return mapping.findForward("ok");
    	}

    	// Null tells Struts the response was already forwarded, so no further forward is
    	// processed.
    	return null;
    }
    
}
