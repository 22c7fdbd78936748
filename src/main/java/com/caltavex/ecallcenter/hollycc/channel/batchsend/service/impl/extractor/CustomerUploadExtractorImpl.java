/*
 * Takes an uploaded spreadsheet and saves it in the configured upload folder under a timestamped
 * name. It then files the saved File in the session's map for this type, keyed by the original
 * name and renamed on collision. Later, decodeMapToCustomer reads each saved workbook and collects
 * the values in the column headed by the channel's send page name. It deletes each file once it
 * has been read. The two calls share state only through that map: extractCustomerMap fills it, and
 * the caller passes it back to decodeMapToCustomer.
 */
package com.caltavex.ecallcenter.hollycc.channel.batchsend.service.impl.extractor;

import com.caltavex.ecallcenter.hollycc.channel.base.web.struts.forms.FileForm;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.model.BatchSendHolder;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.model.SendPageHolder;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.service.BatchSendManager;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.service.Extractor;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.framework.DefaultBeanFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

public class CustomerUploadExtractorImpl extends BaseExtractorImpl implements Extractor{

	public CustomerUploadExtractorImpl() {
	}
	
	@SuppressWarnings("unchecked")
	public Map extractCustomerMap(ActionForm form, HttpServletRequest request) {
		String TYPE = ConstantConfig.getProperty("CC_EXTRACTOR_CUSTOMER_UPLOAD");
		Map customerMap = new HashMap();
		FileForm fileForm = (FileForm)form;
		FormFile file = fileForm.getFormFile();
		if(null == file) return null;
		fileForm.setFname(file.getFileName()); // 前台的<input type="hidden" name="fname">
		// 将XLS文件上传到服务器临时文件夹,并将上传后的文件按文件名放入Session:customerAllMap中当前类型的Map
		String path = ConstantConfig.getProperty("EXCEL_UPLOAD_PATH");
		int dotIndex = file.getFileName().lastIndexOf(".");
		// lastIndexOf keeps only the final suffix, so 'a.b.xls' gives '.xls'; a name with no dot
		// gives an empty suffix.
		String newFileSuffix = dotIndex < 0 ? "" : file.getFileName().substring(dotIndex, file.getFileName().length());
		// The stored name is the current time in milliseconds plus that suffix, so the client's
		// file name never reaches the file system.
		String newFileName = new StringBuilder(String.valueOf(DateUtil.getCurrentDateTime().getTime())).append(newFileSuffix).toString();
		String fullPath = new StringBuilder(String.valueOf(path)).append(File.separator).append(newFileName).toString();
		File excelFile = new File(fullPath);
		try {
			uploadFile(file, fullPath);
			Map customerAllMap = (Map)request.getSession().getAttribute("customerAllMap");
			if(null != customerAllMap){
				if(customerAllMap.containsKey(TYPE)){ // 当前渠道
					// When the session already holds a map for this type, that same map is changed
					// in place, so the new entry shows up in the session without a setAttribute. A
					// fresh map made at the start of the method is only returned, not stored in
					// the session.
					customerMap = (Map)customerAllMap.get(TYPE);
				}
				String oldName = file.getFileName();
				String keyName = oldName;
				
				int i = 1;
				// Collision renaming puts a counter before the suffix. If 'a.xls' is already
				// present, the keys tried are 'a(1).xls', then 'a(2).xls'. With no dot the counter
				// goes at the end, as in 'a(1)'.
				while(customerMap.containsKey(keyName)){//是否存在该名称Key
					int k = dotIndex < 0 ? oldName.length() : dotIndex;
					keyName = new StringBuilder(String.valueOf(oldName.substring(0, k))).append("(").append(String.valueOf(i)).append(")").append(oldName.substring(k, oldName.length())).toString();
					i++;//重名时依次变为 名称(1).扩展名、名称(2).扩展名 ...
				}
				
				customerMap.put(keyName, excelFile);
			}
		} catch (Exception e) {
			request.setAttribute("error", "导入操作出现系统异常");
			request.setAttribute("msg","导入操作出现系统异常");
			request.setAttribute("msgLevel","error");
			return customerMap;		
		} finally{
			if (null != file) {
				file.destroy();
			}
		}
		return customerMap;
	}
	
	@SuppressWarnings("unchecked")
	public Map decodeMapToCustomer(String channel, Map uploadcustomerMap) {
		Map customerMap = new HashMap();
		for(Iterator it=uploadcustomerMap.keySet().iterator(); it.hasNext();){
			String code = (String)it.next();
			File excelFile = (File)uploadcustomerMap.get(code);
			Map tempMap = getCustomerMapFromExcel(excelFile, channel);
			customerMap.putAll(tempMap);
			excelFile.delete();
		}
		return customerMap;
	}
	
	/**
	 * 上传文件
	 * @param file
	 * @param fullpath
	 * @throws IOException
	 */
	private void uploadFile(FormFile file, String fullpath) throws IOException{
		// Copies the upload stream to the target path in 8 KB chunks; the finally block closes
		// both streams if the copy throws partway.
		File nFile = new File(fullpath);
		InputStream streamIn = file.getInputStream();
		OutputStream streamOut = null;
		try {
			streamOut = new FileOutputStream(nFile);
			int bytesRead = 0;
			byte[] buffer = new byte[8192];
			while ((bytesRead = streamIn.read(buffer, 0, 8192)) != -1) {
				streamOut.write(buffer, 0, bytesRead);
			}
			streamOut.close();
			streamIn.close(); 
		} finally {
			if (streamOut != null) {
				streamOut.close();
			}
			if (streamIn != null) {
				streamIn.close();
			}
		}
	}
	
	//Excel中读取客户信息	
	@SuppressWarnings("unchecked")
	private Map getCustomerMapFromExcel(File excel,String channel){
		// Reads every sheet and searches header row 0 for the channel's send page name, skipping
		// sheets that lack it. Each non-empty cell under that header becomes a key mapped to the
		// configured virtual customer number, so the keys are the send targets and duplicates
		// collapse.
		Map customerMap = new HashMap();
		String customerNoString = ConstantConfig.getProperty("CC_EXTRACTOR_CUSTOMER_NO");
		String virtualCustomerNo = ConstantConfig.getProperty("CC_VIRTUAL_CUSTOMER");
		Workbook workbook = null;
		try {
			BatchSendManager batchSendManager = (BatchSendManager) DefaultBeanFactory
						.getBean("batchsend.batchsendManager");
			BatchSendHolder batchSendConfig = batchSendManager.getBatchSend();
			// The send page for this channel supplies the header text that is looked up in each
			// sheet.
			SendPageHolder sendpage = (SendPageHolder) batchSendConfig.getSendPages().get(channel);
				
			workbook = Workbook.getWorkbook(excel);
			int number = workbook.getNumberOfSheets();
			for (int i = 0; i < number; i++) {
				Sheet sheet = workbook.getSheet(i);
				//取得渠道字段所在列数
				int channelnumber = -1;	
				int customerNo = -1;
				for (int j = 0; j < sheet.getColumns(); j++) {
					Cell cj0 = sheet.getCell(j, 0);
					String strcj0 = cj0.getContents();
					if (strcj0.equals(sendpage.getName())) {
						channelnumber = j;
						break;
					}
				}
				// 该sheet中不存在该渠道下发标识，跳过
				if(channelnumber == -1) {
					continue;
				}
				// 查找客户ID列
				for (int j = 0; j < sheet.getColumns(); j++) {
					Cell cj0 = sheet.getCell(j, 0);
					String strcj0 = cj0.getContents();
					if (strcj0.equals(customerNoString)) {
						customerNo = j;
						break;
					}
				}
				
				//获取数据
				for (int j = 1; j < sheet.getRows(); j++) {
					//取得header字段下面的内容
					Cell cchannel = sheet.getCell(channelnumber, j);
					String code = cchannel.getContents();
					// Blank cells are skipped so that empty rows do not add an empty target.
					if (code == null || "".equals(code)){
						continue;					
					}
					customerMap.put(code, virtualCustomerNo);
				}
			}
		} catch (BiffException e) {
			// Read and format errors are rethrown unchecked, which stops decodeMapToCustomer
			// before it deletes the current file.
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			if (workbook != null) {
				// The workbook is closed whether or not reading succeeded.
				workbook.close();
			}
		}
		return customerMap;
	}
	
}
