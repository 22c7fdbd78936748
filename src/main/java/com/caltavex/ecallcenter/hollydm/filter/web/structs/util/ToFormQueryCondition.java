/*
 * Builds URL query strings, redirect forwards and hidden form fields that carry a search page's
 * conditions from one request to the next. Every builder starts from getPublicQueryString. On a
 * first request it copies every parameter except method, the paging pairs and btn-prefixed names,
 * records each copied name as a repeated _L entry, and ends with the _T marker; on later requests
 * that carry _T it copies only the names listed in _L. The builders then append beginpage and
 * pagesize, taken from the request or from a VOResult, followed by either method or _lastMethod.
 * getLastQueryCondition stores the dispatch method under _lastMethod, and the one-argument
 * getForwardQueryCondition reads it back as method so a redirect reruns the earlier query. Names
 * and values go out UTF-8 URL encoded, and getHiddenInputsWithParams decodes them and HTML-escapes
 * them into hidden inputs.
 */
package com.caltavex.ecallcenter.hollydm.filter.web.structs.util;

import com.caltavex.framework.dao.support.VOResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForward;

/**
 * html页面的查询标签，查询条件字段的回显抽象类 <br>
 * 所有<b>查询条件</b>有关<b>请求参数</b>（<font color="red">但是不包括“method”、分页参数以及以“btn”开头的参数</font>
 * ）， <br>
 * 都会被本类遍历到， <br>
 * 都会被加到<b>回显条件</b>中或者<b>隐藏域</b>中（效果：页面中的查询条件都被回显了）。
 * 
 */
public abstract class ToFormQueryCondition {
    /**
     * 点击分页查询涉及到的参数
     */
    // 当前页码
    public static String BEGINPAGE = "beginpage";

    // 页大小
    public static String PAGESIZE = "pagesize";

    // 分配执行哪个具体方法的参数
    public static String DISPATCHACTIONPARAMETER = "method";

    /**
     * 通过规定上一次查询字段的名字来判断（当前查询字段是否为第一次查询），标记常量
     */
    // 上一次页面提交的查询条件字段的名称
    public static String LASTINFO = "_L";

    // _T：存在该参数表示查询条件已由上一次请求带回（按_L中的名称取值）
    public static String LASTTRUE = "_T";

    /**
     * 上一次执行的分配方法（method参数的值）
     */
    public static String LASTMETHOD = "_lastMethod";

    /**
     * 获取该次查询或查询返回的所有查询条件（形成字符串的形式）（包括逻辑分配参数“method”）
     * 
     * @param request
     * @return 该次查询或查询返回的所有查询条件（形成字符串的形式）（包括逻辑分配参数“method”）
     */
    public static String getQueryCondition(HttpServletRequest request) {
	// 首先获得公共查询字段
	String condition = getPublicQueryString(request);
	// condition never starts with "&" and always ends with "_T=", so each extra pair is prefixed
	// with "&", e.g. "name=Tom&_L=name&_T=" plus "&method=search".
	StringBuffer sb = new StringBuffer();

	// 处理查询中特定的查询条件字段
	// 逻辑分配参数（规定使用“method”）
	String lastMethod = request.getParameter(DISPATCHACTIONPARAMETER);
	if (lastMethod != null) {
	    sb.append("&").append(DISPATCHACTIONPARAMETER).append("=").append(encodeUrlParam(lastMethod));
	}
	return condition + sb.toString();
    }

    /**
     * 获取该次查询或查询返回的所有查询条件（形成字符串的形式）（包括逻辑分配参数“method”），voResult不参与
     * 
     * @param request
     * @param voResult
     * @return 该次查询或查询返回的所有查询条件（形成字符串的形式）（包括逻辑分配参数“method”）
     */
    public static String getQueryCondition(HttpServletRequest request, VOResult voResult) {
	// 首先获得公共查询字段
	String condition = getPublicQueryString(request);
	StringBuffer sb = new StringBuffer();

	// 处理查询中特定的查询条件字段
	// 逻辑分配参数（规定使用“method”）
	String lastMethod = request.getParameter(DISPATCHACTIONPARAMETER);
	if (lastMethod != null) {
	    sb.append("&").append(DISPATCHACTIONPARAMETER).append("=").append(encodeUrlParam(lastMethod));
	}
	return condition + sb.toString();
    }

    /**
     * 获取该次查询或查询返回的所有查询条件（形成字符串的形式），包括request中的分页信息，为了返回给下一次页面，把该次方法作为LASTMETHOD的value
     * 
     * @param request
     * @return 该次查询或查询返回的所有查询条件（形成字符串的形式），为了返回给下一次页面，把该次方法作为LASTMETHOD的value
     */
    public static String getLastQueryCondition(HttpServletRequest request) {
	// 首先获得公共查询字段
	String condition = getPublicQueryString(request);
	StringBuffer sb = new StringBuffer();

	// 处理查询中特定的查询条件字段
	// 开始页
	String beginpage = request.getParameter(BEGINPAGE);
	if (beginpage != null) {
	    sb.append("&").append(BEGINPAGE).append("=").append(encodeUrlParam(beginpage));
	}

	// 页大小
	String pagesize = request.getParameter(PAGESIZE);
	if (pagesize != null) {
	    sb.append("&").append(PAGESIZE).append("=").append(encodeUrlParam(pagesize));
	}

	// 逻辑分配参数（规定使用“method”）
	String lastMethod = request.getParameter(DISPATCHACTIONPARAMETER);
	if (lastMethod != null) {
	    // The current dispatch method goes out under _lastMethod rather than method, so the next
	    // page can pass it to getForwardQueryCondition, which turns it back into method.
	    sb.append("&").append(LASTMETHOD).append("=").append(encodeUrlParam(lastMethod));
	}
	return condition + sb.toString();
    }

    /**
     * 获取该次查询或查询返回的所有查询条件（形成字符串的形式），为了返回给下一次页面，把该次方法作为LASTMETHOD的value，包括分页信息，若voResult有值，用voResult的分页信息，否则用request的分页信息
     * 
     * @param request
     * @param voResult
     * @return 该次查询或查询返回的所有查询条件（形成字符串的形式），为了返回给下一次页面，把该次方法作为LASTMETHOD的value，包括分页信息，若voResult有值，用voResult的分页信息，否则用request的分页信息
     */
    public static String getLastQueryCondition(HttpServletRequest request, VOResult voResult) {
	// 首先获得公共查询字段
	String condition = getPublicQueryString(request);
	StringBuffer sb = new StringBuffer();

	// With a VOResult the paging values come from the result object, not the request: a result
	// reporting begin page 1 and size 20 yields "&beginpage=1&pagesize=20" whatever the request
	// sent.
	if (voResult == null) {// result为空, 分页信息取自请求参数
	    // 开始页
	    String beginpage = request.getParameter(BEGINPAGE);
	    if (beginpage != null) {
		sb.append("&").append(BEGINPAGE).append("=").append(encodeUrlParam(beginpage));
	    }
	    // 页大小
	    String pagesize = request.getParameter(PAGESIZE);
	    if (pagesize != null) {
		sb.append("&").append(PAGESIZE).append("=").append(encodeUrlParam(pagesize));
	    }
	} else {// result不为空, 传回结果vo的分页相关属性
	    // 开始页
	    String beginpage = String.valueOf(voResult.getBeginPage());
	    if (beginpage != null) {
		// Values from the VOResult are appended as their String.valueOf text without URL encoding.
		sb.append("&").append(BEGINPAGE).append("=").append(beginpage);
	    }
	    // 页大小
	    String pagesize = String.valueOf(voResult.getPageSize());
	    if (pagesize != null) {
		sb.append("&").append(PAGESIZE).append("=").append(pagesize);
	    }
	}

	// 逻辑分配参数（规定使用“method”）
	String lastMethod = request.getParameter(DISPATCHACTIONPARAMETER);
	if (lastMethod != null) {
	    sb.append("&").append(LASTMETHOD).append("=").append(encodeUrlParam(lastMethod));
	}
	return condition + sb.toString();
    }

    /**
     * 获取该次查询或查询返回的所有查询条件（形成字符串的形式），作为重定向的请求参数，再次重新请求 <br />
     * 再次执行上一次的查询方法（取自“_lastMethod”参数）
     * 
     * @param request
     * @return 重定向到当前servlet路径并带上所有查询条件的ActionForward
     * @see ActionForward
     */
    public static ActionForward getForwardQueryCondition(HttpServletRequest request) {
	// 首先获得公共查询字段
	String condition = getPublicQueryString(request);
	StringBuffer sb = new StringBuffer();

	// 处理查询中特定的查询条件字段
	// 开始页
	String beginpage = request.getParameter(BEGINPAGE);
	if (beginpage != null) {
	    sb.append("&").append(BEGINPAGE).append("=").append(encodeUrlParam(beginpage));
	}

	// 页大小
	String pagesize = request.getParameter(PAGESIZE);
	if (pagesize != null) {
	    sb.append("&").append(PAGESIZE).append("=").append(encodeUrlParam(pagesize));
	}

	// 逻辑分配参数（规定使用“method”）
	String lastMethod = request.getParameter(LASTMETHOD);
	// Reads _lastMethod, not method, so a request built by getLastQueryCondition gets its earlier
	// dispatch method restored here; without _lastMethod the redirect carries no method pair.
	if (lastMethod != null) {
	    sb.append("&").append(DISPATCHACTIONPARAMETER).append("=").append(encodeUrlParam(lastMethod));
	}

	ActionForward af = new ActionForward();
	// 跳转路径
	af.setPath(request.getServletPath() + "?" + condition + sb.toString());
	// A redirect rather than a server-side forward, so the browser issues a new request whose
	// address holds the rebuilt conditions.
	af.setRedirect(true);

	return af;
    }

    /**
     * 获取该次查询或查询返回的所有查询条件（形成字符串的形式），作为重定向的请求参数，再次重新请求 <br />
     * 再次执行参数method指定的方法
     * 
     * @param request
     * @param method
     * @return 重定向到当前servlet路径并带上所有查询条件的ActionForward
     * @see ActionForward
     */
    public static ActionForward getForwardQueryCondition(HttpServletRequest request, String method) {
	// 首先获得公共查询字段
	String condition = getPublicQueryString(request);
	// Unlike the other builders, this one appends method unconditionally; a null method argument
	// ends up as the text "null", because encodeUrlParam returns null and StringBuffer appends
	// null that way.
	StringBuffer sb = new StringBuffer();

	// 处理查询中特定的查询条件字段
	// 开始页
	String beginpage = request.getParameter(BEGINPAGE);
	if (beginpage != null) {
	    sb.append("&").append(BEGINPAGE).append("=").append(encodeUrlParam(beginpage));
	}

	// 页大小
	String pagesize = request.getParameter(PAGESIZE);
	if (pagesize != null) {
	    sb.append("&").append(PAGESIZE).append("=").append(encodeUrlParam(pagesize));
	}

	// 逻辑分配参数（规定使用“method”）
	sb.append("&").append(DISPATCHACTIONPARAMETER).append("=").append(encodeUrlParam(method));

	ActionForward af = new ActionForward();
	af.setPath(request.getServletPath() + "?" + condition + sb.toString());
	af.setRedirect(true);

	return af;
    }

    /**
     * 获取带有该次查询所有查询条件（包括分页信息和逻辑分配参数“method”）的完整请求url
     */
    public static String getRefreshQueryCondition(HttpServletRequest request) {
	// 首先获得公共查询字段
	String condition = getPublicQueryString(request);
	StringBuffer sb = new StringBuffer();

	// 处理查询中特定的查询条件字段
	// 开始页
	String beginpage = request.getParameter(BEGINPAGE);
	if (beginpage != null) {
	    sb.append("&").append(BEGINPAGE).append("=").append(encodeUrlParam(beginpage));
	}

	// 页大小
	String pagesize = request.getParameter(PAGESIZE);
	if (pagesize != null) {
	    sb.append("&").append(PAGESIZE).append("=").append(encodeUrlParam(pagesize));
	}

	// 逻辑分配参数（规定使用“method”）
	String lastMethod = request.getParameter(DISPATCHACTIONPARAMETER);
	if (lastMethod != null) {
	    sb.append("&").append(DISPATCHACTIONPARAMETER).append("=").append(encodeUrlParam(lastMethod));
	}

	// getRequestURL carries no query string, so adding "?" and the rebuilt pairs gives the full
	// refresh address.
	return request.getRequestURL() + "?" + condition + sb.toString();
    }

    /**
     * Builds the same pairs as the one-argument getRefreshQueryCondition but returns only the
     * query part, without the request URL and "?".
     */
    public static String getRefreshQueryString(HttpServletRequest request) {
	// 首先获得公共查询字段
	String condition = getPublicQueryString(request);
	StringBuffer sb = new StringBuffer();

	// 处理查询中特定的查询条件字段
	// 开始页
	String beginpage = request.getParameter(BEGINPAGE);
	if (beginpage != null) {
	    sb.append("&").append(BEGINPAGE).append("=").append(encodeUrlParam(beginpage));
	}

	// 页大小
	String pagesize = request.getParameter(PAGESIZE);
	if (pagesize != null) {
	    sb.append("&").append(PAGESIZE).append("=").append(encodeUrlParam(pagesize));
	}

	// 逻辑分配参数（规定使用“method”）
	String lastMethod = request.getParameter(DISPATCHACTIONPARAMETER);
	if (lastMethod != null) {
	    sb.append("&").append(DISPATCHACTIONPARAMETER).append("=").append(encodeUrlParam(lastMethod));
	}

	return condition + sb.toString();
    }

    /**
     * 获取带有该次查询所有查询条件（包括逻辑分配参数“method”）的完整请求url，若voResult有值，用voResult的分页信息，否则用request的分页信息
     */
    public static String getRefreshQueryCondition(HttpServletRequest request, VOResult voResult) {
	// 首先获得公共查询字段
	String condition = getPublicQueryString(request);
	StringBuffer sb = new StringBuffer();

	if (voResult == null) {// result为空, 分页信息取自请求参数
	    // 开始页
	    String beginpage = request.getParameter(BEGINPAGE);
	    if (beginpage != null) {
		sb.append("&").append(BEGINPAGE).append("=").append(encodeUrlParam(beginpage));
	    }
	    // 页大小
	    String pagesize = request.getParameter(PAGESIZE);
	    if (pagesize != null) {
		sb.append("&").append(PAGESIZE).append("=").append(encodeUrlParam(pagesize));
	    }
	} else {// result不为空, 传回结果vo的分页相关属性
	    // 开始页
	    String beginpage = String.valueOf(voResult.getBeginPage());
	    if (beginpage != null) {
		sb.append("&").append(BEGINPAGE).append("=").append(beginpage);
	    }
	    // 页大小
	    String pagesize = String.valueOf(voResult.getPageSize());
	    if (pagesize != null) {
		sb.append("&").append(PAGESIZE).append("=").append(pagesize);
	    }
	}

	// 逻辑分配参数（规定使用“method”）
	String lastMethod = request.getParameter(DISPATCHACTIONPARAMETER);
	if (lastMethod != null) {
	    sb.append("&").append(DISPATCHACTIONPARAMETER).append("=").append(encodeUrlParam(lastMethod));
	}

	return request.getRequestURL() + "?" + condition + sb.toString();
    }

    /**
     * Query-only counterpart of the VOResult overload of getRefreshQueryCondition, with the same
     * choice between result and request paging values.
     */
    public static String getRefreshQueryString(HttpServletRequest request, VOResult voResult) {
	// 首先获得公共查询字段
	String condition = getPublicQueryString(request);
	StringBuffer sb = new StringBuffer();

	if (voResult == null) {// result为空, 分页信息取自请求参数
	    // 开始页
	    String beginpage = request.getParameter(BEGINPAGE);
	    if (beginpage != null) {
		sb.append("&").append(BEGINPAGE).append("=").append(encodeUrlParam(beginpage));
	    }
	    // 页大小
	    String pagesize = request.getParameter(PAGESIZE);
	    if (pagesize != null) {
		sb.append("&").append(PAGESIZE).append("=").append(encodeUrlParam(pagesize));
	    }
	} else {// result不为空, 传回结果vo的分页相关属性
	    // 开始页
	    String beginpage = String.valueOf(voResult.getBeginPage());
	    if (beginpage != null) {
		sb.append("&").append(BEGINPAGE).append("=").append(beginpage);
	    }
	    // 页大小
	    String pagesize = String.valueOf(voResult.getPageSize());
	    if (pagesize != null) {
		sb.append("&").append(PAGESIZE).append("=").append(pagesize);
	    }
	}

	// 逻辑分配参数（规定使用“method”）
	String lastMethod = request.getParameter(DISPATCHACTIONPARAMETER);
	if (lastMethod != null) {
	    sb.append("&").append(DISPATCHACTIONPARAMETER).append("=").append(encodeUrlParam(lastMethod));
	}

	return condition + sb.toString();
    }

    /**
     * 获取公共查询条件字符串。<br />
     * 第一次查询（请求中没有_T参数）时，取除“method”、分页参数和以“btn”开头的参数以外的所有请求参数，
     * 并为每个参数名追加一个_L参数；<br />
     * 之后的查询（请求中有_T参数）时，只取_L中列出的参数，并再次追加这些_L参数。<br />
     * 结果总以“_T=”结尾。
     * 
     * @param request
     * @return 公共查询条件字符串
     */
    public static String getPublicQueryString(HttpServletRequest request) {
	StringBuffer queryString = new StringBuffer();
	// 是否是第一次查询, 一般从第二次查询开始有值
	if (request.getParameter(LASTTRUE) == null) {
	    // The set holds each eligible name once even when it has several values, so type=1&type=2
	    // yields a single _L=type; the set's iteration order decides the order of the _L pairs.
	    Set args = new HashSet();
	    Enumeration nameEnum = request.getParameterNames();
	    while (nameEnum.hasMoreElements()) {
		String name = (String) nameEnum.nextElement();
		String[] values = request.getParameterValues(name);
		if (values != null) {
		    for (int i = 0; i < values.length; i++) {
			// 排除逻辑分配参数、分页参数以及以“btn”开头的参数
			if (!DISPATCHACTIONPARAMETER.equals(name) && !BEGINPAGE.equals(name) && !PAGESIZE.equals(name)
				&& !name.startsWith("btn")) {
			    // Each value becomes its own pair ending in "&"; the exclusion test looks only at
			    // the name, so every value of an excluded name is skipped.
			    queryString.append(encodeUrlParam(name)).append("=").append(encodeUrlParam(values[i])).append("&");
			    args.add(name);
			}
		    }
		}
	    }

	    // Example: first request name=Tom, type=1, type=2, method=search, beginpage=3, btnGo=x
	    // gives "name=Tom&type=1&type=2&_L=name&_L=type&" before the marker, with pair order
	    // depending on the container's enumeration.
	    if (args.size() > 0) {
		Iterator iter = args.iterator();
		while (iter.hasNext()) {
		    queryString.append(LASTINFO).append("=").append(encodeUrlParam((String) iter.next())).append("&");
		}
	    }
	} else {
	    // On later requests only names listed in _L are copied; a parameter absent from _L is
	    // dropped, and method and paging names stay out because they were never recorded. A name
	    // listed twice in _L has its values written twice.
	    String[] argNames = request.getParameterValues(LASTINFO);
	    if (argNames != null) {
		for (int k = 0; k < argNames.length; k++) {
		    String[] values = request.getParameterValues(argNames[k]);
		    if (values != null) {
			for (int i = 0; i < values.length; i++) {
			    queryString.append(encodeUrlParam(argNames[k])).append("=").append(encodeUrlParam(values[i])).append("&");
			}
		    }
		}
	    }
	    if (argNames != null && argNames.length > 0) {
		for (int i = 0; i < argNames.length; i++) {
		    // The _L names are written again so that the following request still knows which
		    // parameters to carry.
		    queryString.append(LASTINFO).append("=").append(encodeUrlParam(argNames[i])).append("&");
		}
	    }
	}
	// The result always ends with "_T=" (empty value), so the next request built from it takes the
	// _L branch, and the returned string is never empty.
	queryString.append(LASTTRUE).append("=");
	System.out.println("8888888888888888888" + queryString);
	return queryString.toString();
    }

    public static ActionForward getActionForward(String mainRequestAction, HttpServletRequest request) {
	StringBuffer forward = new StringBuffer(mainRequestAction);
	// Joined with "&", so mainRequestAction is expected to hold a query already, e.g.
	// "list.do?method=query" becomes "list.do?method=query&name=a&_L=name&_T=&beginpage=2".
	forward.append("&").append(getPublicQueryString(request));
	forward.append(getPageParams(request));
	return new ActionForward(forward.toString(), true);
    }

    /**
     * Appends only the paging pairs, each starting with "&", so mainRequestAction likewise needs
     * its own "?" part.
     */
    public static ActionForward getActionForwardWithPageInfo(String mainRequestAction, HttpServletRequest request) {
	StringBuffer forward = new StringBuffer(mainRequestAction);
	forward.append(getPageParams(request));
	return new ActionForward(forward.toString(), true);
    }

    public static String getHiddenInputs(HttpServletRequest request) {
	// The public string ends with "_T=" and the paging pairs start with "&", so the two join
	// cleanly, e.g. "name=a&_L=name&_T=&pagesize=20".
	String params = getPublicQueryString(request) + getPageParams(request);

	if ("".equals(params)) {
	    return "";
	}

	return getHiddenInputsWithParams(params);
    }

    public static String getPageHiddenInputs(HttpServletRequest request) {
	String pageParams = getPageParams(request);

	if ("".equals(pageParams)) {
	    return "";
	}

	// getPageParams starts every pair with "&"; substring(1) drops the first one so splitting does
	// not produce an empty leading pair, and the empty check above keeps substring in range.
	return getHiddenInputsWithParams(pageParams.substring(1));
    }

    private static String getHiddenInputsWithParams(String params) {
	StringBuffer hiddenInputs = new StringBuffer();

	// Names and values were URL encoded on the way out, so a literal "&" or "=" inside them
	// appears as %26 or %3D and splitting here separates only whole pairs.
	String[] paramValuePairs = params.split("&");

	for (int i = 0; i < paramValuePairs.length; i++) {
	    String paramValuePair = paramValuePairs[i];

	    String[] paramValueArray = paramValuePair.split("=");

	    String paramName = "";
	    String paramValue = "";

	    // String.split drops trailing empty strings, so "_T=" splits into just ["_T"] and takes
	    // this branch, giving a hidden field with an empty value.
	    if (paramValueArray.length == 1) {
		paramName = decodeUrlParam(paramValueArray[0]);
		paramValue = "";
	    } else {
		paramName = decodeUrlParam(paramValueArray[0]);
		paramValue = decodeUrlParam(paramValueArray[1]);
	    }

	    // Name and value are HTML-escaped because they sit inside double-quoted attributes and
	    // come straight from request parameters.
	    hiddenInputs.append("<input type=\"hidden\" name=\"").append(escapeHtml(paramName))
		    .append("\" value=\"").append(escapeHtml(paramValue)).append("\">").append("\n");
	}

	return hiddenInputs.toString();
    }

    // 转义html特殊字符，防止请求参数注入页面
    private static String escapeHtml(String text) {
	// Each input character is examined once, so the "&amp;" written for an ampersand is never
	// escaped a second time.
	StringBuffer escaped = new StringBuffer();
	for (int i = 0; i < text.length(); i++) {
	    char c = text.charAt(i);
	    switch (c) {
	    case '&':
		escaped.append("&amp;");
		break;
	    case '<':
		escaped.append("&lt;");
		break;
	    case '>':
		escaped.append("&gt;");
		break;
	    case '"':
		escaped.append("&quot;");
		break;
	    case '\'':
		escaped.append("&#39;");
		break;
	    default:
		escaped.append(c);
	    }
	}
	return escaped.toString();
    }

    private static String encodeUrlParam(String text) {
	// Null passes through unchanged; callers test for null first except where a null argument is
	// appended directly.
	if (text == null) {
	    return null;
	}
	try {
	    // UTF-8 encoding turns a space into "+" and non-ASCII characters into %XX byte escapes;
	    // decodeUrlParam reverses both.
	    return URLEncoder.encode(text, "UTF-8");
	} catch (UnsupportedEncodingException e) {
	    // Every Java platform must support UTF-8, so this branch only returns the text unencoded.
	    return text;
	}
    }

    private static String decodeUrlParam(String text) {
	try {
	    return URLDecoder.decode(text, "UTF-8");
	} catch (UnsupportedEncodingException e) {
	    return text;
	} catch (IllegalArgumentException e) {
	    return text;
	}
    }

    /**
     * Each present pair is prefixed with "&", so the result is either "" or starts with "&", e.g.
     * "&beginpage=2&pagesize=20"; a missing parameter simply adds nothing.
     */
    public static String getPageParams(HttpServletRequest request) {
	StringBuffer pageParams = new StringBuffer();
	String beginPage = request.getParameter(BEGINPAGE);
	if (beginPage != null) {
	    pageParams.append("&").append(BEGINPAGE).append("=").append(encodeUrlParam(beginPage));
	}

	String pageSize = request.getParameter(PAGESIZE);
	if (pageSize != null) {
	    pageParams.append("&").append(PAGESIZE).append("=").append(encodeUrlParam(pageSize));
	}

	return pageParams.toString();
    }

}
