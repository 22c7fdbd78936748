/*
 * Stores, lists and deletes a notice's attachment files on disk under one directory per notice
 * beneath the configured root; each method derives that directory through getDir, so the layout is
 * defined in one place.
 */
package com.caltavex.service.tools.callboard.web.struts;

import com.caltavex.service.util.ConstantConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * 公告附件：存放在设置 CALLBOARD_ATTACHMENT_PATH 所指目录下、以公告ID命名的子目录中
 */
public class CallBoardAttachmentUtil {

	/**
	 * 公告的附件目录，ID只取最后一段路径
	 */
	private static File getDir(String callBoardId) {
		// new File(id).getName() keeps only the last path element, so an id such as ../x or a/x
		// maps to directory x under the root.
		return new File(ConstantConfig.getProperty("CALLBOARD_ATTACHMENT_PATH"), new File(callBoardId).getName());
	}

	/**
	 * 公告的所有附件文件名，按名称排序；没有附件时为空列表
	 */
	public static List getFileNamesByCallBoardId(String callBoardId) {
		String[] names = getDir(callBoardId).list();
		// list() returns null when the directory does not exist, e.g. before any upload, or cannot
		// be read; both give an empty list.
		if (names == null) {
			return new ArrayList();
		}
		// File.list gives no fixed order, so names are sorted before returning.
		Arrays.sort(names);
		// Copied into an ArrayList because the fixed-size Arrays.asList view rejects add and
		// remove.
		return new ArrayList(Arrays.asList(names));
	}

	/**
	 * 把表单的 formFile 存入参数 callBoardId 所指公告的附件目录，同名文件被覆盖
	 */
	public void uploadAttachment(ActionForm form, HttpServletRequest request) throws Exception {
		FormFile file = (FormFile) PropertyUtils.getProperty(form, "formFile");
		// No chosen file arrives with an empty or null file name, and then nothing is written.
		if (file == null || file.getFileName() == null || file.getFileName().length() == 0) {
			return;
		}
		File dir = getDir(request.getParameter("callBoardId"));
		// The result is ignored since mkdirs also returns false when the directory already exists.
		dir.mkdirs();
		try {
			InputStream in = file.getInputStream();
			try {
				// Only the last element of the uploaded file name is used, e.g. a/b.txt is saved
				// as b.txt.
				OutputStream out = new FileOutputStream(new File(dir, new File(file.getFileName()).getName()));
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} finally {
			// destroy in the outermost finally releases the upload's data even when reading or
			// writing fails.
			file.destroy();
		}
	}

	/**
	 * 删除公告的一个附件
	 */
	public void delAttachment(String callBoardId, String fileName) {
		// The delete result is ignored, so a missing file raises no error.
		new File(getDir(callBoardId), new File(fileName).getName()).delete();
	}
}
