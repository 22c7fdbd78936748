/*
 * Builds HTML fragments as strings. It makes select options from a Map or from a list of DicItem,
 * and an image button whose onclick opens a task window for a service or media item. Text placed
 * in single-quoted attributes and in element bodies goes through escapeHtmlText, and ids placed
 * inside the onclick script go through escapeScriptValue.
 */
package com.caltavex.ecallcenter.hollycc.util;

import com.caltavex.service.dictionary.self.DicItem;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 将某个数据源以html options的形式展现出来.
 */
public class HtmlGenerator
{
	
	/**
	 * 转换特殊符号（replaceAll 的结果未被使用，原字符串被原样返回）
	 * @param str 原字符串
	 * @return 原字符串
	 */
	public static String escapeSymbol(String str){
		str.replaceAll("^"+"'"+"/g", "’");
		return str;
	}

	/**
	 * escapeHtml leaves the apostrophe as is. Output goes inside single-quoted attributes, so '
	 * becomes &#39;.
	 */
	private static String escapeHtmlText(String str){
		return StringUtils.replace(StringEscapeUtils.escapeHtml(str), "'", "&#39;");
	}

	/**
	 * Order matters. The value sits in a JavaScript string inside an HTML attribute, and the
	 * browser decodes the HTML before running the script. So the JavaScript escape comes first and
	 * the HTML escape second, e.g. ' becomes \' and then \&#39;.
	 */
	private static String escapeScriptValue(String str){
		return escapeHtmlText(StringEscapeUtils.escapeJavaScript(str));
	}
	
    /**
     * 将Map里反映到Option List,Map的键值将作为option tag的value,Map的值将作为option tag的字串
     * @param options Map
     * @param defaultKey 第一个被选中的key
     * @param insertFirstElement 是否需要插入第一个空的值
     * @return html
     */
    public static String getSelecteFromMap(Map options, String defaultKey,
            boolean insertFirstElement)
    {
        // Options come out in the map's own iteration order. For example, key "01" with value
        // "Beijing" and defaultKey "01" gives <option value='01' selected>Beijing</option>; a key
        // that is not selected gives <option value='01' >Beijing</option>.
        StringBuffer sb = new StringBuffer();

        //add empty element
        if (insertFirstElement)
        {
            // This empty entry is never marked selected, even when defaultKey is "", because only
            // map keys are compared.
            sb.append("<option value=''>--</option>");
        }
        
        // A null map gives only the optional empty entry, or "".
        if (options != null)
        {
            Iterator iter = options.keySet().iterator();
            String key;
            Object value;
            while ( iter.hasNext() )
            {
                // The cast throws ClassCastException for a key that is not a String, and a null
                // key throws NullPointerException at key.equals below.
                key = (String)iter.next();
                value = options.get(key);
                sb.append("<option value='");
                sb.append(escapeHtmlText(StringUtils.trimToEmpty(key))).append("' ");
                // Selection matches either the key as given or the trimmed key that is written out.
                // Key " A " with defaultKey "A" is written as value 'A' and marked selected.
                if ( key.equals(defaultKey) || StringUtils.trimToEmpty(key).equals(defaultKey) )
                {
                    sb.append("selected");
                }
                // A null value throws NullPointerException on toString. The value text is trimmed
                // and escaped before it becomes the option label.
                sb.append(">").append(escapeHtmlText(StringUtils.trimToEmpty(value.toString())));
                sb.append("</option>");
            }    
        }
        
        return sb.toString();
    }
    

    /**
     * 将DicItem列表反映到Option List,code作为value,name作为字串
     * @param dicItemList DicItem List
     * @param defaultKey 第一个被选中的key
     * @param insertFirstElement 是否需要插入第一个空的值
     * @return html
     */
    public static String getSelectFromDicItemList(List dicItemList,
            String defaultKey,
            boolean insertFirstElement)
    {
        // Uses the same markup and selection rule as getSelecteFromMap, but in list order, with
        // each item's code as the value and its name as the text.
        StringBuffer sb = new StringBuffer();

        //add empty element
        if (insertFirstElement)
        {
            sb.append("<option value=''>--</option>");
        }
        
        String key, value;

        if ( dicItemList != null)
        {
            DicItem dicItem;
            for ( int i=0; i<dicItemList.size(); i++ )
            {
                // Every element must be a DicItem. A null code throws at key.equals, while a null
                // name becomes empty text through trimToEmpty.
                dicItem = (DicItem)dicItemList.get(i);
                key = dicItem.getCode();
                value = dicItem.getName();
                sb.append("<option value='");
                sb.append(escapeHtmlText(StringUtils.trimToEmpty(key))).append("' ");
                if ( key.equals(defaultKey) || StringUtils.trimToEmpty(key).equals(defaultKey) )
                {
                    sb.append("selected");
                }
                sb.append(">").append(escapeHtmlText(StringUtils.trimToEmpty(value)));
                sb.append("</option>");                
            }    
        }
        
        return sb.toString();
    }   
    
    /**
     * 获取处理按钮的HTML
     */
	public static String getDealStr(String serviceStatus, String taskType, String serviceId, String taskId){
			
		// Returns an empty string unless serviceStatus equals the configured dealing status and
		// taskType equals one of four configured task types. Call-in and call-out tasks put
		// serviceId in the URL; media-in and media-out tasks put taskId there. serviceStatus and
		// taskType must not be null, because equals is called on them.
		StringBuffer sb = new StringBuffer("");
		
        if ( serviceStatus.equals(ConstantConfig.getProperty("CC_DEALSTATUS_DEALING")) ) {            	        	
        	
        	if ( taskType.equals(ConstantConfig.getProperty("CC_SERVICETASKTYPE_CALLIN")) )
        	{    
        		// The onclick value is double-quoted and holds single-quoted script strings, so
        		// the id has to stay inside the url string. A serviceId of 1001 gives url
        		// /hollycc/service/serviceAction.do?method=callInServiceDeal&serviceId=1001.
        		sb.append("<img src='../../ui/images/dodeal.gif' border='0' alt='处理'")
            	.append("style='cursor:hand' onclick=\"javascript:context.tm.popupTask")
            	.append("({url: '/hollycc/service/serviceAction.do?method=callInServiceDeal")
            	.append("&serviceId=").append(escapeScriptValue(serviceId))
    			.append("',imageName: 'hollycc.call.in.deal', desktop: context.desktop,")
    			.append("reloadWin:window}, {label: '服务请求', alt: '处理服务请求', icon:")
    			.append("'ui/images/menu_icon.gif'}, false,true)\">");
        	}
        	else if (taskType.equals(ConstantConfig.getProperty("CC_SERVICETASKTYPE_CALLOUT")))
        	{    	        	        	        	        	
        		// Matches the call-in button, but with the call-out action, imageName and labels.
        		sb.append("<img src='../../ui/images/dodeal.gif' border='0' alt='处理'")
            	.append("style='cursor:hand' onclick=\"javascript:context.tm.popupTask")
            	.append("({url: '/hollycc/service/serviceAction.do?method=callOutServiceDeal")
            	.append("&serviceId=").append(escapeScriptValue(serviceId))
    			.append("',imageName: 'hollycc.call.out.deal', desktop: context.desktop,")
    			.append("reloadWin:window}, {label: '主动服务', alt: '处理主动服务', icon:")
    			.append("'ui/images/menu_icon.gif'}, false,true)\">");
        	}
        	else if (taskType.equals(ConstantConfig.getProperty("CC_SERVICETASKTYPE_MEDIAIN")))
        	{    	        	        	        	        	
        		// Media tasks pass taskId in place of serviceId, with their own action path and
        		// imageName.
        		sb.append("<img src='../../ui/images/dodeal.gif' border='0' alt='处理'")
            	.append("style='cursor:hand' onclick=\"javascript:context.tm.popupTask")
            	.append("({url: '/hollycc/media/in/MediaInAction.do?method=dealMediaIn")
            	.append("&taskId=").append(escapeScriptValue(taskId))
    			.append("',imageName: 'hollycc.media.in.mediain_deal', desktop: context.desktop,")
    			.append("reloadWin:window}, {label: '服务请求', alt: '服务请求', icon:")
    			.append("'ui/images/menu_icon.gif'}, false,true)\">");
        	}        	
        	else if (taskType.equals(ConstantConfig.getProperty("CC_SERVICETASKTYPE_MEDIAOUT")))
        	{    	        	        	        	        	
        		// Matches the media-in button, but with the media-out action, imageName and
        		// labels.
        		sb.append("<img src='../../ui/images/dodeal.gif' border='0' alt='处理'")
            	.append("style='cursor:hand' onclick=\"javascript:context.tm.popupTask")
            	.append("({url: '/hollycc/media/out/MediaOutAction.do?method=dealMediaOut")
            	.append("&taskId=").append(escapeScriptValue(taskId))
    			.append("',imageName: 'hollycc.media.out.mediaout_deal', desktop: context.desktop,")
    			.append("reloadWin:window}, {label: '主动服务', alt: '主动服务', icon:")
    			.append("'ui/images/menu_icon.gif'}, false,true)\">");
        	}
        }
        
        // Also empty when the status matches but taskType matches none of the four types.
        return sb.toString();
	}
}
