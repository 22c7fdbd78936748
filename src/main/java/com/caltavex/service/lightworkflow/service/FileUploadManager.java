/*
 * Declares storage of uploaded files linked to tickets: add, fetch and delete by id, and list a
 * ticket's uploads.
 */
package com.caltavex.service.lightworkflow.service;

import com.caltavex.service.lightworkflow.model.FileUpload;

import java.util.List;

public interface FileUploadManager {    
    
    public static final String BEAN_ID = "lightworkflow.fileUploadManager";
    
    public void add(FileUpload obj);
    
    public void delete(String id);
    
    public FileUpload get(String id);
    
    public List query (String ticketId);
    
    public String deleteFile(String id);
    
}
