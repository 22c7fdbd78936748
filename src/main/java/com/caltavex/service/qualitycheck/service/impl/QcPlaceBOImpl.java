/*
 * Ranks scored targets for one score code: it loads matching score rows through QcScoreBO, folds
 * consecutive rows with the same purpose type and purpose index into one QcPlaceForm whose score
 * is the sum of item score times the item's base score from the QC_TEMPLET_ALL dictionary, then
 * sorts the forms with an injected comparator. Grouping relies on the query's ORDER BY keeping
 * each group's rows adjacent.
 */
package com.caltavex.service.qualitycheck.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.dictionary.extraction.DicItemMap;
import com.caltavex.service.qualitycheck.model.CCQcScore;
import com.caltavex.service.qualitycheck.service.QcPlaceBO;
import com.caltavex.service.qualitycheck.service.QcScoreBO;
import com.caltavex.service.qualitycheck.web.struts.form.QcPlaceForm;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class QcPlaceBOImpl implements QcPlaceBO {
	
	//分页最大值
	private int pageSize;
	private Comparator descComparator;
	private Comparator ascComparator;

	/**质检任务位置得分情况
	  * @param scoreCode：质检代码
	  * @param placeOrder：排序方式
	  * @param templetId：模板ID
	  * @return List
	  */
	public List placeTotalScore(String scoreCode,String placeOrder,String templetId) {
		QcScoreBO scoreBO = (QcScoreBO) DefaultBeanFactory.getBean("qcScoreBO");
		
		//通过score_code找到相应的评分记录
		List placeList = new ArrayList();
		StringBuffer hql = new StringBuffer();
		hql.append("from CCQcScore t where t.score_code ='");
		hql.append(String.valueOf(scoreCode).replace("'", "''")).append("' ");
		// An empty templetId drops the template filter, so rows of every template with this score
		// code are ranked together.
		if(!"".equals(templetId)){
			hql.append("and t.templet_id='").append(String.valueOf(templetId).replace("'", "''")).append("' ");
		}
		//根据条件：本模板，按score_cont_type,score_cont_index进行排列
		hql.append("order by t.score_cont_type,t.score_cont_index");
		List scoreList = scoreBO.queryQcScoreList(hql.toString());
		
		//进分析工作(主要是对得分的处理)
		Map map = DictionaryUtil.getDicItemMap("QC_TEMPLET_ALL");
		//具体评分值
		BigDecimal scoreSum = null;
		//评分目的编码
		String contType = null;
		//评分目的实例代码		
		String contIndex = null;
		//在整理list的时候使用
		boolean flag = true;
		//专用于保存一个VO
		QcPlaceForm voTemp = null;	
		//遍历list
		for(int i=0;i<scoreList.size();i++){
			// flag true means the current row starts a new group: its weighted score seeds the
			// running sum and a fresh form.
			if(flag){
				// Each row's template id joined with its item name must be a key in the dictionary
				// map, otherwise obj is null and obj.get throws NullPointerException.
				CCQcScore ccqs = (CCQcScore)scoreList.get(i);
				contType = ccqs.getScore_cont_type();
				contIndex = ccqs.getScore_cont_index();
				//键值为：模板主键ID＋细化项名称
				DicItemMap obj = (DicItemMap)map.get(ccqs.getTemplet_id()+ccqs.getPara_name());
				//表示值为：模板中的细化项基础分
				BigDecimal paraProp = (BigDecimal)obj.get("paraProp");
				//细化项得分＊基础分作为总得分的计算依据
				//质检结果得分=细化项得分score＊基础分paraProp
				scoreSum = ccqs.getScore().multiply(paraProp);
				//组成一个QcPlaceForm
				voTemp = getPlaceVO(ccqs);
				// Example: a first row with score 2 and base score 0.5 seeds the sum at 1.0.
				voTemp.setScore(scoreSum);
				flag=false;
			}else{
				CCQcScore ccqs = (CCQcScore)scoreList.get(i);
				// Continuing the example, a row of the same group with score 4 and base 0.25 adds
				// 1.0, giving 2.0.
				if(contType.equals(ccqs.getScore_cont_type())
						&& contIndex.equals(ccqs.getScore_cont_index())){
					//取出的评分目的编码，和评分目的类型不变,则查询所有的加和
					DicItemMap obj = (DicItemMap)map.get(ccqs.getTemplet_id()+ccqs.getPara_name());
					//表示值为：模板中的细化项基础分
					BigDecimal paraProp = (BigDecimal)obj.get("paraProp");
					//细化项得分＊基础分作为总得分的计算依据
					//质检结果得分=细化项得分score＊基础分paraProp
					scoreSum = scoreSum.add(ccqs.getScore().multiply(paraProp));
					//重新设置得分(累加)
					voTemp.setScore(scoreSum);
					flag=false;
				}else{//放入List中存起来，并重新处理当前记录
					// A group ended: store its finished form, then step i back so the loop's i++
					// revisits this row with flag true and starts the next group from it.
					placeList.add(voTemp);
					i--;
					flag=true;
				}
			}
		}
		//将最后一个元素放入最后
		if(voTemp!=null)
			placeList.add(voTemp);
		//对list进行排序
		if("desc".equals(placeOrder)){
			Collections.sort(placeList,descComparator);
		}else{
			// Any placeOrder other than exactly lowercase desc, including null, lands here.
			Collections.sort(placeList,ascComparator);
		}
		// An empty query result gives an empty list, since voTemp stays null and nothing is added.
		return placeList;
	}
	
	/**生成一个质检名次候选人对象QcPlaceForm
	 * @param qcs ：质检评分对象
	 * @return QcPlaceForm ：质检名次候选人细化项
	 */
	private QcPlaceForm getPlaceVO(CCQcScore qcs){
		// Copies the identifying fields of the group's first row; the caller sets the score.
		QcPlaceForm placeVO = new QcPlaceForm();
		placeVO.setScore_code(qcs.getScore_code());
		placeVO.setScore_cont_index(qcs.getScore_cont_index());
		placeVO.setScore_cont_type(qcs.getScore_cont_type());
		placeVO.setScore_time(qcs.getScore_time());
		placeVO.setTarget_use_id(qcs.getTarget_use_id());
		placeVO.setTemplet_id(qcs.getTemplet_id());
		placeVO.setTemplet_name(qcs.getTemplet_name());
		placeVO.setUse_id(qcs.getUse_id());		
		return placeVO;
	}

	/**
	 * @param pageSize the pageSize to set
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	/**
	 * @param descComparator the descComparator to set
	 */
	public void setDescComparator(Comparator descComparator) {
		this.descComparator = descComparator;
	}
	/**
	 * @param ascComparator the ascComparator to set
	 */
	public void setAscComparator(Comparator ascComparator) {
		this.ascComparator = ascComparator;
	}
	/**
	 * @return the pageSize
	 */
	public int getPageSize() {
		return pageSize;
	}
	/**
	 * @return the descComparator
	 */
	public Comparator getDescComparator() {
		return descComparator;
	}
	/**
	 * @return the ascComparator
	 */
	public Comparator getAscComparator() {
		return ascComparator;
	}
}
