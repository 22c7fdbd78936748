/*
 * Serves the attachment and content screens of multimedia work orders as a Struts DispatchAction,
 * delegating all file work to MediaContentUtil. The list, upload and delete actions read the
 * emailFileName, emailFilePath and direction request parameters and call MediaContentUtil. They
 * put the resulting attachment list and the same three values into request attributes. They then
 * forward to showAttachement, or to global_error_notask with the exception stored under error when
 * a call fails, although upload handles BusinessException on its own. The view actions let
 * MediaContentUtil write straight to the response and return null, so Struts forwards nowhere.
 */
package com.caltavex.ecallcenter.hollycc.mediain.web.struts.action;

import com.caltavex.ecallcenter.hollycc.exception.BusinessException;
import com.caltavex.ecallcenter.hollycc.channel.base.web.struts.forms.FileForm;
import com.caltavex.ecallcenter.hollycc.util.MediaContentUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.upload.FormFile;

/**
 * Function: 工作箱-多媒体内容服务类
 * 
 */
public class MediaContentAction extends DispatchAction {
    /**
     * Shared by every request handled by this action for error logging.
     */
    public static final Log log = LogFactory.getLog(MediaContentAction.class);

    
    /**
     * Function: 获取邮件附件列表
     * 
     * @param map
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward getAttachementList(ActionMapping map,ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        //获取参数
        String emailFileName = StringUtils.trimToNull(request.getParameter("emailFileName"));
        // trimToNull turns missing or blank parameters into null, so the utility calls receive
        // null rather than empty text.
        String emailFilePath = StringUtils.trimToNull(request.getParameter("emailFilePath"));
        String  direction = StringUtils.trimToNull(request.getParameter("direction")); 
                        
        // These three headers tell browsers and proxies not to cache the list, so reloading shows
        // the current attachments; among these actions, only the listing sets them.
        response.setHeader("Cache-Control", "No-Cache");
        response.setHeader("Pragma", "No-Cache");
        response.setDateHeader("Expires", 0);   
        // Stays null if the listing throws, and is still stored in the request below, so the
        // forwarded page receives null in that case.
        List retLs = null;
        String forward = "showAttachement";
        try {
            
            
            retLs = MediaContentUtil.getEmailAttachmentList(emailFilePath, emailFileName, direction);
        
        } catch (Exception e) {
            e.printStackTrace();
            log.error(e.getMessage(),e);
            request.setAttribute("error", e);
            // Only the forward name changes on failure; the request attributes below are set for
            // the error page as well.
            forward = "global_error_notask";    
        }

        // The incoming parameters are echoed back so the forwarded page receives the same email
        // identifiers that came in.
        request.setAttribute("attachementList", retLs);
        request.setAttribute("emailFileName", emailFileName);
        request.setAttribute("emailFilePath", emailFilePath);  
        request.setAttribute("direction", direction);
        
        return map.findForward(forward);
    }
    
    /**
     * Function: 上传邮件附件
     * 
     * @param map
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward uploadAttachement(ActionMapping map, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        //获取参数
        String emailFileName = StringUtils.trimToNull(request.getParameter("emailFileName"));
        String emailFilePath = StringUtils.trimToNull(request.getParameter("emailFilePath"));
        String  direction = StringUtils.trimToNull(request.getParameter("direction")); 
                
        List retLs = null;
         
        String forward = "showAttachement";
        try {
            
            // The configured form must be a FileForm. Any other form type raises
            // ClassCastException, which the generic catch turns into the error forward.
            FileForm fileForm = (FileForm) form;

            FormFile formFile = fileForm.getFormFile();

            // The upload runs first, so the list is read after the new file is stored; if the
            // upload throws, the listing is skipped.
            MediaContentUtil.uploadEmailAttachement( formFile, request, emailFilePath,emailFileName, direction );

            retLs = MediaContentUtil.getEmailAttachmentList(emailFilePath, emailFileName, direction);

        } catch (BusinessException e) {
            // A BusinessException is only logged. The forward stays showAttachement, no error
            // attribute is set and the list stays null, so the attachment page is shown without a
            // list.
            e.printStackTrace();
            log.error(e.getMessage(),e);
        } catch (Exception e) {
            e.printStackTrace();
            log.error(e.getMessage(),e);    
            request.setAttribute("error", e);
            forward = "global_error_notask";
        }

        request.setAttribute("attachementList", retLs);
        request.setAttribute("emailFileName", emailFileName);
        request.setAttribute("emailFilePath", emailFilePath);  
        request.setAttribute("direction", direction);
        
        return map.findForward(forward);
    } 

    /**
     * Function: 删除邮件附件文件
     * 
     * @param map
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward deleteAttachement(ActionMapping map,
                                           ActionForm form,
                                           HttpServletRequest request,
                                           HttpServletResponse response) throws Exception
    {
        //获取参数
        String emailFileName = StringUtils.trimToNull(request.getParameter("emailFileName"));
        String emailFilePath = StringUtils.trimToNull(request.getParameter("emailFilePath"));
        String  direction = StringUtils.trimToNull(request.getParameter("direction")); 
        // Names the one attachment to remove; a missing parameter becomes null and is still passed
        // as the single array element.
        String attachementFileName = StringUtils.trimToNull(request.getParameter("deleteFile"));
        
        List retLs = null;
        String forward = "showAttachement";
        try {
            // deleteAttachment takes an array of names and returns the list that is then shown, so
            // no separate listing call is made here.
            retLs = MediaContentUtil.deleteAttachment( emailFilePath,emailFileName,new String[] {attachementFileName} );

        } catch (Exception e) {
            e.printStackTrace();
            log.error(e.getMessage(),e);
            request.setAttribute("error", e);
            forward = "global_error_notask";
            
        }
        request.setAttribute("attachementList", retLs);
        request.setAttribute("emailFileName", emailFileName);
        request.setAttribute("emailFilePath", emailFilePath);  
        request.setAttribute("direction", direction);
        
        return map.findForward(forward);
    }

    /**
     * Function: 显示邮件附件内容
     * 
     * @param map
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward viewAttachement(ActionMapping map,ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        // The utility reads its own parameters from the request and writes the content into the
        // response; returning null tells Struts the response is already complete.
        MediaContentUtil.getEmailAttachementContent( request,response );
        return null;
    }

    /**
     * Function: 显示传真
     * 
     * @param map
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward viewFax(ActionMapping map,ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        // Follows the same pattern as viewAttachement, for fax content.
        MediaContentUtil.showFax( request,response );
        return null;
    }


    /**
     * Function: 显示普通文件内容
     * 
     * @param map
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward viewGeneral(ActionMapping map,ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        // Follows the same pattern for ordinary file content.
        MediaContentUtil.showGeneral( request,response );
        return null;
    }

    
}
