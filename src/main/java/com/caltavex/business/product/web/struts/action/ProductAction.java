/*
 * Handles product web requests through a dispatch action: adding, modifying, deleting, viewing,
 * paged listing and quick search of products, plus listing information templates and building a
 * product selection tree. Each handler looks up a manager by bean name with getBean, feeds it
 * request parameters or form fields, and puts results into request attributes for a named forward.
 * setProduct is the shared copy step from form to Product used by both add and modify. viewProduct
 * and toAdd build template-driven extension HTML through ProductTemplateManager, and
 * queryAllProductForSel walks the type tree with getProductForSel, which emits JavaScript tree
 * calls escaped by escapeJs and escapeHtml. Most handlers log a caught ProductException and still
 * return their usual forward.
 */
package com.caltavex.business.product.web.struts.action;

import com.caltavex.business.orderform.service.OrderItemManager;
import com.caltavex.business.product.exception.ProductException;
import com.caltavex.business.product.exception.ProductTypeException;
import com.caltavex.business.product.model.Product;
import com.caltavex.business.product.model.ProductType;
import com.caltavex.business.product.service.ProductManager;
import com.caltavex.business.product.service.ProductTemplateManager;
import com.caltavex.business.product.service.ProductTypeManager;
import com.caltavex.business.product.web.struts.form.ProductForm;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.util.DateUtil;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dataobject.service.DataobjectManager;
import com.caltavex.service.system.security.util.LoginUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ProductAction extends DispatchActionSupport{
	
	private static final Logger log = Logger.getLogger(ProductAction.class);
	/**<br>
	 * 功能描述 :添加产品
	 * @param mapping, form, request, response
	 * @return 　返回成功页面的forward，异常时记录日志
	 * @throws com.caltavex.business.product.exception.ProductException
	**/
	public ActionForward addProduct(ActionMapping mapping, ActionForm form, 
									HttpServletRequest request, 
									HttpServletResponse response) throws ProductException{
		// A ProductException from createProduct is only logged, and the success forward is
		// returned either way; the message attribute is set only when createProduct returns
		// normally.
		try{
			ProductForm productForm = (ProductForm)form;
			ProductManager productManager = (ProductManager) this.getBean("business.product");
			Product product = new Product();
			// For a new product, creater and createTime come straight from the submitted form,
			// since setProduct copies them.
			setProduct(product, productForm);
			productManager.createProduct(product);
 			String msg = "增加产品[" + product.getProductName() + "]成功.";
	        request.setAttribute("message", msg);
		}catch (ProductException e){
			logger.error("添加产品出现错误", e);
		}
		return mapping.findForward("business.success");
	}
	/**<br>
	 * 功能描述 : 用表单数据填充Product对象
	 * @param product
	 * @param productForm
	**/
	private void setProduct(Product product, ProductForm productForm){
		// Copies the thirty blank fields and the core fields from the form; fields it does not
		// touch, such as id, lastModifyer and lastModifyTime, keep whatever value the product
		// already has, which modifyProduct relies on.
		product.setBlank0(productForm.getBlank0());
		product.setBlank1(productForm.getBlank1());
		product.setBlank2(productForm.getBlank2());
		product.setBlank3(productForm.getBlank3());
		product.setBlank4(productForm.getBlank4());
		product.setBlank5(productForm.getBlank5());
		product.setBlank6(productForm.getBlank6());
		product.setBlank7(productForm.getBlank7());
		product.setBlank8(productForm.getBlank8());
		product.setBlank9(productForm.getBlank9());
		product.setBlank10(productForm.getBlank10());
		product.setBlank11(productForm.getBlank11());
		product.setBlank12(productForm.getBlank12());
		product.setBlank13(productForm.getBlank13());
		product.setBlank14(productForm.getBlank14());
		product.setBlank15(productForm.getBlank15());
		product.setBlank16(productForm.getBlank16());
		product.setBlank17(productForm.getBlank17());
		product.setBlank18(productForm.getBlank18());
		product.setBlank19(productForm.getBlank19());
		product.setBlank20(productForm.getBlank20());
		product.setBlank21(productForm.getBlank21());
		product.setBlank22(productForm.getBlank22());
		product.setBlank23(productForm.getBlank23());
		product.setBlank24(productForm.getBlank24());
		product.setBlank25(productForm.getBlank25());
		product.setBlank26(productForm.getBlank26());
		product.setBlank27(productForm.getBlank27());
		product.setBlank28(productForm.getBlank28());
		product.setBlank29(productForm.getBlank29());
		product.setBrand(productForm.getBrand());
		product.setDiscountPrice(productForm.getDiscountPrice());
		// setProductId copies the form's productId; the key modifyProduct passes to getProduct is
		// the separate getId() value, which this method never sets.
		product.setProductId(productForm.getProductId());
		product.setLeftCount(productForm.getLeftCount());
		product.setNormalPrice(productForm.getNormalPrice());
		product.setKey(productForm.getKey());
		product.setProductName(productForm.getProductName());
		product.setProductType(productForm.getProductType());
		product.setTemplateId(productForm.getTemplateId());
		// modifyProduct overwrites these two form values with the stored ones before calling here,
		// so only addProduct takes them from the request.
		product.setCreater(productForm.getCreater());
		product.setCreateTime(productForm.getCreateTime());
	}
	/**<br>
	 * 功能描述 :删除产品
	 * @param mapping, form, request, response
	 * @return 　null，异常时记录日志
	 * @throws com.caltavex.business.product.exception.ProductException
	**/
	public ActionForward delProduct(ActionMapping mapping, ActionForm form, 
									HttpServletRequest request, 
									HttpServletResponse response) throws ProductException{ 
		try{
			// The same productId parameter is the key for both the order-item lookup and the
			// delete.
			String productId = request.getParameter("productId");//ID
			
			/*
			 * 如果该产品已被订单子表引用过，不能删除；否则实质性删除。
			 */
			OrderItemManager orderItemManager = (OrderItemManager) getBean("business.orderItemManager");
			List orderItemList = orderItemManager.queryOrderItemByPrdctId(productId);
			// A null and an empty order-item list both count as unreferenced; any referencing item
			// blocks the delete.
			if(orderItemList==null || orderItemList.isEmpty()){
				ProductManager productManager = (ProductManager) this.getBean("business.product");
				productManager.deleteProduct(productId);
			}else{
				// The message goes into the session rather than the request, because this handler
				// returns null and forwards to no page that could read a request attribute.
				request.getSession().setAttribute("msgNotDel","该产品已经被销售订单使用,不能删除");
			}
		}catch (ProductException e){
			logger.error("删除产品出现错误", e);
		}
		// Returning null tells Struts that no forward follows.
		return null;
	}
	/**<br>
	 * 功能描述 :修改产品
	 * @param mapping, form, request, response
	 * @return 　返回成功页面的forward，异常时记录日志
	 * @throws com.caltavex.business.product.exception.ProductException
	**/
	public ActionForward modifyProduct(ActionMapping mapping, ActionForm form, 
									   HttpServletRequest request, 
									   HttpServletResponse response) throws ProductException{
		try{
			ProductForm productForm = (ProductForm)form;
			ProductManager productManager = (ProductManager) this.getBean("business.product");
			// The stored product is loaded first so that fields setProduct does not copy are kept.
			// Creater and createTime are taken from the stored product, not from the request.
			Product product = productManager.getProduct(productForm.getId());
			productForm.setCreater(product.getCreater());
			productForm.setCreateTime(product.getCreateTime());
			setProduct(product, productForm);
			// setProduct never copies these two fields, so they are filled here from the logged-in
			// user id and the current time before saving.
			product.setLastModifyer(LoginUtil.getUserId());
			product.setLastModifyTime(DateUtil.getNow());
			productManager.modifyProduct(product);
			String msg = "修改产品[" + product.getProductName() + "]成功.";
			request.setAttribute("message", msg);
		}catch (ProductException e){
			logger.error("修改产品出现错误", e);
		}
		return mapping.findForward("business.success");
	}
	/**<br>
	 * 功能描述 : 查看产品
	 * @param mapping, form, request, response
	 * @return 　按sign返回修改或查看页面的forward，异常时记录日志
	 * @throws com.caltavex.business.product.exception.ProductException
	**/
	public ActionForward viewProduct(ActionMapping mapping, ActionForm form,
									 HttpServletRequest request,
									 HttpServletResponse response) throws  ProductException{
		// isReadonly is passed to getProductExtendHTML to choose editable or read-only extension
		// fields; it stays false unless sign is "view".
		boolean isReadonly = false;
		ActionForward forward = null;
		try{
			String productId = request.getParameter("productId");
			ProductManager productManager = (ProductManager) this.getBean("business.product");
			Product product = productManager.getProduct(productId);
			request.setAttribute("product", product);
			
			String sign = request.getParameter("sign");
			// sign picks the page: "modify" gives toModify, "view" gives toView, and any other
			// value leaves forward null.
			if(sign.equals("modify")){
				isReadonly = false;
				forward =  mapping.findForward("toModify");
			}else if(sign.equals("view")){
				isReadonly = true;
				forward =  mapping.findForward("toView");
			}
			
			// Extension HTML is built only when the product has a non-null, non-empty template id;
			// otherwise the page gets no productExtendHTML attribute.
			if(product.getTemplateId()!=null&&!product.getTemplateId().equals("")){
				ProductTemplateManager productTemplateManager = (ProductTemplateManager)getBean("business.productTemplateManager");
				DataobjectInfo typeInfo = productTemplateManager.getProductTemplateInfo(product.getTemplateId(), true);
				Map sampleExpandInfo = new HashMap();
				if(typeInfo!=null&&typeInfo.getDataobject()!=null){
					List attris = typeInfo.getItems();
					// A template with no items makes the handler return null, so no page forward
					// happens and no extension HTML is set.
					if(attris==null||attris.size()<=0){
						return null;
					}else{
						for(int i=0;i<attris.size();i++){
							DataobjectItem item = (DataobjectItem)attris.get(i);
							String fieldName = item.getFieldName();
							fieldName = fieldName.trim();
							
							// 通过反射调用对应的getter取扩展属性值
							String methodName = "get"+fieldName.substring(0,1).toUpperCase()+fieldName.substring(1);
							try{
								Method method = product.getClass().getMethod(methodName, null);
								// The cast expects a String getter; a missing getter or a
								// non-String result throws, is caught below, and only that field
								// is left out of the map.
								String value = (String)method.invoke(product, null);
								sampleExpandInfo.put(fieldName, value);
							}catch(Exception e){
								// Errors are handled per field, so the remaining template items
								// are still read.
								logger.error("获取产品属性错误", e);
							}
						}
					}
				}
				// When typeInfo or its dataobject is null, the map reaches this call empty.
				String productExtendHtml = productTemplateManager.getProductExtendHTML(typeInfo, sampleExpandInfo, isReadonly);
				request.setAttribute("productExtendHTML", productExtendHtml);
	    	}
			// forward is null here if sign matched neither value.
			return forward;
		}catch (ProductException e){
			logger.error("出现错误", e);
		}
		return forward;
	}
	/**<br>
	 * 功能描述 : 查询所有产品
	 * @param mapping, form, request, response
	 * @return 产品列表页面的forward
	 * @throws com.caltavex.business.product.exception.ProductException
	**/
	public ActionForward queryAllProduct(ActionMapping mapping, ActionForm form,
									   	HttpServletRequest request,
									   	HttpServletResponse response) throws  ProductException{
		try{
			ProductManager productManager = (ProductManager) this.getBean("business.product");
			String beginpage = request.getParameter("beginpage");
			String pagesize = request.getParameter("pagesize");
			// Paging defaults to page 1 with 10 rows; a non-numeric value makes Integer.parseInt
			// throw NumberFormatException, which the ProductException catch does not handle.
			if(beginpage == null || beginpage.equals("")){
                beginpage = "1";
            }
            if(pagesize == null || pagesize.equals("")){
                pagesize = "10";
            }
            VOResult result = productManager.queryAllProductByPage(Integer.parseInt(beginpage),Integer.parseInt(pagesize));
            request.setAttribute("result", result);
		}catch (ProductException e){
			logger.error("删除产品出现错误", e);
		}
		return mapping.findForward("allProduct");
	}
	/**<br>
	 * 功能描述 :	导入产品
	 * @param mapping, form, request, response
	 * @return 　null
	 * @throws com.caltavex.business.product.exception.ProductException
	**/
	public ActionForward importProduct(ActionMapping mapping, ActionForm form, 
									   HttpServletRequest request, 
									   HttpServletResponse response) throws  ProductException{
		return null;
	}
	/**<br>
	 * 功能描述 :获取信息模板列表
	 * @param mapping, form, request, response
	 * @return 　模板结果页面的forward
	**/
	public ActionForward getTemplate(ActionMapping mapping, 
									 ActionForm form,
									 HttpServletRequest request, 
									 HttpServletResponse response){
		//提示信息
        String msg = (String)request.getAttribute("msg");
        // msg and msgLevel start from request attributes already set earlier in this request,
        // defaulting to an empty message at level "info".
        if (msg == null){
            msg = "";
        }
        //提示信息的级别
        String msgLevel = (String)request.getAttribute("msgLevel");
        if (msgLevel == null){
            msgLevel = "info";
        }
        
        try{
            String objectType = request.getParameter("objectType");
            // A missing objectType becomes a ProductException, caught below and turned into a
            // "warning" message; templateList is then not set.
            if ( objectType == null ){ 
                throw new ProductException("信息模板类型不确定!");
            }
            
            DataobjectManager dom = (DataobjectManager) this.getBean("dataobjectManager");
            List templateList = dom.getValidObjectsByType(objectType);
            
            //返回信息模板的信息
            request.setAttribute("templateList", templateList);
        }catch (ProductException qve){
            msg = qve.getMessage();
            msgLevel = "warning";
            logger.info(msg, qve);
        }
        
        // Both values are always written back, so the page gets a message and level on success and
        // on failure.
        request.setAttribute("msg", msg);
        request.setAttribute("msgLevel", msgLevel);
        return mapping.findForward("templateResult");
	}
	/**<br>
	 * 功能描述 :新增产品   获取类型
	 * @param mapping, form, request, response
	 * @return 　新增页面的forward
	 * @throws com.caltavex.business.product.exception.ProductException
	**/
	public ActionForward toAdd(ActionMapping mapping, ActionForm form,
									   	HttpServletRequest request,
									   	HttpServletResponse response) throws  ProductException{
//		提示信息     request返回
        String msg = (String)request.getAttribute("msg");
        // Same message defaults as getTemplate.
        if (msg == null){
            msg = "";
        }
//        提示信息的级别
        String msgLevel = (String)request.getAttribute("msgLevel");
        if (msgLevel == null){
            msgLevel = "info";
        }
        //1
        //按模板类型取模板列表
        try{
            String objectType = request.getParameter("objectType");
            // As in getTemplate, a missing objectType turns into a warning message instead of a
            // template list.
            if ( objectType == null ) 
                throw new ProductException("信息模板类型不确定!");
            DataobjectManager dom = (DataobjectManager) this.getBean("dataobjectManager");
            List templateList = dom.getValidObjectsByType(objectType);
            //返回模板信息
            request.setAttribute("templateList", templateList);
        }catch (ProductException qve){
            msg = qve.getMessage();
            msgLevel = "warning";
            logger.info(msg, qve);
        }
        //2
        //按模板ID生成扩展属性的HTML
        try{
	    	// This second try is independent of the first, so extension HTML is still built when
	    	// the template list step failed.
	    	String templateId = request.getParameter("templateId");
	    	if(templateId!=null){
		    	ProductTemplateManager productTemplateManager = (ProductTemplateManager)getBean("business.productTemplateManager");
				DataobjectInfo typeInfo = productTemplateManager.getProductTemplateInfo(templateId, true);
				// With no value map and read-only set to false, the template is rendered as an
				// empty editable form for a new product.
				String productExtendHTML = productTemplateManager.getProductExtendHTML(typeInfo, null,false);	//模板图样
				request.setAttribute("productExtendHTML", productExtendHTML);
	    	}
	    	// templateId is stored whether or not it is null.
	    	request.setAttribute("templateId", templateId);
        }catch (ProductException e) {
			logger.error("获得模板代码出现错误",e);
		}
		return mapping.findForward("toAdd");
	}
	/**<br>
	 * 功能描述 : 快速查询产品
	 * @param mapping, form, request, response
	 * @return 　快速查询页面的forward，异常时记录日志
	 * @throws com.caltavex.business.product.exception.ProductException
	**/
	public ActionForward fastQueryProduct(ActionMapping mapping, ActionForm form, 
										  HttpServletRequest request, 
										  HttpServletResponse response) throws ProductException{
		try{
			String key = request.getParameter("key");
			// key falls back to the searchChar parameter when key is missing or empty.
			if(key==null||"".equals(key)){
				key = request.getParameter("searchChar");
			}
			String beginpage = request.getParameter("beginpage");
			String pagesize = request.getParameter("pagesize");
			// Same paging defaults and parseInt behaviour as queryAllProduct.
			if(beginpage == null || beginpage.equals("")){
                beginpage = "1";
            }
            if(pagesize == null || pagesize.equals("")){
                pagesize = "10";
            }
            ProductManager productManager = (ProductManager) this.getBean("business.product");
            VOResult productResult = productManager.fastQuery(key, Integer.parseInt(beginpage), Integer.parseInt(pagesize));
			request.setAttribute("result", productResult);
		}catch (ProductException e){
			logger.error("快速查询产品出现错误", e);
		}
		return mapping.findForward("fastQueryProduct");
	}
	/**<br>
	 * 功能描述 : 查询所有产品（选择产品列表）
	 * @param mapping, form, request, response
	 * @return 　产品选择树页面的forward
	 * @throws com.caltavex.business.product.exception.ProductTypeException 取不到产品类型时
	**/
	public ActionForward queryAllProductForSel(ActionMapping mapping, 
											   ActionForm form,
		  								 	   HttpServletRequest request,
		  								 	   HttpServletResponse response){
		//根目录
        ProductTypeManager typeManager = (ProductTypeManager) this.getBean("business.productTypeManager");
		String productTypeId = request.getParameter("productTypeId");
		ProductType type = new ProductType();
		// A missing or empty productTypeId starts the tree at the root type; otherwise the given
		// type is the top.
		if(productTypeId==null||"".equals(productTypeId)){
            type = typeManager.getRootType();
        }else{
            type = typeManager.getProductType(productTypeId);
        }
				
        // A type lookup that yields null ends the request with ProductTypeException instead of a
        // tree page.
        if( type == null ){
            throw new ProductTypeException("得到产品类型根目录出错！");
        }
        
        //下级目录
        String typeScript = "";
        String contextPath = request.getContextPath();
        if (type.getChild() != null) {
            // Children of the top type hang under tree node key 1; the top type itself is not
            // added by d.add here and reaches the page only as typeId and typeName.
            typeScript = getProductForSel(type.getChild(),1,contextPath);
        }
                
        //将JS脚本放入req中，返回页面
        request.setAttribute("typeScript", typeScript);
        // The page receives the script together with the top type's id and name.
        request.setAttribute("typeId", type.getTypeId());
        request.setAttribute("typeName", type.getTypeName());  
		return mapping.findForward("productTreeForSel");
	}
	
	private String getProductForSel(List childList, int parentNodeKey, String contextPath){
        
        String ScriptHtml = "";
        
        // The loop is 1-based so i can be used directly in node keys; the list is read at i-1.
        for (int i = 1; i <= childList.size(); i++){
            ProductType type = (ProductType) childList.get(i-1);
            // Type nodes get key parentNodeKey*100+i under parentNodeKey, e.g. parent 1 and the
            // second child give 102; the name is HTML-escaped and then JS-escaped because it sits
            // in a single-quoted JS literal that the tree renders as HTML.
            ScriptHtml += "d.add(" + (parentNodeKey * 100 + i) + "," + parentNodeKey + ",'" 
	               		  + escapeJs(escapeHtml(type.getTypeName()), false) + "&nbsp;&nbsp;&nbsp;&nbsp;"
	               		  + "','','','','','','','');\r\n";
            
            //类型下的产品
            for ( int j = 1; j <= type.getProductList().size(); j++){
	            Product product = (Product) type.getProductList().get(j-1);
	            // productActionList and chooseProductAction are reassigned for each product, so
	            // each product's d.add receives the action list built just before it.
	            ScriptHtml += "var productActionList=new List(); \r\n";
	            ScriptHtml += "chooseProductAction=new NodeAction(\"javascript:toChoose('"; 
	            ScriptHtml += escapeJs(product.getId(), true) + "','"  
	            			+ escapeJs(product.getProductName(), true) + "','" 
	            			+ escapeJs(product.getProductId(), true) + "','" 
	            			+ escapeJs(product.getProductType(), true) + "','" 
	            			+ escapeJs(product.getNormalPrice(), true) + "','" 
	            			+ escapeJs(product.getDiscountPrice(), true) + "','" 
	            			+ escapeJs(type.getTypeName(), true) ;
	            ScriptHtml += "')\",\"" + contextPath+"/ui/icons/docrenew.gif\",\"选择产品\"); \r\n";
	            ScriptHtml += "productActionList.add(chooseProductAction);\r\n";
	            // Product nodes get key parentNodeKey*1000+i*100+j under their type's key, e.g.
	            // parent 1, type 2 and product 3 give 1203 under 102.
	            ScriptHtml += "d.add(" + (parentNodeKey * 1000 + i * 100 + j ) 
            				+ "," + (parentNodeKey * 100 + i) + ",'" 
            		  		+ escapeJs(escapeHtml(product.getProductName()), false) + "&nbsp;&nbsp;&nbsp;&nbsp;" 
            		  		+ "','','','','','','',productActionList);\r\n";
            }
            
            // Subtypes recurse with this type's key as parent, e.g. 102 gives children 10201,
            // 10202 and so on.
            if (type.getChild() != null){
                ScriptHtml += getProductForSel(type.getChild(), parentNodeKey * 100 + i,contextPath);
            }
        }
        
        // The result is the concatenation of every d.add line for this subtree, or an empty string
        // for an empty list.
        return ScriptHtml;
    }
	
	/**
	 * 将值转为可放入JavaScript字符串字面量的形式；nested为true时用于外层字符串中再嵌套的字符串
	 */
	private static String escapeJs(Object value, boolean nested){
        // String.valueOf turns a null value into the text "null", which is then escaped like any
        // other string.
        String s = String.valueOf(value);
        String prefix = nested ? "\\\\u" : "\\u";
        StringBuffer sb = new StringBuffer(s.length());
        for (int k = 0; k < s.length(); k++){
            char c = s.charAt(k);
            // Letters, digits, space and non-ASCII characters pass through; U+2028 and U+2029 are
            // excluded because they end a JavaScript string literal, and every other character,
            // including quotes, backslash and control characters, is encoded.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' '
                    || (c > 127 && c != 0x2028 && c != 0x2029)){
                sb.append(c);
            }else{
                String hex = Integer.toHexString(c);
                sb.append(prefix);
                // Pads to four hex digits; a Java char is at most 0xFFFF, so the hex never exceeds
                // four digits.
                for (int p = hex.length(); p < 4; p++){
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }
	
	/**
	 * 将文本转为HTML实体形式
	 */
	private static String escapeHtml(Object value){
        // As in escapeJs, a null value becomes the text "null".
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int k = 0; k < s.length(); k++){
            char c = s.charAt(k);
            switch (c){
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                // The single quote is encoded as a numeric entity, &#39;.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
