/*
 * Struts form bean with the same properties as QCAllPlanForm: the method value, the template, area
 * and skill group IDs, and their lists. It extends ActionForm directly, so it is not a
 * QCAllPlanForm and cannot be used where one is expected. Each field is a package-access property
 * with a plain getter and setter and no validation.
 */
package com.caltavex.qcweb.plan.web;

import java.util.List;

import org.apache.struts.action.ActionForm;

public class QCPlanForm extends ActionForm
{

   String method;
   List templateList;
   String templateID;   
   String areaID;  
   List areaList;   
   String skillGroup;
   List skillGroupList; 
   
   public String getSkillGroup() {
	return skillGroup;
}
   
public void setSkillGroup(String skillGroup) {
	this.skillGroup = skillGroup;
}
   
public List getSkillGroupList() {
	return skillGroupList;
}
   
   public void setSkillGroupList(List skillGroupList) {
	this.skillGroupList = skillGroupList;
}
   

   public List getAreaList() {
	return areaList;
}

public void setAreaList(List areaList) {
	this.areaList = areaList;
}


   public String getAreaID() {
	return areaID;
}


public void setAreaID(String areaID) {
	this.areaID = areaID;
}


public String getTemplateID() 
   {
     return templateID;
   }

   public void setTemplateID(String templateID) {
     this.templateID = templateID;
   }

   public String getMethod() {
     return method;
   }


   public void setMethod(String method) {
     this.method = method;
   }

   public List getTemplateList() {
     return templateList;
   }


   public void setTemplateList(List templateList) {
     this.templateList = templateList;
   }
} // End class
