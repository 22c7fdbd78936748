/*
 * Struts dispatch actions for quality-check plan workload pages. Each handler reads paging and
 * filter values from a WorkloadForm and fetches the HibernateWorkload or HibernatePlan bean from
 * DefaultBeanFactory. It runs one query, puts the results into request attributes and forwards to
 * a named view. Several handlers set the form's today flag only around a query and then clear it,
 * so the flag shapes just that call. The per-plan handlers turn the plan's start and end strings
 * into calendars with toCalendar, pass them to the shared Timer field to count days, and derive
 * per-day figures from those counts.
 */
package com.caltavex.qcweb.workload.web;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.qcweb.Timer;
import com.caltavex.qcweb.plan.HibernatePlan;
import com.caltavex.qcweb.plan.po.TblQcPlan;
import com.caltavex.qcweb.workload.HibernateWorkload;
import com.caltavex.unicom.common.PageViewObject;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WorkloadAction extends DispatchActionSupport
{
    public WorkloadAction()
    {
    }

    /**
     * Parses a date string by position: characters 0-3 give the year, 5-6 the month and 8-9 the
     * day, whatever sits at positions 4 and 7. Fields 1, 2 and 5 are Calendar.YEAR, MONTH and
     * DAY_OF_MONTH, and the month is lowered by one because Calendar months start at zero. The
     * time of day stays at the moment of the call. A string shorter than ten characters throws
     * StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    public Calendar toCalendar(String date)
    {
        Calendar calendar = new GregorianCalendar();
        calendar.set(1, Integer.valueOf(date.substring(0, 4)).intValue());
        calendar.set(2, Integer.valueOf(date.substring(5, 7)).intValue() - 1);
        calendar.set(5, Integer.valueOf(date.substring(8, 10)).intValue());
        return calendar;
    }

    /**
     * Counts calendar days from start to end with both ends included, and takes the dates in
     * either order. Two identical instants give 1. A start with an end two days later at the same
     * time of day gives 3, as days goes 1, 2, 3 while start steps forward. The earlier Calendar
     * passed in is advanced in place, so the caller loses its original value.
     */
    public int getDaysBetween(Calendar start, Calendar end)
    {
        int days = 1;
        if(start.after(end))
        {
            Calendar swap = start;
            start = end;
            end = swap;
        }
        for(; end.after(start); start.add(5, 1))
            days++;

        return days;
    }

    public ActionForward execDefault(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        // Loads the plan counts for the front page into the countList attribute.
        HibernateWorkload hwl = (HibernateWorkload)DefaultBeanFactory.getBean("HibernateWorkload");
        List countList = hwl.queryPlanCount();
        request.setAttribute("countList", countList);
        return mapping.findForward("frontPage");
    }

    public ActionForward QueryPlanWorkload(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        // The incoming parameter is named planStaut, but it is stored as the planState attribute
        // for the workload management view.
        String planState = request.getParameter("planStaut");
        request.setAttribute("planState", planState);
        return mapping.findForward("planWorkloadManage");
    }

    public ActionForward QueryPlanWorkloadForm(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        return mapping.findForward("planWorkloadForm");
    }

    public ActionForward QueryPlanWorkloadList(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        WorkloadForm form = (WorkloadForm)actionForm;
        // A status already bound on the form wins. Only a null or empty one is filled from the
        // planState request parameter, which may itself be null.
        if(form.getPlanStaut() == null || form.getPlanStaut().equals(""))
        {
            String strPlanStatus = request.getParameter("planState");
            form.setPlanStaut(strPlanStatus);
        }
        HibernateWorkload hwl = (HibernateWorkload)DefaultBeanFactory.getBean("HibernateWorkload");
        PageViewObject pageViewObject = hwl.queryWorkload(form);
        request.setAttribute("pageViewObject", pageViewObject);
        return mapping.findForward("planWorkloadList");
    }

    public ActionForward todayPlanList(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        WorkloadForm form = (WorkloadForm)actionForm;
        // The today flag is on only while queryWorkload runs and is cleared before forwarding, so
        // it does not stay set on the form.
        form.setToday(true);
        HibernateWorkload hwl = (HibernateWorkload)DefaultBeanFactory.getBean("HibernateWorkload");
        PageViewObject pageViewObject = hwl.queryWorkload(form);
        form.setToday(false);
        request.setAttribute("pageViewObject", pageViewObject);
        return mapping.findForward("DayPlanList");
    }

    public ActionForward QueryPlanWorkDetail(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        request.getParameter("planID");
        HibernateWorkload hwl = (HibernateWorkload)DefaultBeanFactory.getBean("HibernateWorkload");
        return mapping.findForward("planWorkloadList");
    }

    public ActionForward dayWorkInPlan(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        WorkloadForm form = (WorkloadForm)actionForm;
        String planId = form.getPlanId();
        String role = form.getRole();
        HibernateWorkload hwl = (HibernateWorkload)DefaultBeanFactory.getBean("HibernateWorkload");
        HibernatePlan hibernatePlan = (HibernatePlan)DefaultBeanFactory.getBean("HibernatePlan");
        TblQcPlan plan = hibernatePlan.queryPlanByID(planId);
        // sumDays is the Timer's working-day count between the plan start and end. It is the
        // divisor below, so a count of 0 makes the % throw ArithmeticException.
        int sumDays = ti.getWorkingDay(toCalendar(plan.getStartTime()), toCalendar(plan.getEndDate()));
        PageViewObject pageViewObject = new PageViewObject();
        int disposePerQC = hwl.getPerQcWork(planId);
        // Ceiling division of the per-QC total over the plan days. For 25 over 10 days, 25 % 10 =
        // 5, so the result is 25 / 10 + 1 = 3. For 20 over 10 days it is exactly 2.
        disposePerQC = disposePerQC % sumDays != 0 ? disposePerQC / sumDays + 1 : disposePerQC / sumDays;
        // The page object created above is replaced by the paged per-day query, which uses the
        // form's per and cur values.
        pageViewObject = hwl.dayWorkInPlan(form.getPer(), form.getCur(), planId, role);
        // alarmLine, role and planId are copied unchanged from the form into request attributes.
        request.setAttribute("alarmLine", form.getAlarmLine());
        request.setAttribute("disposePerQC", (new StringBuilder(String.valueOf(disposePerQC))).toString());
        request.setAttribute("pageViewObject", pageViewObject);
        request.setAttribute("role", role);
        request.setAttribute("planId", planId);
        return mapping.findForward("DayWorkInPlan");
    }

    public ActionForward queryPlanQcStatistics(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        WorkloadForm form = (WorkloadForm)actionForm;
        String planId = form.getPlanId();
        String role = form.getRole();
        System.out.println(role);
        System.out.println(planId);
        HibernateWorkload hwl = (HibernateWorkload)DefaultBeanFactory.getBean("HibernateWorkload");
        HibernatePlan hibernatePlan = (HibernatePlan)DefaultBeanFactory.getBean("HibernatePlan");
        TblQcPlan plan = hibernatePlan.queryPlanByID(planId);
        // sumDays is the count over the whole plan, and passDays, the count up to now, is capped by it.
        // This keeps nowDays never larger than planDays.
        int sumDays = ti.getWorkingDay(toCalendar(plan.getStartTime()), toCalendar(plan.getEndDate()));
        int passDays = ti.getWorkingDay(toCalendar(plan.getStartTime()), new GregorianCalendar());
        if(passDays > sumDays)
            passDays = sumDays;
        PageViewObject pageViewObject = new PageViewObject();
        // Unlike dayWorkInPlan, the per-QC figure comes straight from queryPlanpQC as a float, so
        // the attribute below renders as text such as 3.0.
        float disposePerQC = hwl.queryPlanpQC(planId);
        // A failed statistics query is printed and rethrown, so no empty result is shown as data.
        try
        {
            pageViewObject = hwl.planQcStatistics(form.getPer(), form.getCur(), planId, role);
        }
        catch(Exception e)
        {
            System.out.println(e.getLocalizedMessage());
            throw e;
        }
        // planDays and nowDays go out as Integer objects, while disposePerQC goes out as a String.
        request.setAttribute("planDays", new Integer(sumDays));
        request.setAttribute("nowDays", new Integer(passDays));
        request.setAttribute("alarmLine", form.getAlarmLine());
        request.setAttribute("disposePerQC", (new StringBuilder(String.valueOf(disposePerQC))).toString());
        request.setAttribute("pageViewObject", pageViewObject);
        request.setAttribute("role", role);
        request.setAttribute("planId", planId);
        request.setAttribute("planName", plan.getPlanName());
        return mapping.findForward("planQcStatistics");
    }

    public ActionForward todayResultList(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        WorkloadForm form = (WorkloadForm)actionForm;
        HibernateWorkload hwl = (HibernateWorkload)DefaultBeanFactory.getBean("HibernateWorkload");
        // The flag is set before disposeList and cleared on both the normal path and the failing
        // path.
        form.setToday(true);
        PageViewObject pageViewObject = new PageViewObject();
        // Errors from disposeList are printed and passed on once the flag is cleared, so no empty
        // list is shown as data.
        try
        {
            pageViewObject = hwl.disposeList(form);
        }
        catch(Exception e)
        {
            System.out.println(e.getLocalizedMessage());
            form.setToday(false);
            throw e;
        }
        form.setToday(false);
        HibernatePlan hibernatePlan = (HibernatePlan)DefaultBeanFactory.getBean("HibernatePlan");
        // The plan lookup runs after the list. A null plan leaves planName unset while the list is
        // still shown.
        TblQcPlan plan = hibernatePlan.queryPlanByID(form.getPlanId());
        if(plan != null)
            request.setAttribute("planName", plan.getPlanName());
        request.setAttribute("pageViewObject", pageViewObject);
        request.setAttribute("planId", form.getPlanId());
        return mapping.findForward("resultList");
    }

    public ActionForward resultList(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        WorkloadForm form = (WorkloadForm)actionForm;
        HibernateWorkload hwl = (HibernateWorkload)DefaultBeanFactory.getBean("HibernateWorkload");
        PageViewObject pageViewObject = new PageViewObject();
        // Everything sits in one try block. Any failure is printed and rethrown instead of
        // forwarding to resultList.
        try
        {
            // This handler does not touch today, so disposeList sees whatever value the form
            // already holds.
            pageViewObject = hwl.disposeList(form);
            System.out.println((new StringBuilder("size = ")).append(pageViewObject.getRowList().size()).toString());
            System.out.println((new StringBuilder("planId = ")).append(form.getPlanId()).toString());
            request.setAttribute("pageViewObject", pageViewObject);
            HibernatePlan hibernatePlan = (HibernatePlan)DefaultBeanFactory.getBean("HibernatePlan");
            TblQcPlan plan = hibernatePlan.queryPlanByID(form.getPlanId());
            System.out.println((new StringBuilder("plan = ")).append(plan).toString());
            if(plan != null)
                request.setAttribute("planName", plan.getPlanName());
        }
        catch(Exception e)
        {
            System.out.println(e.getLocalizedMessage());
            throw e;
        }
        return mapping.findForward("resultList");
    }

    /**
     * 查询质检方案所有试卷列表信息
     */
    public ActionForward getPlanAllQualityPaperList(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
    	WorkloadForm workloadForm=(WorkloadForm)actionForm;
    	
    	// If the bean is missing, pageViewObject stays null, no attribute is set and the list view
    	// is still forwarded to.
    	HibernateWorkload hwl=(HibernateWorkload)DefaultBeanFactory.getBean("HibernateWorkload");
    	PageViewObject pageViewObject= null;
    	if(hwl!=null)
    	{
    		try {
				pageViewObject=hwl.getPlanAllQualityPaperPageViewObj(workloadForm);
			}
    		catch (Exception e) {
				System.out.println(e.getLocalizedMessage());
				return mapping.findForward("errors");				
			}
    	}
    	System.out.println("pageViewObject = "+pageViewObject);
    	if(pageViewObject!=null)
    	{    		
    		request.setAttribute("pageViewObject", pageViewObject);    		
    	}
    	System.out.println("****");
        return mapping.findForward("planAllQualityPaperList");
    }
    /**
     * One Timer held by this action instance, used by dayWorkInPlan and queryPlanQcStatistics for
     * working-day counts.
     */
    Timer ti = new Timer();
}
