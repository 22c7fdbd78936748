/*
 * Implements add, delete and get for FileUpload on the inherited Hibernate helpers; delete reuses
 * get, so removing a file record first loads it by its id.
 */
package com.caltavex.service.lightworkflow.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.lightworkflow.model.FileUpload;
import com.caltavex.service.lightworkflow.persist.FileUploadDAO;

/**
 * 
 * LIGHTWF_FILE_UPLOAD 文件上传接口
 * @Project: Lightworkflow
 * @File: FileUploadDAOImpl.java
 */
public class FileUploadDAOImpl extends HibernateBaseDAOImpl implements FileUploadDAO {

    public void add(FileUpload fileUpload) {
        create(fileUpload);
    }

    public void delete(String fileId) {
        delete(get(fileId));
    }

    public FileUpload get(String fileId) {
        return (FileUpload) get(FileUpload.class, fileId);
    }

}
