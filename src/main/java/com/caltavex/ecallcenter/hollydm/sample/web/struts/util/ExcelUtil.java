/*
 * Reads spreadsheet cells into strings through the POI HSSF classes, which read .xls workbooks.
 */
package com.caltavex.ecallcenter.hollydm.sample.web.struts.util;

import com.caltavex.service.system.exception.SystemException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Excel工具类
 */
public class ExcelUtil {

	/**
	 * Returns the text of each cell in one row, from column 0 up to the row's last cell number.
	 * Any failure becomes a SystemException.
	 */
	public static String[] getExcelRow(String fileName, int sheet, int row) {
		String[] columns = null;
		HSSFWorkbook wb = null;
		InputStream is = null;
		try {
			is = new FileInputStream(fileName);
			wb = new HSSFWorkbook(is);
			HSSFSheet s = wb.getSheetAt(sheet);
			// getLastCellNum is one past the last used index, so a row with cells in A to C gives
			// 3.
			short columnNum = s.getRow(row).getLastCellNum();
			columns = new String[columnNum];
			for (short i = 0; i < columnNum; i++) {
				HSSFCell cell = s.getRow(row).getCell(i);
				// A blank cell inside the range gives null from getCell, and a numeric cell
				// rejects getStringCellValue. Either case ends in the SystemException below.
				columns[i] = cell.getStringCellValue();
			}
		} catch (Exception e) {
			// A missing sheet or row is reported with this same message.
			throw new SystemException("获取Excel文件数据错误");
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				throw new SystemException("关闭Excel文件错误");
			}
		}
		return columns;
	}
}
