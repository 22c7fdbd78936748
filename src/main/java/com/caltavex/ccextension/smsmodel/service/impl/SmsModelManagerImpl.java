/*
 * Implements SMS template management on top of an injected SmsModelDao, which must be set through
 * setSmsModelDao before any method runs. The query builds an HQL string from the form's non-blank
 * filter fields and hands paging to the DAO. saveSmsModel chooses between insert and update by
 * whether the template already has an id. setValid reuses saveSmsModel, so a toggle also refreshes
 * the last-modifier fields.
 */
package com.caltavex.ccextension.smsmodel.service.impl;

import com.caltavex.ccextension.smsmodel.model.TblSmsModel;
import com.caltavex.ccextension.smsmodel.persist.SmsModelDao;
import com.caltavex.ccextension.smsmodel.service.SmsModelManager;
import com.caltavex.ccextension.smsmodel.web.struts.form.SmsModelForm;
import com.caltavex.ecallcenter.hollycc.common.commonmanager.impl.CommonManagerImpl;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.exception.BusinessException;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.util.DateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 类说明: 短信模板Managerimpl
 *
 */
public class SmsModelManagerImpl extends CommonManagerImpl implements SmsModelManager{

	SmsModelDao smsModelDao;
	
	public SmsModelDao getSmsModelDao() {
		return smsModelDao;
	}
	public void setSmsModelDao(SmsModelDao smsModelDao) {
		this.smsModelDao = smsModelDao;
	}
	/**
	 * 查询所有短信模板
	 */
	public VOResult querySmsModel(HttpServletRequest req, SmsModelForm smsForm) throws BusinessException{
		TblSmsModel smsModel =  smsForm.getSmsModel();
		// 单引号转义，防止HQL注入
		String modelTitle = StringUtils.replace(smsModel.getModelTitle(), "'", "''");
		String modelType = StringUtils.replace(smsModel.getModelType(), "'", "''");
		String creator = StringUtils.replace(smsModel.getCreator(), "'", "''");
		// A missing or blank beginpage parameter defaults to page 1; a non-numeric value makes
		// parseInt throw NumberFormatException.
		String beginPageStr = req.getParameter("beginpage");
		if(beginPageStr==null || beginPageStr.trim().equals("")){
			beginPageStr="1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		// Page size comes from the CC_PAGESIZE system parameter and must parse as an int.
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
		// The 1=1 clause lets each optional filter start with "and". For example, title ab and
		// type 1 give "... where 1=1 and t.modelTitle like '%ab%' and t.modelType = '1'".
		StringBuilder stb = new StringBuilder("from TblSmsModel as t where 1=1 ");
		if(StringUtils.trimToNull(modelTitle) != null){
			stb.append(" and t.modelTitle like '%").append(modelTitle).append("%' ");
		}
		if(StringUtils.trimToNull(modelType) != null){
			stb.append(" and t.modelType = '").append(modelType).append("' ");
		}
		if(StringUtils.trimToNull(creator) != null){
			stb.append(" and t.creator = '").append(creator).append("' ");
		}
		
		return smsModelDao.findPageResult(stb.toString(), beginPage, pageSize);
	}
	/**
	 * 新增/编辑短信模板
	 */
	public void saveSmsModel(TblSmsModel smsModel){
		// A non-blank modelId means an existing row, so only the last-modifier fields are
		// refreshed before update and creator, create time and validity come from the submitted
		// object. Otherwise a new id is drawn and the template starts with isValid "0".
		if(StringUtils.trimToNull(smsModel.getModelId()) != null){
			smsModel.setLastModifier(LoginUtil.getUserId());
			smsModel.setLastModifyTime(DateUtil.getCurrentTime());
			smsModelDao.update(smsModel);
		}else{
			smsModel.setIsValid("0");
			smsModel.setModelId(IDGenerator.getNext("CC_SMSMODEL_PK"));
			smsModel.setCreator(LoginUtil.getUserId());
			smsModel.setCreateTime(DateUtil.getCurrentTime());
			smsModel.setLastModifier(LoginUtil.getUserId());
			smsModel.setLastModifyTime(DateUtil.getCurrentTime());
			smsModelDao.create(smsModel);
		}
	}
	/**
	 * 获取短信模板
	 */
	public TblSmsModel getSmsModel(String id){
		Object obj = smsModelDao.get(TblSmsModel.class, id);
		return (TblSmsModel)obj;
	}
	/**
	 * 
	 * 功能描述：<删除短信模板>
	 */
	public void deleteSmsModel(String id){
		smsModelDao.delete(TblSmsModel.class, id);
	}
	/**
	 * 设置短信模板是否有效
	 */
	public void setValid(String id){
		Object obj = smsModelDao.get(TblSmsModel.class, id);
		if(obj!=null){
			TblSmsModel model = (TblSmsModel)obj;
			// Flips "0" to "1" and any other value to "0". saveSmsModel then takes the update
			// path, because the loaded model has an id.
			model.setIsValid(model.getIsValid().equals("0") ? "1":"0");
			saveSmsModel(model);
		}
	}
}
