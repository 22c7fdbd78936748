/*
 * Manages uploaded-file records through the injected FileUploadDAO and removes a stored file from
 * disk together with its record.
 */
package com.caltavex.service.lightworkflow.service.impl;

import com.caltavex.service.lightworkflow.model.FileUpload;
import com.caltavex.service.lightworkflow.persist.FileUploadDAO;
import com.caltavex.service.lightworkflow.service.FileUploadManager;
import com.caltavex.service.lightworkflow.xmlparse.LightWorkflowConfigParse;

import java.io.File;
import java.net.URL;
import java.util.List;

public class FileUploadManagerImpl implements FileUploadManager {
    private FileUploadDAO dao = null;
    
    public FileUploadDAO getDao() {
        return dao;
    }

    public void setDao(FileUploadDAO dao) {
        this.dao = dao;
    }
    
    public void add(FileUpload file) {
        dao.add(file);
    }
    
    public void delete(String fileId) {
        dao.delete(fileId);
    }
    
    public FileUpload get(String fileId) {
        return dao.get(fileId);
    }
    
    public List query(String ticketId) {
        // 单引号加倍转义，防止拼接进查询语句时被注入
        StringBuffer sql=new StringBuffer(" from FileUpload t where t.ticketId = '")
            .append(ticketId == null ? null : ticketId.replace("'", "''")).append("' order by t.uploadTime desc");
        // A null ticket id is appended as the text null, so the query then matches the literal
        // 'null'; results list the newest upload first.
        return dao.query(sql.toString());
    }
    
    /**
     * 删除文件
     * @param fileId
     * @return 成功返回"1"，失败返回"0"
     */
    public String deleteFile(String fileId) {
        try {
            FileUpload file=this.get(fileId);

            URL url=LightWorkflowConfigParse.class.getResource("/");
            // The upload folder is found from the classpath root, so "/app/WEB-INF/classes/" gives
            // "/app/" and then "/app/upload".
            String path=url.getFile().substring(0, url.getFile().indexOf("WEB-INF"));
            path=path+"upload";

            // The stored server file name is appended right after "upload" with no separator
            // added.
            File f=new File(path+file.getServerFileName());
            if (f.exists()) {
                f.delete();
            }
            
            // The record is deleted even when the file was not on disk, and any exception,
            // including a missing record, makes the method return "0".
            this.delete(fileId);
            return "1";
        } catch (Exception e) {
            return "0";
        }
    }
}
