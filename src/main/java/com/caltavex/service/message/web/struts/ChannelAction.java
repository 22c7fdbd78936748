/*
 * Struts dispatch handlers that create, update, delete and search channel records. Each handler
 * reads raw request parameters, builds either a Channel or an HQL query string, and passes it to
 * the ChannelManager bean, which it looks up by name from the container. It then chooses a
 * forward. The add and update handlers copy the same five fields into a new Channel, and update
 * also sets the id. The two search handlers build the same filtered query: one lists every match,
 * and the other returns one page sized by the pageArgument bean.
 */
package com.caltavex.service.message.web.struts;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.message.model.Channel;
import com.caltavex.service.message.service.ChannelManager;
import com.caltavex.service.system.web.PageArgument;
import com.caltavex.service.system.web.ToFormQueryCondition;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.LongConverter;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ChannelAction extends DispatchActionSupport {
	
	/**
	 * The only use is the debug trace in updateChannel.
	 */
	private final Log log = LogFactory.getLog(ChannelAction.class);

	static {
		// Registers a Long converter with a null default for commons-beanutils, so a value that
		// cannot be converted to Long becomes null instead of raising an error. The registration
		// is static, so once this class loads it applies to every ConvertUtils caller in the
		// process.
		ConvertUtils.register(new LongConverter(null), Long.class);
	}

	/**
	 * 新增渠道
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
    public ActionForward addChannel(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response)
        throws Exception {
        // Every field comes straight from a request parameter through killNull, and the ActionForm
        // argument is not used.
        String channelName = StringUtil.killNull(request.getParameter("channelname"));
        String channelSource = StringUtil.killNull(request.getParameter("channelsource"));
        String description = StringUtil.killNull(request.getParameter("description"));
        String viewMode = StringUtil.killNull(request.getParameter("viewMode"));
        String channelType= StringUtil.killNull(request.getParameter("channelType"));
        // The manager is looked up by bean name on each call rather than held in a field.
        ChannelManager channelManager = (ChannelManager) getBean("message.channelManager");
        Channel channel = new Channel();
        channel.setChannelname(channelName);
        channel.setChannelsource(channelSource);
        channel.setDescription(description);
        channel.setViewMode(viewMode);
        channel.setChannelType(channelType);
        // No channelid is set on the channel before it is passed to the manager.
        channelManager.addChannel(channel);

        return mapping.findForward("security.ok");
    }

    /**
     * 删除渠道
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward deleteChannel(ActionMapping mapping, ActionForm form,
	            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The id stays a String and is passed to the manager without being parsed.
        String channelPara = StringUtil.killNull(request.getParameter("channelid"));
        String channelID = channelPara;

        ChannelManager channelManager = (ChannelManager) getBean("message.channelManager");
        channelManager.deleteChannel(channelID);

        // Returns a forward derived from the request, not the fixed security.ok mapping that add
        // and update use.
        return ToFormQueryCondition.getForwardQueryCondition(request);
    }

    /**
     * 更新渠道
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward updateChannel(ActionMapping mapping, ActionForm form,
	            HttpServletRequest request, HttpServletResponse response) throws Exception {
    	
        if (log.isDebugEnabled()) {
            log.debug("entering 'updatechannel' method...");
        }
        String channelName = StringUtil.killNull(request.getParameter("channelname"));
        String channelSource = StringUtil.killNull(request.getParameter("channelsource"));
        String description = StringUtil.killNull(request.getParameter("description"));
        String channelID = StringUtil.killNull(request.getParameter("channelid"));
        String viewMode = StringUtil.killNull(request.getParameter("viewMode"));
        String channelType= StringUtil.killNull(request.getParameter("channelType"));
        // The Channel is built the same way as in addChannel, except that the channelid parameter
        // is also copied onto it.
        Channel channel = new Channel();
        channel.setChannelname(channelName);
        channel.setChannelsource(channelSource);
        channel.setDescription(description);
        channel.setChannelid(String.valueOf(channelID));
        channel.setViewMode(viewMode);
        channel.setChannelType(channelType);
        ChannelManager channelManager = (ChannelManager) getBean("message.channelManager");
        channelManager.updateChannel(channel);
        
        return mapping.findForward("security.ok");
    }

    /**
     * 查询渠道
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward queryChannel(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response)
        throws Exception {
        String channelName = StringUtil.killNull(request.getParameter("channelname"));
        String channelSource = StringUtil.killNull(request.getParameter("channelsource"));
        String description = StringUtil.killNull(request.getParameter("description"));
        // The query starts as an unfiltered select over every Channel, so with all three filters
        // empty the whole table is returned.
        StringBuffer query = 
        	new StringBuffer("select channel from com.caltavex.service.message.model.Channel as channel ");

        if ((channelName.length() > 0) || (channelSource.length() > 0)
                || (description.length() > 0)) {
            // The where 1=1 clause lets each filter below begin with " and " whichever filters are
            // present. For example, with only channelname "ab", the query ends with: where 1=1 and
            // channel.channelname like '%ab%'.
            query.append("where 1=1");

            // quotes are doubled so user input stays inside the string literal
            if (channelName.length() > 0) {
                // This is a substring match, so the input O'Neil becomes like '%O''Neil%'.
                query.append(new StringBuilder(" and channel.channelname like '%").append(channelName.replace("'", "''")).
                    append("%'").toString());
            }

            // Filters are joined with and, so a row must match every non-empty field.
            if (channelSource.length() > 0) {
                query.append(new StringBuilder(" and channel.channelsource like '%").append(channelSource.replace("'", "''")).
                    append("%'").toString());
            }

            if (description.length() > 0) {
                query.append(new StringBuilder(" and channel.description like '%").append(description.replace("'", "''")).
                    append("%'").toString());
            }
        }

        ChannelManager channelManager = (ChannelManager) this.getBean("message.channelManager");
        List list = channelManager.queryChannel(query.toString());
        // The full list reaches the view under the attribute "channel", while the paging variant
        // uses "voResult". Both render through channel_search_list.
        request.setAttribute("channel", list);

        return mapping.findForward("channel_search_list");
    }

    /**
     * 分页查询渠道
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward queryChannelPaging(ActionMapping mapping,
        ActionForm form, HttpServletRequest request,
        HttpServletResponse response)
        throws Exception {
        String channelName = StringUtil.killNull(request.getParameter("channelname"));
        String channelSource = StringUtil.killNull(request.getParameter("channelsource"));
        String description = StringUtil.killNull(request.getParameter("description"));
        StringUtil.killNull(request.getParameter("searchQuery"));
        String begin = StringUtil.killNull(request.getParameter("beginpage"));
        PageArgument pageManager = (PageArgument) this.getBean("pageArgument");

        // The zero is only a placeholder, because both branches below overwrite it.
        int beginpage = 0;

        // A missing beginpage falls back to the configured start page. A non-numeric one makes
        // parseInt throw NumberFormatException out of the handler.
        if((begin == null) || (begin.length() == 0)){
            beginpage = pageManager.getBeginPage();
        } else {
            beginpage = Integer.parseInt(begin);
        }
        // Page size always comes from the pageArgument bean and cannot be set by the request.
        int pagesize = pageManager.getPageSize();
        // The query is built the same way as in queryChannel, so any change to the filters has to
        // be made in both places.
        StringBuffer query = new StringBuffer("select channel from com.caltavex.service.message.model.Channel as channel ");

        if ((channelName.length() > 0) || (channelSource.length() > 0)
                || (description.length() > 0)) {
            query.append("where 1=1");

            // quotes are doubled so user input stays inside the string literal
            if (channelName.length() > 0) {
                query.append(new StringBuilder(" and channel.channelname like '%").append(channelName.replace("'", "''")).
                    append("%'").toString());
            }

            if (channelSource.length() > 0) {
                query.append(new StringBuilder(" and channel.channelsource like '%").append(channelSource.replace("'", "''")).
                    append("%'").toString());
            }

            if (description.length() > 0) {
                query.append(new StringBuilder(" and channel.description like '%").append(description.replace("'", "''")).
                    append("%'").toString());
            }
        }

        ChannelManager channelManager = (ChannelManager) this.getBean("message.channelManager");
        // The begin page and page size are passed unchanged, and getPageResult decides how they
        // map to rows.
        VOResult vo = channelManager.getPageResult(query.toString(),
                beginpage, pagesize);
        request.setAttribute("voResult", vo);

        return mapping.findForward("channel_search_list");
    }

	@Override
	public ActionForward execDefault(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The default dispatch returns no forward.
		return null;
	}
}
