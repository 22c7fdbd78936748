<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,java.net.URLEncoder,com.caltavex.framework.dao.support.VOResult" %><%--
  The paging of a list page: page k of n, with previous and next, each sending the request's own
  parameters again (GET as a link, POST as a form) with beginpage and beginPage (the actions read
  one or the other) changed. A list page includes it with <jsp:include page="/common/pager.jsp"/>:
  it pages the VOResult that the action put in the request, or the request or session attribute
  that the parameter pagerOf names (<jsp:param name="pagerOf" value="..."/>).
--%><%
	String pagerOf = request.getParameter("pagerOf");
	Object found = null;
	if (pagerOf != null) {
		found = request.getAttribute(pagerOf);
		if (found == null && session != null) found = session.getAttribute(pagerOf);
	}
	for (Enumeration names = request.getAttributeNames(); found == null && names.hasMoreElements();) {
		Object value = request.getAttribute((String) names.nextElement());
		if (value instanceof VOResult) found = value;
	}
	if (found instanceof VOResult) {
		VOResult paged = (VOResult) found;
		int size = paged.getPageSize();
		int pages = size > 0 ? Math.max(1, (paged.getTotalRow() + size - 1) / size) : 1;
		int current = Math.min(Math.max(paged.getBeginPage(), 1), pages);
		String uri = (String) request.getAttribute("javax.servlet.forward.request_uri");
		if (uri == null) uri = request.getRequestURI();
		boolean post = "POST".equalsIgnoreCase(request.getMethod());
		StringBuffer query = new StringBuffer();
		StringBuffer fields = new StringBuffer();
		for (Iterator it = request.getParameterMap().entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			String name = (String) e.getKey();
			if (name.equals("pagerOf") || name.equals("beginpage") || name.equals("beginPage")) continue;
			String[] values = (String[]) e.getValue();
			for (int i = 0; i < values.length; i++) {
				query.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(values[i], "UTF-8")).append('&');
				fields.append("<input type=\"hidden\" name=\"").append(org.apache.commons.lang.StringEscapeUtils.escapeHtml(name))
					.append("\" value=\"").append(org.apache.commons.lang.StringEscapeUtils.escapeHtml(values[i])).append("\">");
			}
		}
		out.print("<div class=\"pager\">第 " + current + "/" + pages + " 页");
		int[] targets = {current - 1, current + 1};
		String[] labels = {"上一页", "下一页"};
		for (int i = 0; i < 2; i++) {
			if (targets[i] < 1 || targets[i] > pages) continue;
			String to = "beginpage=" + targets[i] + "&beginPage=" + targets[i];
			if (post) {
				out.print(" <form method=\"post\" action=\"" + uri + "\" style=\"display:inline\">" + fields
					+ "<input type=\"hidden\" name=\"beginpage\" value=\"" + targets[i] + "\"><input type=\"hidden\" name=\"beginPage\" value=\""
					+ targets[i] + "\"><input type=\"submit\" value=\"" + labels[i] + "\"></form>");
			} else {
				out.print(" <a href=\"" + uri + "?" + org.apache.commons.lang.StringEscapeUtils.escapeHtml(query + to) + "\">" + labels[i] + "</a>");
			}
		}
		out.print("</div>");
	}
%>
