/*
 * Serves the workflow designer's file operations on one configuration folder,
 * /service/lightworkflow/wfDesigner/wfConf under the web application's real path. Each public
 * method is a DispatchAction entry point: save posted workflow XML, read a file back, list the XML
 * files, check whether a name is taken, and check whether a workflow id is already used. Every
 * entry point URL-decodes its parameters as UTF-8, works on the folder, writes a short UTF-8 reply
 * with an explicit content length, and returns null. The three private helpers hold the shared
 * rules: the separator check on names, stripping the ".xml" extension, and an XML reader that does
 * not load external entities or external DTDs.
 */
package com.caltavex.service.lightworkflow.web.struts.action;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

public class WfSvrAction extends DispatchAction {
	
	/**
	*	保存配置信息
	*
	*/
	public ActionForward saveWF(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String fileName = request.getParameter("fileName");
		String wfXML = request.getParameter("workflow");
		try {
			// The parameters are URL-decoded once more here, so "a%2Fb" becomes "a/b" and "+"
			// becomes a space before the name check, which therefore sees the decoded name.
			wfXML = URLDecoder.decode(wfXML, "utf-8");
			fileName = URLDecoder.decode(fileName, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		XMLWriter xmlWriter = null;
		boolean saved = false;
		try {
			// The decoded name gets ".xml" appended, so "leave" maps to wfConf/leave.xml; the file
			// is only touched later, after the XML parses and the name passes the check.
			File file = new File(getServlet().getServletContext().getRealPath(
					"/service/lightworkflow/wfDesigner/wfConf/" + fileName
							+ ".xml"));
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("utf-8");
			// The XML is parsed before the file is opened, so malformed XML leaves the saved file as it was.
			// Parsing uses a reader that does not resolve external entities or DTDs.
			Document doc = createSafeReader().read(new StringReader(wfXML));
			// 文件名不得包含路径分隔符，防止写到配置目录之外
			if (isPlainFileName(fileName)) {
				// If the file appears between exists and createNewFile, createNewFile returns
				// false, no writer is made and the reply is "failure".
				if (!file.exists()) {
					boolean flag = file.createNewFile();
					if (flag) {
						xmlWriter = new XMLWriter(new FileOutputStream(file), format);
					}
				} else {
					// FileOutputStream truncates an existing file, so a save replaces the previous
					// content completely.
					xmlWriter = new XMLWriter(new FileOutputStream(file), format);
				}
			}
			// A writer exists only when the name passed the check and the file could be opened.
			// The reply below is "success" only when the workflow was written and the file closed, else "failure".
			if (xmlWriter != null) {
				// 设置xml编码
				doc.setXMLEncoding("utf-8");

				// The flag is set only after write returns; an IOException from write skips it and
				// leaves the reply at "failure".
				xmlWriter.write(doc);
				saved = true;
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (xmlWriter != null) {
				try {
					xmlWriter.close();
				} catch (IOException e) {
					// Closing also flushes buffered output, so a failed close clears the flag and
					// the reply is "failure" even though write returned.
					saved = false;
					e.printStackTrace();
				}
			}
		}
		Writer writer = null;
		// The length is counted in UTF-8 bytes to match the charset. It must be set before the
		// body is written: "success" and "failure" are 7 bytes each.
		String success = saved ? "success" : "failure";
		// 设置响应内容类型及编码
		response.setContentType("text/html;charset=utf-8");
		// setContentType runs before getWriter so that the writer encodes in UTF-8 and the counted
		// byte length matches what is sent.
		try {
			// 设置响应内容的字节数
			response.setContentLength(success.getBytes("utf-8").length);

			// 通过response对象获取Writer
			writer = response.getWriter();

			// 发送响应内容
			writer.write(success);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(writer != null){
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Returning null tells Struts the response is already complete, so no forward is followed.
		return null;
	}
	
	/**   
	*	读取服务器上的流程配置文件
	*
	*/
	public ActionForward readXML(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// Unlike saveWF, this name must already include its extension; the "data" attribute from
		// getWfNameList supplies such a full name, for example "leave.xml".
		String workflowName = request.getParameter("workflowName");
		try {
			  workflowName = URLDecoder.decode(workflowName, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// 文件名不得包含路径分隔符，防止读取配置目录之外的文件
		if (!isPlainFileName(workflowName)) {
			// A refused name gets an empty reply with no content type or length set.
			return null;
		}
		SAXReader sr = createSafeReader();
		File file = new File(getServlet().getServletContext().getRealPath(
				"/service/lightworkflow/wfDesigner/wfConf/" + workflowName));
		Document doc = null;
		try {
			doc = sr.read(file);
		} catch (DocumentException e) {
			e.printStackTrace();
			// A missing or malformed file gets the empty reply of a refused name.
			return null;
		}
		Element root = doc.getRootElement(); 
		// Only the root element is serialized, so the reply carries no XML declaration.
		String wfXML = root.asXML();
		System.out.println(wfXML);
		Writer writer = null;
		// 设置响应内容类型及编码
		response.setContentType("text/html;charset=utf-8");
		// The length counts UTF-8 bytes, not characters: a workflow label "流程" is 2 characters but
		// 6 bytes.
		try {
			// 设置响应内容的字节数
			response.setContentLength(wfXML.getBytes("utf-8").length);

			// 通过response对象获取Writer
			writer = response.getWriter();

			// 发送XML信息
			writer.write(wfXML);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}  finally{
			if(writer != null){
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return null;
	}
	
	/**   
	*	获取流程文件名称列表
	*
	*/
	public ActionForward getWfNameList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// A missing folder, or a path that is not a directory, gives the reply "<items></items>".
		String xmlStr = "<items>";
		File folder = new File(getServlet().getServletContext().getRealPath(
				"/service/lightworkflow/wfDesigner/wfConf"));
		if (folder.isDirectory()) {
			// listFiles gives no ordering guarantee, so the items come in whatever order the file
			// system returns them.
			File files[] = folder.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i] != null) {
					if (files[i].isFile()) {
						if (files[i].getName().endsWith(".xml")) {
							// The label is the name without its ".xml" extension: "leave.xml" gives
							// "leave", and "myxml.xml" gives "myxml". Both names are escaped, as a saved name may hold markup characters.
							xmlStr = xmlStr + "<item label=\"" + StringEscapeUtils.escapeXml(nameWithoutExtension(files[i])) + "\" data=\""
									+ StringEscapeUtils.escapeXml(files[i].getName()) + "\" />";
						}
					}
				}

			}
		}
		
		xmlStr = xmlStr + "</items>";
		Writer writer = null;
		// 设置响应内容类型及编码
		response.setContentType("text/html;charset=utf-8");
		try {
			// 设置响应内容的字节数
			response.setContentLength(xmlStr.getBytes("utf-8").length);

			// 通过response对象获取Writer
			writer = response.getWriter();

			// 发送XML信息
			writer.write(xmlStr);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(writer != null){
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return null;
	}
	
	/**   
	*	检查当前保存的流程名称在服务器目录中是否已经存在 
	*
	*/ 
	public ActionForward checkWfFileName(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String fileName = request.getParameter("fileName");
		try {
		     // Here the name comes without extension, matching the labels built in getWfNameList.
		     fileName = URLDecoder.decode(fileName, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// Replies "same" or "notSame". The comparison is case-sensitive and uses the same name without
		// its extension as the labels in getWfNameList.
		String result = "notSame";
		File folder = new File(getServlet().getServletContext().getRealPath(
				"/service/lightworkflow/wfDesigner/wfConf"));
		if (folder.isDirectory()) {
			File files[] = folder.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i] != null) {
					if (files[i].isFile()) {
						if (files[i].getName().endsWith(".xml")) {
							// For example, "leave" matches leave.xml but not Leave.xml; the first
							// match ends the scan.
							if(fileName.equals(nameWithoutExtension(files[i]))){     
								       result = "same"; 
								       break;
							}
						}
					}
				}

			}
		}
		Writer writer = null;
		// 设置响应内容类型及编码
		response.setContentType("text/html;charset=utf-8");
		try {
			// 设置响应内容的字节数
			response.setContentLength(result.getBytes("utf-8").length);

			// 通过response对象获取Writer
			writer = response.getWriter();

			// 发送响应内容
			writer.write(result);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(writer != null){
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return null;
	}
	
	
	/**   
	*	 检查当前保存的流程ID在服务器目录中是否已经存在 
	*
	*/
	public ActionForward checkWfId(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		       // Replies "notExist", "itselfExist" or "otherExist", depending on which saved file,
		       // if any, carries the same id attribute on its root element.
		       String wfName = request.getParameter("wfName");
			   String wfId = request.getParameter("wfId");
			   try {
				       wfName = URLDecoder.decode(wfName, "utf-8");
				       wfId = URLDecoder.decode(wfId, "utf-8");
			    } catch (UnsupportedEncodingException e1) {
				       e1.printStackTrace();
			    }
			   String result = "notExist";
			   SAXReader sr = createSafeReader(); 
			   File file = null;
			   Document doc = null;
			   Element root = null;
			   String svrWfId = "";
			   File folder = new File(getServlet().getServletContext().getRealPath(
						"/service/lightworkflow/wfDesigner/wfConf"));
				if (folder.isDirectory()) {
					File files[] = folder.listFiles();
					for (int i = 0; i < files.length; i++) {
						if (files[i] != null) {
							if (files[i].isFile()) {
								if (files[i].getName().endsWith(".xml")) {
									// This rebuilds the path of files[i] from the folder and its
									// name, so it reads the same file that was just listed.
									file = new File(getServlet().getServletContext().getRealPath(
											"/service/lightworkflow/wfDesigner/wfConf/" + files[i].getName()));
									try {
										doc = sr.read(file);
									} catch (DocumentException e) {
										e.printStackTrace();
										// An unparsable file has no id to match and is skipped.
										continue;
									}
									 root = doc.getRootElement();
									 // attributeValue gives null when the root has no "id"; equals
									 // then returns false, so such a file never matches.
									 svrWfId = root.attributeValue("id");	
									 System.out.println("wfId:" + wfId +"," + "svrWfId:" + svrWfId + ".");
									  // The first file with the same id decides. With wfName
									  // "leave" and wfId "wf1", finding "wf1" in leave.xml gives
									  // "itselfExist", while finding it in trip.xml gives
									  // "otherExist".
									  if(wfId.equals(svrWfId)){  
										     if(wfName.equals(nameWithoutExtension(files[i]))){ //判断当前保存流程名称在服务器中已经存在并且ID相同
											      result = "itselfExist";
											     break;
										     }else{ //判断当前保存流程名称在服务器不同名称中的文件中已经存在并且ID相同
										    	  result = "otherExist";
												  break;
										     }                                   
								     }
								}
							}
						}
					}
				}
					
			Writer writer = null;
			// 设置响应内容类型及编码
			response.setContentType("text/html;charset=utf-8");
			try {
				// 设置响应内容的字节数
				response.setContentLength(result.getBytes("utf-8").length);
				
				// 通过response对象获取Writer
				writer = response.getWriter();
				
				// 发送响应内容
				writer.write(result);	
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			return null;
		}

	/** A workflow file's name without its ".xml" extension: "myxml.xml" gives "myxml". */
	private static String nameWithoutExtension(File file) {
		// lastIndexOf strips only the final ".xml", so "a.xml.xml" gives "a.xml"; callers check
		// endsWith(".xml") first, so the index is never negative.
		return file.getName().substring(0, file.getName().lastIndexOf(".xml"));
	}

	/**
	*	文件名中不含路径分隔符
	*
	*/
	private static boolean isPlainFileName(String name) {
		// Only '/' and '\' are rejected, along with null: "leave" passes, while "sub/leave" and
		// "sub\leave" fail.
		return name != null && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
	}

	/**
	*	创建不解析外部实体的SAXReader
	*
	*/
	private static SAXReader createSafeReader() {
		// The three features turn off external general entities, external parameter entities and
		// loading of external DTDs for every parse done by saveWF, readXML and checkWfId.
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return reader;
	}
		
	}
