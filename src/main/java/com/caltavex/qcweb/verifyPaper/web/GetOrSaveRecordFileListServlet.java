/*
 * Lets a browser store and read back one text value per session, kept in the shared map of
 * SelectedRecordFileListContainer. A POST joins the lines of its body, stores the result under the
 * caller's own session ID and answers SaveSuccess. A GET looks up the sessionId request parameter
 * and writes the stored text back, or writes an empty body when the ID is blank or unknown. Any
 * exception in either method is printed and the status is set to 404.
 */
package com.caltavex.qcweb.verifyPaper.web;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 主要是向container中获取或存入文件信息
 * 此Servlet兼具Get和Post两种方法
 */
public class GetOrSaveRecordFileListServlet extends HttpServlet {

	private static final long serialVersionUID = 631730279266274733L;
	//错误号,在Get/Post方法抛异常时设置ContentResponse的错误号
private static final int ERROR_NUMBER = HttpServletResponse.SC_NOT_FOUND;

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	public void doGet(HttpServletRequest req, HttpServletResponse resp) {
			
		try
		{
			// 希望从容器中获取的信息
			String strPrefixSelectedListInfos = "";
			// 获取响应的PrintWriter
			PrintWriter printWriter = resp.getWriter();
			// 获取请求中的sessionId
			String strSessionId = req.getParameter( "sessionId" );
			System.out.println( "doGet()方法内的strSessionId = " + strSessionId );
			if( null != printWriter )
			{
				//sessionId不为空时，从容器中取出对应的文件列表信息
				if( null != strSessionId && ! strSessionId.equals( "" ) )
				{
					Map mapSelectedRecordFileList = SelectedRecordFileListContainer.
					getSelectedRecordFileListMap();
					SelectedRecordFileListContainer.SelectedRecordFileListValue srfv = 
						( SelectedRecordFileListContainer.SelectedRecordFileListValue ) mapSelectedRecordFileList.get( strSessionId );
					if( srfv != null )
						strPrefixSelectedListInfos = srfv.getStrSelectedRecordFileList();
				}
				System.out.println( "从容器得到的信息strPrefixSelectedListInfos = " 
						+ strPrefixSelectedListInfos );
				printWriter.write( strPrefixSelectedListInfos );
				printWriter.flush();
			}
			
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			resp.setStatus( ERROR_NUMBER );
		}
	}

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	public void doPost(HttpServletRequest req, HttpServletResponse resp) {
		
		try
		{
			StringBuffer sbClientInfos = new StringBuffer( "" );
			BufferedReader buffReader = req.getReader();
			if( buffReader != null )
			{
				String strLineInfo = null;
				//获取客户端POST提交的信息
				while( ( strLineInfo = buffReader.readLine() ) != null )
				{
					// readLine drops line terminators, so a body of two lines a and b is stored as
					// ab.
					sbClientInfos.append( strLineInfo );
				}
			}
			System.out.println( "将要向容器保存的信息为:" + sbClientInfos.toString() );
			// getSession() creates a session when none exists, so every save is keyed by a live
			// session ID, and a later save from the same session replaces the earlier one.
			if( saveClientInfosToContainer( req.getSession(), 
					sbClientInfos.toString() ) )
			{
				//获取响应的PrintWriter，由于操作成功，不需要返回多少数据
				PrintWriter printWriter = resp.getWriter();
				if( printWriter != null )
				{
					printWriter.write( "SaveSuccess" );
					printWriter.flush();
				}
			}
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			resp.setStatus( ERROR_NUMBER );
		}
			
	}
	
	/**
	 * Pairs the text with its session so the recycler thread can drop the entry once that session
	 * expires; returns false only for a null session or null text.
	 */
	private boolean saveClientInfosToContainer( HttpSession httpSession, 
			String strInfos )
	{
		if( null != httpSession && null != strInfos )
		{
			SelectedRecordFileListContainer.SelectedRecordFileListValue selRecdFileList = 
				new SelectedRecordFileListContainer.
				SelectedRecordFileListValue();
			selRecdFileList.setHttpSession( httpSession );
			selRecdFileList.setStrSelectedRecordFileList( strInfos );
			Map mapSelectedRecordFileList = SelectedRecordFileListContainer.
				getSelectedRecordFileListMap();
			mapSelectedRecordFileList.put( httpSession.getId(), 
					selRecdFileList);
			return true;
		}
		
		return false;
			
	}

}
