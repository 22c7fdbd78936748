/*
 * Struts dispatch handlers manage a tree of codes grouped by code type, covering listing, viewing,
 * creating, editing, enabling or disabling, Excel import and AJAX option strings. Each handler
 * reads request parameters, fetches CodeTypeManager or CodeManager from DefaultBeanFactory, puts
 * the results into request attributes and forwards by name. Creating a type also creates a root
 * Code whose parentId equals its own codeId, and queryCodeForTree uses that self-reference to keep
 * the root out of the listing. Sibling order is the codeDesc number, which is shifted through
 * CodeManager.updateDesc on insert and move. Handlers that write data then call DictionaryUtil to
 * reload either the single affected type or all types.
 */
package com.caltavex.service.config.codetree.web.struts.action;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.config.codetree.model.Code;
import com.caltavex.service.config.codetree.model.CodeType;
import com.caltavex.service.config.codetree.service.CodeManager;
import com.caltavex.service.config.codetree.service.CodeTypeManager;
import com.caltavex.service.config.codetree.util.CodeUtil;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.mapping.web.struts.form.FileForm;
import com.caltavex.service.system.web.PageArgument;
import com.caltavex.service.util.ConstantConfig;
import com.caltavex.service.util.DateUtil;
import com.caltavex.service.util.UtilTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class CodeAction extends DispatchActionSupport {

	// ----------------------编码类型----------------------

	/**
	 * 编码类型查询
	 */
	public ActionForward queryCodeType(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// On success the page gets an empty msg at level info; on failure it gets an error msg and
		// no "result" attribute.
		String forward = "listcodetype";
		String msg = "";
		String msgLevel = "info";
		CodeType codeType = new CodeType();
		try {
			// The returned CodeType, built from the request parameters, is the filter object
			// passed to findPageResult.
			codeType = (CodeType) UtilTools.getObjectHaveParamterValue(request,
					codeType);
			CodeTypeManager typeManager = (CodeTypeManager) DefaultBeanFactory
					.getBean("code.codeTypeManager");
			VOResult result = typeManager.findPageResult(codeType,
					PageArgument.getBeginPage(request), PageArgument
							.getPageSize(request));
			request.setAttribute("result", result);
		} catch (Exception e) {
			msg = "查询编码类型失败";
			msgLevel = "error";
			e.printStackTrace();
		}
		request.setAttribute("msg", msg);
		request.setAttribute("msgLevel", msgLevel);
		return mapping.findForward(forward);
	}

	/**
	 * 查看编码类型
	 */
	public ActionForward detailCodeType(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String forward = "detailcodetype";
		String msg = "";
		String msgLevel = "info";
		try {
			CodeTypeManager typeManager = (CodeTypeManager) DefaultBeanFactory
					.getBean("code.codeTypeManager");
			String id = request.getParameter("id");
			CodeType codeType = typeManager.get(id);
			request.setAttribute("codeType", codeType);

		} catch (Exception e) {
			msg = "通过codeTypeId获得对象失败";
			msgLevel = "error";
			e.printStackTrace();
		}
		request.setAttribute("msg", msg);
		request.setAttribute("msgLevel", msgLevel);
		return mapping.findForward(forward);
	}

	/**
	 * 增加树型编码类型 1：增加编码类型数据 2：增加根节点数据
	 */
	public ActionForward addCodeType(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// A successful add closes the task window, and a duplicate type id sends the user back to
		// the add form.
		String forward = "closeTask";
		String msg = "";
		String msgLevel = "info";
		CodeType codeType = new CodeType();
		try {
			codeType = (CodeType) UtilTools.getObjectHaveParamterValue(request,
					codeType);
			CodeTypeManager typeManager = (CodeTypeManager) DefaultBeanFactory
					.getBean("code.codeTypeManager");
			CodeManager codeManager = (CodeManager) DefaultBeanFactory
					.getBean("code.codeManager");
			// codeTypeId is the user-facing key, so a second type with the same value is refused
			// before anything is written.
			if (typeManager.isExistCodeTypeId(codeType.getCodeTypeId())) {
				msg = new StringBuilder("已经存在").append(
						codeType.getCodeTypeId()).append("的编码类型编号")
						.toString();
				msgLevel = "warning";
				forward = "readyaddcodetype";
				// The rejected CodeType is put back on the request so the add form can be
				// refilled.
				request.setAttribute("codeType", codeType);
			} else {
				codeType.setId(IDGenerator
						.getNext("CC_CODETREE_TYPE_PK"));
				codeType.setIsValid("1");
				// The root node points to itself (parentId = codeId), takes codeTypeId as its
				// codeValue and its own id as level0; queryCodeForTree excludes it through
				// "codeId!=parentId".
				Code rootCode = new Code();

				rootCode.setCodeName(codeType.getName());

				rootCode.setIsValid("1");
				rootCode.setCodeId(IDGenerator
						.getNext("CC_CODETREE_PK"));
				rootCode.setCodeTypeId(codeType.getCodeTypeId());
				rootCode.setCodeTypeName(codeType.getName());
				rootCode.setParentId(rootCode.getCodeId());
				rootCode.setCodeValue(codeType.getCodeTypeId());
				rootCode.setLevel0(rootCode.getCodeId());
				// The root code and the type are both saved before reloadAll, so the reloaded
				// dictionary already contains the new type.
				codeManager.addCode(rootCode);
				typeManager.addCodeType(codeType);
				DictionaryUtil.reloadAll();
			}
		} catch (Exception e) {
			msg = "添加树型编码类型失败";
			e.printStackTrace();
			request.setAttribute("errorMsg", msg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		request.setAttribute("msg", msg);
		request.setAttribute("msgLevel", msgLevel);
		return mapping.findForward(forward);
	}

	/**
	 * 准备修改编码类型
	 */
	public ActionForward readyUpdateCodeType(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		String forward = "readyupdatecodetype";
		String id = request.getParameter("id");
		// When another action forwards here, the id can arrive as a request attribute instead of a
		// parameter.
		if (id == null || "".equals(id)) {
			id = (String) request.getAttribute("id");
		}
		CodeTypeManager typeManager = (CodeTypeManager) DefaultBeanFactory
				.getBean("code.codeTypeManager");
		CodeType codeType = typeManager.get(id);
		request.setAttribute("codeType", codeType);
		return mapping.findForward(forward);
	}

	/**
	 * 修改编码类型
	 */
	public ActionForward updateCodeType(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String forward = "closeTask";
		// Unlike the other handlers, this one gets its managers through the base class's getBean.
		CodeTypeManager typeManager = (CodeTypeManager) getBean("code.codeTypeManager");
		try {
			String id = request.getParameter("id");
			CodeType codeType = typeManager.get(id);
			String newName = request.getParameter("name");
			// The old name is captured before setName so a rename can be detected; a null stored
			// name makes equals throw, which lands on the global error page.
			String oldName = codeType.getName();
			codeType.setName(request.getParameter("name"));
			codeType.setRemark(request.getParameter("remark"));
			typeManager.updateCodeType(codeType);

			// Codes hold their own copy of the type name, so they are rewritten only when the name
			// actually changed.
			if (!oldName.equals(newName)) {
				CodeManager codeManager = (CodeManager) getBean("code.codeManager");
				codeManager.updateCodeTypeName(codeType.getCodeTypeId(),
						codeType.getName());
			}

		} catch (Exception e) {
			String msg = "更新编码类型错误";
			e.printStackTrace();
			request.setAttribute("errorMsg", msg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(forward);
	}

	// ---------------------编码-----------------------

	/**
	 * 分页查询编码，根据codeType 查询
	 */
	public ActionForward queryCode(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String forward = "locatlistcode";
		CodeManager codeManager = (CodeManager) DefaultBeanFactory
				.getBean("code.codeManager");
		Code code = new Code();
		code = (Code) UtilTools.getObjectHaveParamterValue(request, code);
		// isValid=all clears the filter to list every code; any other value, or none, limits the
		// list to valid ones.
		if (request.getParameter("isValid") != null
				&& request.getParameter("isValid").equals("all")) {
			code.setIsValid(null);
		} else {
			code.setIsValid("1");
		}
		VOResult result = codeManager.findPageResult(code, PageArgument
				.getBeginPage(request), PageArgument.getPageSize(request));
		request.setAttribute("result", result);
		return mapping.findForward(forward);
	}

	/**
	 * 树型查询编码
	 */
	public ActionForward queryCodeForTree(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		String forward = "showtree";
		CodeManager codeManager = (CodeManager) DefaultBeanFactory
				.getBean("code.codeManager");
		String codeTypeId = request.getParameter("codeTypeId");
		// The root node is passed separately, for the tree's top entry, because the HQL below
		// leaves it out.
		Code code = CodeUtil.getCodeRootByType(codeTypeId);
		List list = new ArrayList();

		StringBuffer sql = new StringBuffer(" from Code c ");
		// codeTypeId is placed inside a quoted HQL literal, so its single quotes are doubled
		// first.
		sql.append("where c.codeTypeId='").append(escapeHql(codeTypeId)).append("'");
		// This excludes the self-parented root node created by addCodeType.
		sql.append(" and c.codeId!=c.parentId");
		if (request.getParameter("isValid") == null
				|| !request.getParameter("isValid").equals("all")) {
			sql.append(" and c.isValid='1'");
		}

		// 排除指定层级上属于codeId节点的子树
		if (request.getParameter("level") != null
				&& !"".equals(request.getParameter("level"))) {
			String level = request.getParameter("level");
			String codeId = request.getParameter("codeId");
			// level is concatenated into a property name, so it must be all digits; for example
			// level=2 and codeId=A7 append " and (c.level2!='A7' or level2 is null)".
			if (codeId != null && !"".equals(codeId) && level.matches("\\d+")) {
				sql.append(" and (c.level").append(level).append("!='")
						.append(escapeHql(codeId)).append("'");
				sql.append(" or level").append(level).append(" is null)");
			}
		}
		// Sorting by codeDesc shows siblings in their stored position order.
		sql.append(" order by c.codeDesc");
		list = codeManager.getCodes(sql.toString());

		request.setAttribute("list", list);
		request.setAttribute("code", code);
		return mapping.findForward(forward);
	}

	/**
	 * 转义HQL字符串常量中的单引号
	 */
	private static String escapeHql(String value) {
		// A null input returns null, which StringBuffer.append writes into the query as the text
		// "null".
		if (value == null) {
			return null;
		}
		// For example O'Neil becomes O''Neil, which HQL reads back as one quote inside the
		// literal.
		return value.replace("'", "''");
	}

	/**
	 * 准备修改 编码
	 */
	public ActionForward readyUpdateCode(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		String forward = "readyupdatecode";
		String codeId = request.getParameter("codeId");
		if (codeId == null || "".equals(codeId)) {
			codeId = (String) request.getAttribute("codeId");
		}
		CodeManager codeManager = (CodeManager) DefaultBeanFactory
				.getBean("code.codeManager");
		Code code = codeManager.getCode(codeId);
		request.setAttribute("code", code);
		return mapping.findForward(forward);
	}

	/**
	 * 准备增加节点
	 */
	public ActionForward readyAddCode(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String forward = "readyaddcode";
		// parentId names the node that the new code will sit under; the form shows that parent.
		String parentId = request.getParameter("parentId");
		CodeManager codeManager = (CodeManager) DefaultBeanFactory
				.getBean("code.codeManager");
		Code parentCode = codeManager.getCode(parentId);
		request.setAttribute("parentCode", parentCode);
		return mapping.findForward(forward);
	}

	/**
	 * 查看编码详情
	 */
	public ActionForward detailCode(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String forward = "detailcode";
		String codeId = request.getParameter("codeId");
		if (codeId == null || "".equals(codeId)) {
			codeId = (String) request.getAttribute("codeId");
		}
		CodeManager codeManager = (CodeManager) DefaultBeanFactory
				.getBean("code.codeManager");
		Code code = codeManager.getCode(codeId);
		request.setAttribute("code", code);

		return mapping.findForward(forward);
	}

	/**
	 * 增加编码，需要判断是否存在该编码
	 */
	public ActionForward addCode(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String forward = "closeTask";
		String msg = "";
		String msgLevel = "info";
		Code code = new Code();
		try {
			code = (Code) UtilTools.getObjectHaveParamterValue(request, code);
			CodeManager codeManager = (CodeManager) DefaultBeanFactory
					.getBean("code.codeManager");
			// The duplicate check runs on the code value within the submitted type before an id is
			// taken.
			if (codeManager.isExistCodeValueByType(code)) {
				msg = new StringBuilder("已经存在").append(code.getCodeValue())
						.append("的编码值").toString();
				msgLevel = "warning";
				forward = "readyaddcode";
				// The parent and the rejected code are both put back so the add form can be
				// redrawn.
				Code parentCode = codeManager.getCode(code.getParentId());
				request.setAttribute("parentCode", parentCode);
				request.setAttribute("code", code);
			} else {
				Code parentCode = codeManager.getCode(code.getParentId());
				code.setCodeId(IDGenerator.getNext("CC_CODETREE_PK"));
				// copyProperty copies fields from the parent first, so the isValid and
				// codeTypeName set afterwards override whatever it copied.
				codeManager.copyProperty(code, parentCode);
				code.setIsValid("1");
				code.setCodeTypeName(parentCode.getCodeTypeName());
				// 获得节点desc
				String nextCodeId = request.getParameter("nextCodeId");
				// Inserting before nextCode: the new node takes nextCode's codeDesc, and
				// updateDesc is asked to shift the parent's siblings from that position with "+"
				// to open the slot.
				if (nextCodeId != null && !"".equals(nextCodeId)) { // 增加sibling
					Code nextCode = codeManager.getCode(nextCodeId);
					code.setCodeDesc(nextCode.getCodeDesc());
					codeManager.updateDesc(code.getParentId(),
							nextCode.getCodeDesc(), 0, "+");
				} else { // 增加最后child
					// Appending as last child: if the parent's largest codeDesc is 5, the new node
					// gets 6.
					code.setCodeDesc(codeManager.getMaxDesc(code.getParentId())+1);
				}
				codeManager.addCode(code);
				DictionaryUtil.reload(code.getCodeTypeId());
			}

		} catch (Exception e) {
			msg = "添加编码错误";
			e.printStackTrace();
			request.setAttribute("errorMsg", msg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		request.setAttribute("msg", msg);
		request.setAttribute("msgLevel", msgLevel);
		return mapping.findForward(forward);
	}

	/**
	 * 修改编码，需要判断是否存在该值
	 */
	public ActionForward updateCode(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String forward = "closeTask";
		String msg = "";
		String msgLevel = "info";
		try {
			CodeManager codeManager = (CodeManager) DefaultBeanFactory
					.getBean("code.codeManager");
			String codeId = request.getParameter("codeId");
			Code code = codeManager.getCode(codeId);
			// The new values are set on the loaded entity before the duplicate check, so the check
			// sees the submitted codeValue.
			code.setCodeValue(request.getParameter("codeValue"));
			code.setCodeName(request.getParameter("codeName"));
			code.setRemark(request.getParameter("remark"));
			if (codeManager.isExistCodeValueByType(code)) { // 存在相同的编码值
				msg = new StringBuilder("已经存在").append(code.getCodeValue())
						.append("的编码值").toString();
				msgLevel = "warning";
				forward = "readyupdatecode";
				request.setAttribute("code", code);
			} else {
				if (request.getParameter("nextCodeId") != null
						&& !"".equals(request.getParameter("nextCodeId"))) { // 移动位置
					Code nextCode = codeManager.getCode(request
							.getParameter("nextCodeId"));
					// When nextCode has the same parent, the node is reordered among its siblings
					// and the range between the two positions is renumbered.
					if (nextCode.getParentId().equals(code.getParentId())) { // 同级desc移动
						// Moving earlier: with code at 5 and nextCode at 2, the code takes 2 and
						// the siblings at 2..4 shift up by one to 3..5.
						if (code.getCodeDesc() > nextCode.getCodeDesc()) { // 移动在前面
							int maxdesc = code.getCodeDesc() - 1;
							int mindesc = nextCode.getCodeDesc();
							code.setCodeDesc(nextCode.getCodeDesc());
							codeManager.updateDesc(code.getParentId(), mindesc,
									maxdesc, "+");
							codeManager.updateCode(code);
						} else { // 移动在后面
							int mindesc = code.getCodeDesc() + 1;
							int maxdesc = nextCode.getCodeDesc() - 1;
							code.setCodeDesc(nextCode.getCodeDesc() - 1);
							codeManager.updateDesc(code.getParentId(), mindesc,
									maxdesc, "-");
							codeManager.updateCode(code);
						}
					} else { // 交叉desc移动
						Code parentCode = codeManager.getParent(request
								.getParameter("nextCodeId"));
						code.setCodeDesc(nextCode.getCodeDesc());
						codeManager.updateDesc(parentCode.getCodeId(), nextCode
								.getCodeDesc(), 0, "+");
						codeManager.moveCode(code, parentCode);
					}
				} else { // 不需要修改树型结构
					codeManager.updateCode(code);
				}
			}

			// The reload also runs on the duplicate-warning path, where nothing was saved.
			DictionaryUtil.reload(code.getCodeTypeId());
		} catch (Exception e) {
			msg = "更新编码错误";
			msgLevel = "error";
			e.printStackTrace();
			request.setAttribute("errorMsg", msg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		request.setAttribute("msg", msg);
		request.setAttribute("msgLevel", msgLevel);
		return mapping.findForward(forward);
	}

	/**
	 * 设置编码有效或无效
	 */
	public ActionForward setCodeValidOrNot(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		String id = request.getParameter("codeId");
		String isvalid = request.getParameter("isvalid");
		CodeManager codeManager = (CodeManager) DefaultBeanFactory
				.getBean("code.codeManager");
		Code code = codeManager.getCode(id);
		codeManager.setCodeValidOrNot(code, isvalid);
		// Enabling a code also runs setCodeParentValid on it; disabling touches only the code
		// itself.
		if (isvalid.equals("1"))
			codeManager.setCodeParentValid(code);

		DictionaryUtil.reload(code.getCodeTypeId());

		// Returning null means Struts forwards nowhere, so the caller gets an empty response.
		return null;
	}

	/**
	 * 设置编码类型有效或无效
	 */
	public ActionForward setCodeTypeValidOrNot(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		String id = request.getParameter("id");
		String isvalid = request.getParameter("isvalid");

		CodeTypeManager typeManager = (CodeTypeManager) DefaultBeanFactory
				.getBean("code.codeTypeManager");
		CodeManager codeManager = (CodeManager) DefaultBeanFactory
				.getBean("code.codeManager");

		CodeType codeType = typeManager.get(id);
		typeManager.setCodeTypeValidOrNot(codeType, isvalid);
		// Disabling or enabling a type passes the same flag to every code of that codeTypeId.
		codeManager.setCodeValidOrNot(codeType.getCodeTypeId(), isvalid);

		DictionaryUtil.reloadAll();
		return mapping.findForward("codetypeinit");
	}

	/**
	 * 导入编码表信息
	 */
	public ActionForward importExcel(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		String codeType = request.getParameter("codeType");
		FileForm fileForm = (FileForm) form;
		FormFile file = fileForm.getExcelFile();
		if (file == null) {
			return null;
		}
		fileForm.setFname(file.getFileName());

		String path = ConstantConfig.getProperty("EXCEL_UPLOAD_PATH");
		// The suffix keeps the dot, so "codes.xls" gives ".xls" and a name without a dot gives "".
		String newFileSuffix = file.getFileName().lastIndexOf(".") < 0 ? ""
				: file.getFileName().substring(
				file.getFileName().lastIndexOf("."),
				file.getFileName().length());
		// The stored file is named by a numeric timestamp from DateUtil plus the original suffix.
		String newFileName = new StringBuilder(String.valueOf(DateUtil
				.getCurrentDateTime().getTime()))
				.append(newFileSuffix).toString();
		// String.valueOf turns a missing EXCEL_UPLOAD_PATH into the text "null" rather than
		// throwing.
		String fullPath = new StringBuilder(String.valueOf(path)).append(
				File.separator).append(newFileName).toString();

		File excelFile = new File(fullPath);
		try {
			uploadFile(file, fullPath);
			saveCode(codeType, excelFile);
			DictionaryUtil.reload(codeType);

			request.setAttribute("tipMessage", "导入成功!");
		} catch (Exception e) {
			e.printStackTrace();
			request.setAttribute("tipMessage", "导入失败!");
		} finally {
			if (excelFile != null) {
				excelFile.delete();
			}
			if (file != null) {
				file.destroy();
			}
		}
		return mapping.findForward("global_success_manual_close");
	}

	/**
	 * Reads every sheet from row 1 on, so row 0 is a header. Columns 0 to 4 hold value, name,
	 * parent value, remark and sort number. A row whose parent value is not found in the type is
	 * skipped. A value that already exists updates that code; otherwise a new code is inserted. A
	 * non-numeric sort number throws NumberFormatException, which importExcel reports as a
	 * failure.
	 */
	public void saveCode(String codeType, File excelFile) {
		CodeManager codeManager = (CodeManager) DefaultBeanFactory
				.getBean("code.codeManager");
		try {
			Workbook workbook = Workbook.getWorkbook(excelFile);
			int number = workbook.getNumberOfSheets();
			for (int i = 0; i < number; i++) {
				Sheet sheet = workbook.getSheet(i);
				for (int j = 1; j < sheet.getRows(); j++) {
					Code code = new Code();
					code.setCodeTypeId(codeType);
					String codeValue = sheet.getCell(0, j).getContents(); // 本级编码值
					String name = sheet.getCell(1, j).getContents(); // 本级名称
					String parentExtend = sheet.getCell(2, j).getContents(); // parent外围值
					String remark = sheet.getCell(3, j).getContents(); // 备注
					String codeDesc = sheet.getCell(4, j).getContents(); // 排序号

					// A row is placed under the parent found by its codeValue within the same
					// type, so each parent must already exist in the data or come earlier in the
					// sheet.
					Code parentCode = codeManager.getCodeByCodeValue(codeType,
							parentExtend);
					if (parentCode != null) {
						code.setCodeValue(codeValue);
						code.setIsValid("1");
						// The check runs on a transient Code carrying only the type, value and
						// valid flag.
						if (codeManager.isExistCodeValueByType(code)) { // 是否已经存在该属性
							// The persisted record replaces the transient one so that the update
							// keeps its existing id.
							code = codeManager.getCodeByCodeValue(codeType,
									codeValue);
							code.setCodeName(name);
							if (codeDesc != null && !"".equals(codeDesc)) {
								code.setCodeDesc(Integer.parseInt(codeDesc));
							} else {
								// With no sort number given, the row goes after the parent's
								// current last child.
								code.setCodeDesc(codeManager
										.getMaxDesc(parentCode.getCodeId()) + 1);
							}
							code.setRemark(remark);
							codeManager.copyProperty(code, parentCode);
							codeManager.updateCode(code);
						} else {
							code.setCodeName(name);
							if (codeDesc != null && !"".equals(codeDesc)) {
								code.setCodeDesc(Integer.parseInt(codeDesc));
							} else {
								code.setCodeDesc(codeManager
										.getMaxDesc(parentCode.getCodeId()) + 1);
							}
							code.setRemark(remark);
							code.setCodeId(IDGenerator
									.getNext("CC_CODETREE_PK"));
							codeManager.copyProperty(code, parentCode);
							codeManager.addCode(code);
						}
					}
				}
			}
		} catch (BiffException e) {
			e.printStackTrace();
			// jxl's checked exceptions are wrapped so that they reach importExcel's catch as
			// runtime failures.
			throw new RuntimeException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	private void uploadFile(FormFile file, String fullpath) throws IOException {
		File nFile = new File(fullpath);
		InputStream streamIn = file.getInputStream();
		OutputStream streamOut = null;
		try {
			streamOut = new FileOutputStream(nFile);
			int bytesRead = 0;
			byte[] buffer = new byte[8192];

			// The upload is copied in 8192-byte chunks until read returns -1 at end of stream.
			while ((bytesRead = streamIn.read(buffer, 0, 8192)) != -1) {
				streamOut.write(buffer, 0, bytesRead);
			}

			streamOut.close();
			streamIn.close();
		} finally {
			if (streamOut != null)
				streamOut.close();
			if (streamIn != null)
				streamIn.close();
		}
	}

	/**
	 * 树型编码 获得子树的options串
	 */
	public ActionForward getChildrenOptionsByAjax(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		String codeId = request.getParameter("codeId");
		// CodeUtil builds the children list with "~" and "^" as separators, and the string is
		// written raw as the response body.
		String options = CodeUtil.getChildren(codeId, "~", "^");
		logger.info(new StringBuilder("树型ajax调用返回的options串").append(options)
				.toString());
		try {
			response.setCharacterEncoding("UTF-8");
			response.getWriter().write(options);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 树型编码 按类型和层级获得options串
	 */
	public ActionForward getCodeOptionsByAjax(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		String codeType = request.getParameter("codeType");
		// level is required; a missing or non-numeric value throws NumberFormatException before
		// any output is written.
		int level = Integer.parseInt(request.getParameter("level"));
		String options = CodeUtil.getCodes(codeType, level, "~", "^");
		logger.info(new StringBuilder("树型ajax调用返回的options串").append(options)
				.toString());
		try {
			response.setCharacterEncoding("UTF-8");
			response.getWriter().write(options);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
