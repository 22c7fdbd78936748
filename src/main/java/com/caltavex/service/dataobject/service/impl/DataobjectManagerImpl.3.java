package com.caltavex.service.dataobject.service.impl;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dataobject.service.DataobjectBO;
import com.caltavex.service.dataobject.service.DataobjectItemBO;
import com.caltavex.service.dataobject.service.DataobjectManager;
import com.caltavex.service.dataobject.util.Constants;
import com.caltavex.service.dictionary.DictionaryUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class DataobjectManagerImpl implements DataobjectManager {

    private DataobjectBO dataobjectBO;
    private DataobjectItemBO dataobjectItemBO;

    private String genOtherHTML(String name,String type,String value,Map propMap,Map eventMap,String id){
        Map elementInfo = new HashMap();
        elementInfo.put("name",name);
        elementInfo.put("type",type);
        elementInfo.put("value",value);
        elementInfo.put("properties",propMap);
        elementInfo.put("events",eventMap);
        if(id == null || id.length()<=0 || "null".equals(id)){
            elementInfo.put("id",name);
        }else{
            elementInfo.put("id",id);
        }
        return genElementHtml(elementInfo);
    }

    private String genSelectHTML(String name,Map dic,String value,Map propMap,Map eventMap,String isNull){
        Map elementInfo = new HashMap();
        elementInfo.put("name",name);
        elementInfo.put("id",name);
        elementInfo.put("type","SELECT");
        elementInfo.put("dic",dic);
        elementInfo.put("value",value);
        elementInfo.put("properties",propMap);
        elementInfo.put("events",eventMap);
        elementInfo.put("isNull",isNull);

        return genElementHtml(elementInfo);
    }

    private String genOtherHTML(String name,String type,String value,Map propMap,Map eventMap){
        Map elementInfo = new HashMap();
        elementInfo.put("name",name);
        elementInfo.put("id",name);
        elementInfo.put("type",type);
        elementInfo.put("value",value);
        elementInfo.put("properties",propMap);
        elementInfo.put("events",eventMap);
        return genElementHtml(elementInfo);
    }

    public List getUniqueItem(String dataobject) {
        return dataobjectItemBO.getUniqueItem(dataobject);
    }

    public List getObjects(String sql) {
        return dataobjectBO.getObjects(sql);
    }

    /**
     * 取得数据对象的查询条件项
     * @param dataobject 数据对象
     * @param isValid 是否有效
     * @return 查询条件项列表
     */
    public List getScondItems(String dataobject, String isValid) {
        return dataobjectItemBO.getScondItems(dataobject,isValid);
    }

    public List getRefField(String dataobject) {
        return dataobjectBO.getRefField(dataobject);
    }

    public String getScondHTML(DataobjectInfo info, Map valueMap) {
        if (info == null) return null;

        List refFields = this.getRefField(info.getDataobjectId());
        List items = info.getScondItems();
        //判断是否有数据项
        if (items != null && items.size() > 0) {

            StringBuffer modifyHTML = new StringBuffer();
            modifyHTML.append(getSearcherHTML());

            //用来标记td的生成
            int tdCount = 0;

            for (int i = 0; i < items.size(); i++) {
                DataobjectItem item = (DataobjectItem) items.get(i);

                String objectId = item.getObjectId();
                String viewType = item.getViewType();
                String itemType = item.getItemType();
                String fieldName = item.getFieldName();

                if(refFields!=null&& refFields.contains(fieldName)) continue;

                String codeType = item.getCodeType();
                String condOper = item.getCondOper();
                String value = null;

                if(valueMap!=null) value = StringUtil.killNull(valueMap.get(fieldName));

                //若是第一个查询项目或者处于td的偶数位置,则生成数据项
                if (tdCount == 0 || (tdCount % 2 == 0)) {
                    modifyHTML.append("<tr>\n");
                    //生成数据项与表格内容的间隔td
                    modifyHTML.append("<td width=\"5%\" height=\"18\"> </td>\n");
                }

                //生成数据项对应的td
                modifyHTML.append("<td height=\"18\" width=\"15%\" align=\"right\" >").append(item.getItemName()).append("：</td>\n");
                //生成数据项值的td
                modifyHTML.append("<td height=\"18\" width=\"25%\" align=\"left\" >\n");

                if (Constants.VIEWTYPE_STRING.equals(viewType)) {

                    if(Constants.VALIDATOR_DATE.equals(itemType)){//日期
                        if(value!=null&&value.length()>0){
                            modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                            modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
                            Map proMap = new HashMap();
                            proMap.put("readonly","true");
                            modifyHTML.append(genOtherHTML("condValue","TEXT",value,proMap,null,fieldName));
                        }else{
                            Map proMap = new HashMap();
                            proMap.put("style","width:30%");
                            modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                            modifyHTML.append(genOtherHTML("condOper","HIDDEN",">=",null,null));
                            modifyHTML.append(genOtherHTML("condValue","DATE",null,proMap,null,fieldName+"_f"));
                            modifyHTML.append("至");
                            modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                            modifyHTML.append(genOtherHTML("condOper","HIDDEN","<=",null,null));
                            modifyHTML.append(genOtherHTML("condValue","DATE",null,proMap,null,fieldName+"_l"));
                        }
                    }else if(Constants.VALIDATOR_TIME.equals(itemType)){//时间
                        if(value!=null&&value.length()>0){
                            modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                            modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
                            Map proMap = new HashMap();
                            proMap.put("readonly","true");
                            modifyHTML.append(genOtherHTML("condValue","TEXT",value,proMap,null,fieldName));
                        }else{
                            Map proMap = new HashMap();
                            proMap.put("style","width:30%");
                            modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                            modifyHTML.append(genOtherHTML("condOper","HIDDEN",">=",null,null));
                            modifyHTML.append(genOtherHTML("condValue","TIME",null,proMap,null,fieldName+"_f"));
                            modifyHTML.append("至");
                            modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                            modifyHTML.append(genOtherHTML("condOper","HIDDEN","<=",null,null));
                            modifyHTML.append(genOtherHTML("condValue","TIME",null,proMap,null,fieldName+"_l"));

                        }
                    }else{ //字符串
                        modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                        modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
                        if(value!=null&&value.length()>0){
                            Map proMap = new HashMap();
                            proMap.put("readonly","true");
                            modifyHTML.append(genOtherHTML("condValue","TEXT",value,proMap,null,fieldName));
                        }else{
                            modifyHTML.append(genOtherHTML("condValue","TEXT",null,null,null,fieldName));
                        }
                    }

                } else if(Constants.VIEWTYPE_ENUM.equals(viewType)){
                    Map codeMap = null;
                    if (codeType != null) {
                        codeMap = DictionaryUtil.getMap(codeType);
                        modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                        modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
                        if(value!=null&&value.length()>0){
                            modifyHTML.append(genOtherHTML("condValue","HIDDEN",value,null,null,fieldName));
                            Map proMap = new HashMap();
                            proMap.put("disabled","true");
                            modifyHTML.append(genSelectHTML("condValue_view",codeMap,value,proMap,null,"1"));
                        }else{
                            modifyHTML.append(genSelectHTML("condValue",codeMap,"",null,null,"1",fieldName));
                        }
                    } 
                } else if(Constants.VIEWTYPE_SEARCH.equals(viewType)){
                    //数据项标识
                    modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                    //比较符
                    modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
                    Map proMap = new HashMap();
                    proMap.put("readonly","true");
                    //显示
                    if(value!=null&&value.length()>0){
                        modifyHTML.append(genOtherHTML("condValue","HIDDEN",value,null,null,fieldName));
                        modifyHTML.append(genOtherHTML("condValue_view","TEXT",value,proMap,null,fieldName+"_view"));
                    }else{//查询条件为空
                        modifyHTML.append(genOtherHTML("condValue","HIDDEN",value,null,null,fieldName));
                        modifyHTML.append(genOtherHTML("condValue_view","TEXT",value,proMap,null,fieldName+"_view"));
                        modifyHTML.append("<input type=\"button\" class=\"button_style\" name=\"selCCCode_value\"" +
                                          " value=\"&nbsp;...&nbsp;\" style=\"width:30px;cursor:hand\" onclick=\"toSearchByUrl('")
                                .append(fieldName).append("','").append(item.getSearchPage()).append("');\"/>\n");
                    }
                } else if(Constants.VIEWTYPE_TREE.equals(viewType)){
                    Map codeMap = null;
                    String cascadeItemField = item.getCascadeItem();

                    if (codeType != null && (cascadeItemField == null || cascadeItemField.length() <= 0 || "null".equals(cascadeItemField))) {
                        codeMap = this.getTreeCodeFirst(codeType);
                    } else if (cascadeItemField != null && cascadeItemField.length() > 0 && !"null".equals(cascadeItemField)) {

                        DataobjectItem cascadeItem = info.getItemByField(cascadeItemField,info.getItems());
                        String pCodeType = cascadeItem!=null ? cascadeItem.getCodeType() : null;
                        String pCode = StringUtil.killNull(valueMap!=null?valueMap.get(cascadeItemField):null);

                        codeMap = this.getTreeCodeChildren(pCodeType,pCode,codeType);
                    }
                    if(codeMap==null){
                        codeMap = new HashMap();

                        if(value!=null&& value.length()>0&&!"null".equals(value))
                           codeMap.put(value,value);
                    }
                       
                    modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                    modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
                    if(value!=null&&value.length()>0){
                        modifyHTML.append(genOtherHTML("condValue","HIDDEN",value,null,null,fieldName));
                        Map proMap = new HashMap();
                        proMap.put("disabled","true");
                        modifyHTML.append(genSelectHTML("condValue_view",codeMap,value,proMap,null,"1"));
                    }else{
                        Map eventMap = new HashMap();
                        String eventStr = new StringBuilder("changeSCondCascade('").append(info.getDataobjectId()).append("','").
                                          append(item.getFieldName()).append("',null)").toString();
                        eventMap.put("onchange",eventStr);

                        modifyHTML.append(genSelectHTML("condValue",codeMap,"",null,eventMap,"1",fieldName));
                    }
                } else if(Constants.VIEWTYPE_INTEGER.equals(viewType)||Constants.VIEWTYPE_NUMBER.equals(viewType)){
                    modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                    modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
                    if(value!=null&&value.length()>0){
                        Map proMap = new HashMap();
                        proMap.put("readonly","true");
                        modifyHTML.append(genOtherHTML("condValue","TEXT",value,proMap,null,fieldName));
                    }else{
                        modifyHTML.append(genOtherHTML("condValue","TEXT",null,null,null,fieldName));
                    }
                } else if(Constants.VIEWTYPE_DATE.equals(viewType)) {
                    if(value!=null&&value.length()>0){
                        modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                        modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
                        Map proMap = new HashMap();
                        proMap.put("readonly","true");
                        modifyHTML.append(genOtherHTML("condValue","TEXT",value,proMap,null,fieldName));
                    }else {
                        Map proMap = new HashMap();
                        proMap.put("style","width:30%");
                        modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                        modifyHTML.append(genOtherHTML("condOper","HIDDEN",">=",null,null));
                        modifyHTML.append(genOtherHTML("condValue","DATE",null,proMap,null,fieldName+"_f"));
                        modifyHTML.append("至");
                        modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                        modifyHTML.append(genOtherHTML("condOper","HIDDEN","<=",null,null));
                        modifyHTML.append(genOtherHTML("condValue","DATE",null,proMap,null,fieldName+"_l"));

                    }
                }else{
                    modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                    modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
                    if(value!=null&&value.length()>0){
                        Map proMap = new HashMap();
                        proMap.put("readonly","true");
                        modifyHTML.append(genOtherHTML("condValue","TEXT",value,proMap,null,fieldName));
                    }else{
                        modifyHTML.append(genOtherHTML("condValue","TEXT",null,null,null,fieldName));
                    }
                }

                //td标签结束
                modifyHTML.append("</td>\n");
                if (tdCount != 0 && tdCount % 2 != 0) {          //处于td的奇数位置,为行中最后一项
                    //行的结束
                    modifyHTML.append("</tr>\r\n");
                } else if (i == items.size() - 1) {    //如果是最后一个元素
                    //增加两个空白的td标签
                    modifyHTML.append("<td class=\"t_15\">&nbsp;</td><td class=\"t_35\">&nbsp;</td>\n");
                    //行的结束
                    modifyHTML.append("</tr>\r\n");
                }
                tdCount++;
            }
            return modifyHTML.toString();
        } else {
            return null;
        }
    }

    /**
     * 根据非固定的数据对象信息取得信息展现的页面HTML代码
     * @param info 数据对象信息
     * @param valueMap   数据项对应的值
     * @return 页面展现的HTML代码
     */
    public String getObjectInfoHTML4NF(DataobjectInfo info, Map valueMap) {
        if (info == null || info.getItems() == null || info.getItems().size() <= 0) return null;

        //把列的信息放入
        StringBuffer modifyHTML = new StringBuffer();
        List items = info.getItems();

        //用来标记td的生成
        int tdCount = 0;

        for (int i = 0; i < items.size(); i++) {

            DataobjectItem item = (DataobjectItem) items.get(i);
            String viewType = item.getViewType();
            String fieldName = item.getFieldName();
            String itemAccess = item.getItemAccess();
            String codeType = item.getCodeType();

            String value = null;
            if(valueMap!=null)  value = StringUtil.killNull(valueMap.get(fieldName));

            boolean blankDefault = false;
            if (value == null || value.length() <= 0 || "null".equals(value)) {
                value = item.getDefaultValue();
                blankDefault = "null".equals(value);
                value = blankDefault ? "&nbsp;" : StringUtils.trimToEmpty(value);//默认值为"null"时显示&nbsp;
            }
            String htmlValue = blankDefault ? value : StringEscapeUtils.escapeHtml(value);

            Map propMap = getCheckPropMap(item);//取得和校验相关的html属性

            if(Constants.ACCESS_INVISIBLE.equals(itemAccess)){  //不可见的数据域直接用隐藏域
                modifyHTML.append(genOtherHTML(fieldName,"HIDDEN",value,propMap,null));
            }else{
                //若是第一个查询项目或者处于td的偶数位置,则生成数据项
                if (tdCount == 0 || (tdCount % 2 == 0)) {
                    modifyHTML.append("<tr>\n");
                }

                //生成td放置数据项的名称
                modifyHTML.append("<td class=\"t_15\">").append(item.getItemName()).append("：</td>\n");

                //生成数据项值的td
                modifyHTML.append("<td class=\"t_35\">\r\n");

                if(Constants.VIEWTYPE_INTEGER.equals(viewType)||Constants.VIEWTYPE_NUMBER.equals(viewType)||Constants.VIEWTYPE_DATE.equals(viewType)){
                    modifyHTML.append(htmlValue);
                }else if(Constants.VIEWTYPE_ENUM.equals(viewType)||Constants.VIEWTYPE_TREE.equals(viewType)){
                    if(codeType!=null&&value!=null&&value.length()>0&&!"null".equals(value)){
                        modifyHTML.append(StringEscapeUtils.escapeHtml(DictionaryUtil.getNameOrCode(codeType,value)));
                    }else{
                        modifyHTML.append(StringUtil.killNull(htmlValue));
                    }
                }else if(Constants.VIEWTYPE_STRING.equals(viewType)||Constants.VIEWTYPE_SEARCH.equals(viewType)||Constants.VIEWTYPE_MACRO.equals(viewType)){
                    if(codeType!=null&&value!=null&&value.length()>0&&!"null".equals(value)){
                        if(!"user".equals(codeType)){
                            modifyHTML.append(StringEscapeUtils.escapeHtml(DictionaryUtil.getNameOrCode(codeType,value))).append("[").append(htmlValue).append("]");
                        }else{
                            modifyHTML.append(StringEscapeUtils.escapeHtml(DictionaryUtil.getNameOrCode(codeType,value)));
                        }
                    }else{
                        modifyHTML.append(StringUtil.killNull(htmlValue));
                    }
                }else{
                    modifyHTML.append(StringUtil.killNull(htmlValue));
                }

                //生成数据项值的td结束
                modifyHTML.append("</td>\n");
                if (tdCount != 0 && tdCount % 2 != 0) {          //处于td的奇数位置,为行中最后一项
                    modifyHTML.append("</tr>\r\n");      //结束行
                } else if (i == items.size() - 1) {    //如果是最后一个元素
                    //增加两个空白的td标签
                    modifyHTML.append("<td class=\"t_15\">&nbsp;</td><td class=\"t_35\">&nbsp;</td>\n");
                    //行的结束
                    modifyHTML.append("</tr>\r\n");
                }
                tdCount++;
            }
        }
        return modifyHTML.toString();
    }

    /**
     * 根据对象类型得到对象属性与自定义关系联系页面展现的HTML代码
     *
     * @param info    数据对象的信息
     * @param valueMap 数据项对应的值
     * @param colNum    每行列的个数
     * @return 页面展现的HTML代码
     */
    public String getDynaObjectInfoHTML(DataobjectInfo info, Map valueMap, int colNum){
        if(info ==null)   return null;

        String objectType = info.getDataobject().getObjectType();
        String modifyHTML = getDynaObjectInfoHTML(info,valueMap,objectType+".",Constants.CODE_SCOPE_ALL,colNum);
        return modifyHTML;
    }
}
