/*
 * Builds the running-plan overview for the logged-in checker. execDefault walks each running plan
 * and derives day counts from the plan's start and end dates through toCalendar and Timer. It
 * reads the plan's workload and checker count from its info rows, then appends computed quota and
 * progress figures to that plan's list. Each list is stored in InfoHash under its plan ID for the
 * QCPlanQuery page. getDaysBetween is a standalone inclusive day counter.
 */
package com.caltavex.qcweb.plan.web;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.qcweb.Timer;
import com.caltavex.qcweb.plan.HibernatePlan;
import com.caltavex.qcweb.plan.po.TblQcCommonInfo;
import com.caltavex.qcweb.plan.po.TblQcPlan;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class QCPlanAction extends DispatchActionSupport {   
    //将String转化为calendar对象
    public Calendar toCalendar(String str)
    {
    	// Expects the first ten characters laid out as yyyy-MM-dd; the separators at positions 4
    	// and 7 are skipped, and the time of day stays at the moment of the call. A string shorter
    	// than ten characters throws StringIndexOutOfBoundsException.
    	Calendar cal = new GregorianCalendar();
    	cal.set(Calendar.YEAR, Integer.valueOf(str.substring(0,4)).intValue());
    	// Calendar months are zero-based, so month text 03 is stored as 2.
    	cal.set(Calendar.MONTH, Integer.valueOf(str.substring(5,7)).intValue()-1);
    	cal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(str.substring(8,10)).intValue());
    	return cal;
    		
    }
    
    //求两个日期之间的天数
    public int getDaysBetween(Calendar d1, Calendar d2)
	{
	    // Starting at 1 makes the count inclusive: equal calendars give 1, and calendars exactly
	    // one day apart give 2. The loop adds days to the earlier Calendar in place until it is no
	    // longer before the later one, so a leftover part-day adds one more.
	    int count=1;
		if (d1.after(d2))
	    {
			  //swap dates so that d1 is start and d2 is end - 交换开始与结束日期
	          Calendar swap = d1;
	          d1 = d2;
	          d2 = swap;
		}
	    while( d2.after(d1)) 
		{
      	   count++;
      	   d1.add(Calendar.DAY_OF_MONTH,1);
		}
		return count;
	} 	   
   
	public ActionForward execDefault(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
	  try{
	       HibernatePlan hibernatePlan =(HibernatePlan)DefaultBeanFactory.getBean("HibernatePlan");
	       String userCode=LoginUtil.getUserId();
		   //查询进行中的抽样计划
	       List planList=hibernatePlan.queryRunningPlan(userCode);
		   //按计划ID保存每个计划的统计信息
			HashMap InfoHash=new HashMap();
			for(int i=0;i<planList.size();i++)
			{
			   TblQcPlan plan =(TblQcPlan)planList.get(i);
			   // Each info list holds TblQcCommonInfo rows, with the finished-paper count as its
			   // last element.
			   List queryList=hibernatePlan.queryUserInPlanComplexion(userCode,plan.getId());
			   System.out.println("queryList = " + queryList);
	           //下面开始算取相关的显示，为页面计算中间值
               Timer ti=new Timer(); 
               //首先求出总（抽样日期）天共数
	           int sumDays = ti.getWorkingDay(toCalendar(plan.getStartTime()), toCalendar(plan.getEndDate()));
	           System.out.println("sumDays = " + sumDays);	           
	           System.out.println("planStartTime = " + toCalendar(plan.getStartTime()).toString());
               System.out.println("nowTime = " + (new GregorianCalendar()).toString());
               //其次求出已过天数（包括今天）
               int passDays = ti.getWorkingDay(toCalendar(plan.getStartTime()),new GregorianCalendar());
			   System.out.println("passDays = " + passDays);
			   // Once the plan end has passed, elapsed days are capped at the plan length, so the
			   // expected share below never exceeds the per-checker workload.
			   if(passDays > sumDays)
				  passDays = sumDays;
			   int papers=0,qcs=0,perDay=0,perUser=0,
			       finishedPapers=0,reqPapers=0;
			   float finishedRate=0;
               // Only the rows named Quality Check Paper Workload and Quality Checker Number are
               // used; if a name repeats, the later row wins.
               for(int j=0;j<queryList.size()-1;j++)  //最后一个元素是完成数，不是TblQcCommonInfo
			   {
				   TblQcCommonInfo c=(TblQcCommonInfo)queryList.get(j);
				   if (c.getName().equals("Quality Check Paper Workload"))
					   papers=Integer.valueOf(c.getValue()).intValue();
				   if (c.getName().equals("Quality Checker Number"))
					   qcs=Integer.valueOf(c.getValue()).intValue();
			   }
			   //求出完成数
			   finishedPapers=Integer.valueOf(queryList.get(queryList.size()-1).toString()).intValue();
			   System.out.println("finishedPapers = " + finishedPapers);
			   System.out.println("papers = " + papers);
			   System.out.println("qcs = " + qcs);	           
               
			   //完成率=抽样计划需完成居总数/[抽样计划需完成的抽样条数/抽样计划规定完成抽样天数*已经抽样的天数]
			   if(papers!=0&&qcs!=0)
			   {
	               // Zero elapsed days is treated as one, so the rate below never divides by zero.
	               passDays=(passDays==0)?1:passDays;
				   // Worked in int arithmetic before being stored as a float. For example, papers
				   // 100, qcs 4, sumDays 10, passDays 5 and finishedPapers 10 give 40000/500 = 80.
				   finishedRate=(qcs*sumDays*finishedPapers*100)/(papers*passDays);
				   System.out.println("finishedRate = " + finishedRate);
			   }
			   if(qcs!=0)
			   {
				   // Workload per checker, rounded up: 100 papers over 4 checkers is 25, and over
				   // 3 checkers is 34.
				   perUser=(papers%qcs==0)?papers/qcs:(papers/qcs+1);
	               System.out.println("perUser = " + perUser);
			   }
			   if(sumDays!=0)
			   {
			      // perDay rounds perUser over the plan days upward, so 25 over 10 gives 3.
			      // reqPapers rounds up the share due by now: 25 times 5 over 10 is 12.5, which
			      // gives 13.
			      perDay=(perUser%sumDays==0)?perUser/sumDays:(perUser/sumDays+1);
			      reqPapers=(perUser*passDays%sumDays==0)?(perUser*passDays/sumDays):(perUser*passDays/sumDays+1);
		          System.out.println("perDay = " + perDay);			      
		          System.out.println("reqPapers = " + reqPapers);
			   }
			   // The page reads these by position after the finished count: perUser, perDay,
			   // reqPapers, the plan's alarm line, then the truncated rate.
			   queryList.add(new Integer(perUser));
			   queryList.add(new Integer(perDay));
			   queryList.add(new Integer(reqPapers));
			   queryList.add(new Integer(plan.getAlarmLine()));
			   queryList.add(new Integer((int)finishedRate));
			   System.out.println("属性设置完毕!");
			   
			   InfoHash.put(plan.getId(),queryList);
			}
			request.setAttribute("planList",planList);
			System.out.println(planList.size());
			request.setAttribute("InfoHash",InfoHash);
			return mapping.findForward("QCPlanQuery");
	    } catch(Exception e) {
                e.printStackTrace();
				// The exception is printed and then rethrown, so it still propagates out of the
				// handler.
				throw e;
		}
	}
}
