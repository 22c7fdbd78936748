/*
 * Copies a byte stream to a file path through buffered streams, in chunks of UPLOAD_BUFFER_SIZE.
 */
package com.caltavex.ecallcenter.hollydm.sample.web.struts.util;

import com.caltavex.service.system.exception.SystemException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件导入工具类
 */
public class UploadUtil {
	
	/** 上传缓存 */
    public static final int UPLOAD_BUFFER_SIZE = 8192;
    
    /**
     * Creates or overwrites the file at toFilePath. Any read or write failure is wrapped in a
     * SystemException that keeps its cause.
     */
    public static void upload(InputStream fis, String toFilePath) throws SystemException {
    	BufferedInputStream bis = null;
    	BufferedOutputStream bos = null;
    	try {
    		bis = new BufferedInputStream(fis);
    		bos = new BufferedOutputStream(new FileOutputStream(toFilePath));
    		int bytesRead = 0;
    		byte[] buffer = new byte[UPLOAD_BUFFER_SIZE];
    		// read returns -1 only at end of stream. Writing just bytesRead bytes stops a short
    		// final chunk, such as 100 of 8192, from carrying stale buffer bytes.
    		while ((bytesRead = bis.read(buffer, 0, UPLOAD_BUFFER_SIZE)) != -1) {
    			bos.write(buffer, 0, bytesRead);
    		}
    	} catch (Exception e) {
    		throw new SystemException("文件上传错误", e);
    	} finally {
    		// Closing bos flushes its buffer to the file, so the last chunk is written only here.
    		try {
    			if (bis!=null) {
    				bis.close();
    			}
    			if (bos!=null) {
    				bos.close();
    			}
    		} catch (IOException e) {
    			throw new SystemException("文件关闭错误", e);
    		}
    	}
    }
}
