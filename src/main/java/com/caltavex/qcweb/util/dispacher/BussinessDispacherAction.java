/*
 * Routes a quality-check request to a configured Struts action. dispatchBussinessModule copies the
 * request parameters into a map and fetches the PlanTypeInfosStorer bean. It then walks four
 * nested map lookups, keyed by the plan inner/outer flag, business module, quality type and
 * requested-action parameters, and each level is reached only through the one before. The
 * resulting action path gets a ".do" suffix if needed, then getFactRequestURL appends the other
 * parameters as a query string, URL-encoded by encodeParamValue. The whole URL becomes a new
 * ActionForward, while missing beans, unresolved lookups and exceptions end at the "errors"
 * forward.
 */
package com.caltavex.qcweb.util.dispacher;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.qcweb.util.dispacher.xml.BussinessModuleType;
import com.caltavex.qcweb.util.dispacher.xml.PlanInnerOrOutterType;
import com.caltavex.qcweb.util.dispacher.xml.PlanTypeInfosConstants;
import com.caltavex.qcweb.util.dispacher.xml.PlanTypeInfosStorer;
import com.caltavex.qcweb.util.dispacher.xml.RecordeOrMonitorType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 此类的功能：“质检数据访问统一分发”
 * 即根据请求参数中的计划内外类型、业务模块类型、质检类型和实际请求Action标识，
 * 查找配置的实际Action，并带上其余请求参数转发过去。
 */
public class BussinessDispacherAction extends DispatchActionSupport
{
    /**
     * 统一分发入口
     */
    public ActionForward dispatchBussinessModule(ActionMapping mapping,
                                                 ActionForm form,
                                                 HttpServletRequest request,
                                                 HttpServletResponse response)
    {
        try
        {
            if (request == null)
            {
                System.out.println("HttpServletRequest对象为空!");
                return mapping.findForward("errors");
            }
            // Each name maps to its first value only, since getParameter returns the first value
            // of a multi-valued parameter; later values are lost for both the lookup and the
            // forwarding.
            Map mapParameters = new HashMap();
            Enumeration enumer = request.getParameterNames();
            if (enumer != null)
            {
                while (enumer.hasMoreElements())
                {
                    String strKey = (String) enumer.nextElement();
                    mapParameters.put(strKey, request.getParameter(strKey));
                }
            }
            // A request with no parameters skips this whole block and falls to the final return
            // null, so no forward is chosen.
            if (mapParameters != null && mapParameters.size() > 0)
            {
                PlanTypeInfosStorer planTypeInfosStorer =
                        (PlanTypeInfosStorer) DefaultBeanFactory.getBean(PlanTypeInfosConstants.PLAN_TYPE_INFOS_STORER);
                if (planTypeInfosStorer == null)
                {
                    System.out.println("配置文件planTypeInfos.xml内,质检计划类型信息存储容器对应的Bean配置错误！");
                    return mapping.findForward("errors");
                }
                String strPlanInOrOutTypeValue =
                        (String) mapParameters.get(PlanTypeInfosConstants.PLAN_INNER_OUTTER_FLAG);
                PlanInnerOrOutterType planInOrOutType = null;
                // A missing or unknown flag leaves this level null, which also nulls every later
                // level and ends at the "errors" forward below.
                if (strPlanInOrOutTypeValue != null)
                {
                    planInOrOutType =
                            (PlanInnerOrOutterType) planTypeInfosStorer.getPlanInnerOrOutter()
                                    .get(strPlanInOrOutTypeValue);
                }
                String strBussinessModuleTypeValue =
                        (String) mapParameters.get(PlanTypeInfosConstants.BUSSINESS_MODULE);
                BussinessModuleType bussinessModuleType = null;
                if (strBussinessModuleTypeValue != null && planInOrOutType != null)
                {
                    bussinessModuleType =
                            (BussinessModuleType) planInOrOutType.getBussinessModuleType()
                                    .get(strBussinessModuleTypeValue);
                }
                String strQualityTypeValue = (String) mapParameters.get(PlanTypeInfosConstants.QUALITY_TYPE);
                RecordeOrMonitorType recordeOrMonitorType = null;
                if (strQualityTypeValue != null && bussinessModuleType != null)
                {
                    recordeOrMonitorType =
                            (RecordeOrMonitorType) bussinessModuleType.getQualityType().get(strQualityTypeValue);
                }
                String strFactRequestActionValue =
                        (String) mapParameters.get(PlanTypeInfosConstants.FACT_REQUEST_ACTION);
                String strFactReqActionFullName = null;
                if (strFactRequestActionValue != null && recordeOrMonitorType != null)
                {
                    strFactReqActionFullName =
                            (String) recordeOrMonitorType.getFactRequestAction().get(strFactRequestActionValue);
                }
                // An empty mapped value is treated the same as no mapping.
                if (strFactReqActionFullName != null && !strFactReqActionFullName.equals(""))
                {
                    // The check ignores case, so "list.DO" is kept as is while "list" becomes
                    // "list.do".
                    if (!strFactReqActionFullName.toLowerCase().endsWith(".do"))
                    {
                        strFactReqActionFullName = strFactReqActionFullName + ".do";
                    }
                    // For example, planInnerOrOutter=in, qualityType=r and agentCode=7, mapped to
                    // "list.do", give "list.do?agentCode=7". When several parameters are kept,
                    // their order follows HashMap iteration and is not fixed.
                    strFactReqActionFullName = this.getFactRequestURL(strFactReqActionFullName, mapParameters);
                    System.out.println("您访问的实际URL为：" + strFactReqActionFullName);
                    if (strFactReqActionFullName == null)
                    {
                        return null;
                    }
                    // The path carries the query string, so the target action sees the kept
                    // parameters as its own request parameters.
                    return new ActionForward(strFactReqActionFullName);
                }
                System.out.println("页面请求的实际Action为空!");
                return mapping.findForward("errors");
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return mapping.findForward("errors");
        }
        return null;
    }

    /**
     * Builds the forward URL from the action path and the parameter map. It leaves out the four
     * routing keys and "dispacherMethod", so the target action receives only its own parameters.
     */
    private String getFactRequestURL(String strFactReqActionFullName, Map mapParameters)
    {
        StringBuffer sbFactParams = null;
        if (strFactReqActionFullName != null && mapParameters != null)
        {
            sbFactParams = new StringBuffer(strFactReqActionFullName);
            String strKey = null;
            Iterator itrKey = mapParameters.keySet().iterator();
            while (itrKey.hasNext())
            {
                strKey = (String) itrKey.next();
                // 分发用的参数不再传给实际Action
                if (strKey != null && !strKey.equals(PlanTypeInfosConstants.PLAN_INNER_OUTTER_FLAG) &&
                        !strKey.equals(PlanTypeInfosConstants.BUSSINESS_MODULE) &&
                        !strKey.equals(PlanTypeInfosConstants.QUALITY_TYPE) &&
                        !strKey.equals(PlanTypeInfosConstants.FACT_REQUEST_ACTION) &&
                        !strKey.equals("dispacherMethod"))
                {
                    // The first kept parameter follows ".do" and gets "?". After that the buffer
                    // is longer than the action path, so "&" is used: "a.do?x=1&y=2".
                    if (sbFactParams.length() == strFactReqActionFullName.length())
                    {
                        sbFactParams.append("?");
                    }
                    else
                    {
                        sbFactParams.append("&");
                    }
                    sbFactParams.append(strKey);
                    sbFactParams.append("=");
                    sbFactParams.append(this.encodeParamValue((String) mapParameters.get(strKey)));
                }
            }
        }
        return sbFactParams.toString();
    }

    /**
     * Encodes a value as UTF-8 form data, so "a b&c" becomes "a+b%26c" and cannot break the query
     * string. A null value is returned as null, and the raw value is used if UTF-8 is unavailable.
     */
    private String encodeParamValue(String strValue)
    {
        if (strValue == null)
        {
            return strValue;
        }
        try
        {
            return URLEncoder.encode(strValue, "UTF-8");
        }
        catch (UnsupportedEncodingException ex)
        {
            return strValue;
        }
    }
}
