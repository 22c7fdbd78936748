/*
 * Declares FileUpload persistence on top of IBaseDAO: add, delete and fetch by file id, plus a
 * list query keyed by base ticket id.
 */
package com.caltavex.service.lightworkflow.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.service.lightworkflow.model.FileUpload;

import java.util.List;

/**
 * 
 * LIGHTWF_FILE_UPLOAD 文件上传接口
 * @Project: Lightworkflow
 * @File: FileUploadDAO.java
 */
public interface FileUploadDAO extends IBaseDAO {

    void add(FileUpload fileUpload);

    void delete(String fileId);

    FileUpload get(String fileId);

    List query(String baseTicketId);
}
