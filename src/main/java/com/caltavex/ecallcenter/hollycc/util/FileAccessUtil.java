/*
 * Checks for a file, or opens it, using one of three access modes chosen by a string: direct disk
 * access, FTP through FtpUtil, or a URL. Both methods build the location as filePath + fileName
 * with no separator added between them. Both report failure by returning false or null instead of
 * throwing.
 */
package com.caltavex.ecallcenter.hollycc.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 文件访问协议工具类.
 */
public class FileAccessUtil
{
    
    /** 文件访问类型：ftp */
    public static final String FILE_ACCESS_PROTOCOL_FTP = "ftp";
    
    /** 文件访问类型：直接访问磁盘文件 */
    public static final String FILE_ACCESS_PROTOCOL_DIRECT = "direct";
    
    /** 文件访问类型：URL */
    public static final String FILE_ACCESS_PROTOCOL_URL = "url";

    
    
    /**
     * 判断文件是否存在且有效，根据指定的类型来查找文件
     * @param filePath 文件所在路径
     * @param fileName 文件名称
     * @param fileAccessProtocol 文件访问协议(ftp direct url)
     * @return 如果文件存在，则返回true，否则返回false
     */
    public static boolean checkExistsFile(String filePath, String fileName, String fileAccessProtocol) {
        // filePath must end with a separator; for example, "/data/rec/" + "a.wav" works. An
        // existing, readable directory also counts as found.
        if (FILE_ACCESS_PROTOCOL_DIRECT.equals(fileAccessProtocol)) {
            File f = new File(filePath + fileName);
            if (f.exists() && f.canRead()) {
                return true;
            } else {
                return false;
            }
        }
        else if (FILE_ACCESS_PROTOCOL_FTP.equals(fileAccessProtocol)) {
            // Any FTP exception is treated as the file being absent.
            try {
                return FtpUtil.checkFileExists(filePath, fileName);
            }
            catch (Exception e) {
                // Ftp连接异常
                return false;
            }
        }
        else if (FILE_ACCESS_PROTOCOL_URL.equals(fileAccessProtocol)) {
            URL url = null;
            try {
                // The URL counts as present only if its stream opens. The stream is closed at
                // once, and any failure, including a malformed URL, gives false.
                url = new URL(filePath + fileName);
                url.openConnection().getInputStream().close();
                return true;
            }
            catch (Exception e) {
                // 获取URL地址连接异常 
                return false;
            }
        }
        // A protocol that is unknown or null gives false.
        return false;
    }
    
    
    /**
     * 根据指定的类型来查找文件，返回标识此文件的InputStream
     * @param filePath 文件所在路径
     * @param fileName 文件名称
     * @param fileAccessProtocol 文件访问协议(ftp direct url)
     * @return 如果文件存在，则返回标识此文件的InputStream
     */
    public static InputStream accessFileByInputStream(String filePath, String fileName, String fileAccessProtocol) {
        // The caller owns the returned stream and must close it. A null result can mean not found,
        // not readable, an error, or an unknown protocol.
        if (FILE_ACCESS_PROTOCOL_DIRECT.equals(fileAccessProtocol)) {
            File f = new File(filePath + fileName);
            if (f.exists() && f.canRead()) {
                try {
                    // If opening fails, the exception is dropped and control falls through to the
                    // final return null.
                    return new FileInputStream(f);
                }
                catch (Exception e) {
                }
            }
            else {
                return null;
            }
        }
        else if (FILE_ACCESS_PROTOCOL_FTP.equals(fileAccessProtocol)) {
            try {
                // An FTP exception is dropped here as well, and the method returns null.
                return FtpUtil.downloadFile(filePath, fileName);
            }
            catch (Exception e) {
                // Ftp连接异常
            }
        }
        else if (FILE_ACCESS_PROTOCOL_URL.equals(fileAccessProtocol)) {
            URL url = null;
            // Any failure, including a malformed URL, falls through to null.
            try {
                url = new URL(filePath + fileName);
                url.openConnection();
                return url.openStream();                
            }
            catch (Exception e) {
                // 获取URL地址连接异常
            }
        }
        return null;
    }

}
