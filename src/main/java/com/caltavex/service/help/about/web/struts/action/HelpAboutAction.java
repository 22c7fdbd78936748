/*
 * Struts dispatch action for the about page. It fetches the HelpAboutBO bean, loads the product
 * and modules whose id is the C6_VERSION property, copies the product into the form and forwards
 * to aboutInfo, or to error when anything throws.
 */
package com.caltavex.service.help.about.web.struts.action;

import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.help.about.model.HelpAboutInfo;
import com.caltavex.service.help.about.service.HelpAboutBO;
import com.caltavex.service.util.ConstantConfig;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>
 * Title: 关于Action类
 * </p>
 */
public class HelpAboutAction extends DispatchActionSupport {
    private static final Log logger = LogFactory.getLog(HelpAboutAction.class);

    /**
     * 获取产品、模块版本信息.
     * 
     * @param mapping -
     *            对应的ActionMapping实例
     * @param form -
     *            Action对应form实例
     * @param request -
     *            HTTP请求实例
     * @param response -
     *            HTTP响应实例
     * @return 执行结果
     */
    public ActionForward getAboutInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        ActionForward forward = null;
        try {
            HelpAboutInfo aboutInfo = null;
            HelpAboutBO helpAboutBO = (HelpAboutBO) this.getBean(HelpAboutBO.beanName);
            // A missing record yields null; the page is still forwarded to aboutInfo with a null
            // attribute.
            aboutInfo = helpAboutBO.getHelpAboutByProductId(ConstantConfig.getProperty("C6_VERSION"));
            if (aboutInfo != null) {
                // BeanUtils copies from the product (second argument) into the form, matching
                // properties by name.
                BeanUtils.copyProperties(form, aboutInfo.getProduct());
            }
            request.setAttribute("aboutInfo", aboutInfo);
            forward = mapping.findForward("aboutInfo");
        } catch (Exception e) {
            String error = "取产品版本信息出错.";
            logger.error(e.getMessage(), e);
            request.setAttribute("error", error);
            forward = mapping.findForward("error");
        }
        return forward;
    }

}
