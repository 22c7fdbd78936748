/*
 * Handles the Struts dispatch actions that create, rename, view and delete product types, and that
 * render the type hierarchy as tree script. Each action gets the ProductTypeManager bean by name,
 * works through it, and passes results to the page as request attributes before forwarding to a
 * named mapping. The two tree actions load the root type and walk its children recursively. At
 * each node they emit one d.add call, with an action list built just before it. Ids and names are
 * escaped by jsEscape and htmlEscape so they can sit inside generated JavaScript string literals.
 */
package com.caltavex.business.product.web.struts.action;

import com.caltavex.business.product.exception.ProductTypeException;
import com.caltavex.business.product.model.ProductType;
import com.caltavex.business.product.service.ProductTypeManager;
import com.caltavex.business.product.web.struts.form.ProductTypeForm;
import com.caltavex.framework.util.DateUtil;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 产品类型操作Action
 */
public class ProductTypeAction extends DispatchActionSupport{
      
	/**
	 * 增加产品类型
	 * @param mapping ActionMapping
	 * @param form ActionForm
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ActionForward
	 */
    public ActionForward addProductType(ActionMapping mapping,ActionForm form,HttpServletRequest request,
    	HttpServletResponse response) {
       
        // The new type hangs under the parent id from the form. The creator and creation time come
        // from the logged-in user and the current clock, and the type starts valid with the string
        // flag "1".
        ProductTypeForm fm = (ProductTypeForm)form;
        String parentId = fm.getParentId();
        String name = fm.getTypeName();
        ProductTypeManager manager = (ProductTypeManager)getBean("business.productTypeManager");
        ProductType type = new ProductType();
        type.setParentId(parentId);
        type.setTypeName(name);
        type.setCreater(LoginUtil.getUserId());
        type.setCreateTime(DateUtil.getNow());
        type.setIsValid("1");
        
        manager.createProductType(type);
        return mapping.findForward("close");
    }

    /**
     * 修改产品类型
     * @param mapping ActionMapping
	 * @param form ActionForm
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ActionForward
     */
    public ActionForward updateProductType(ActionMapping mapping,ActionForm form,HttpServletRequest request,
    	HttpServletResponse response) {
        ProductTypeForm fm = (ProductTypeForm)form;
        String typeId = fm.getTypeId();
        String typeName = fm.getTypeName();
        ProductTypeManager manager = (ProductTypeManager)getBean("business.productTypeManager");
        // Loads the stored type and changes only its name and modifier fields, so parent, creator
        // and validity stay as they were.
        ProductType type = manager.getProductType(typeId);
        type.setTypeName(typeName);
        type.setLastModifyer(LoginUtil.getUserId());
        type.setLastModifyTime(DateUtil.getNow());
        manager.modifyProductType(type);
        return mapping.findForward("close");
    }

    /**
     * 查看产品类型
     * @param mapping ActionMapping
	 * @param form ActionForm
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ActionForward
     */
    public ActionForward viewProductType(ActionMapping mapping,ActionForm form,HttpServletRequest request,
    	HttpServletResponse response) {
        
        // Takes the id from the request parameter "typeId" rather than from the form, and exposes
        // the loaded type as "producttype" to the "view" page.
        String typeId = request.getParameter("typeId");
        ProductTypeManager manager = (ProductTypeManager)getBean("business.productTypeManager");
        ProductType type = manager.getProductType(typeId);
        request.setAttribute("producttype",type);
        return mapping.findForward("view");
    }

    /**
     * 删除产品类型
     * @param mapping ActionMapping
	 * @param form ActionForm
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ActionForward
     */
    public ActionForward delProductType(ActionMapping mapping,ActionForm form,HttpServletRequest request,
    	HttpServletResponse response) {

        // Delete reads its id from the parameter "id", not "typeId".
        String typeId = request.getParameter("id");
        ProductTypeManager manager = (ProductTypeManager)getBean("business.productTypeManager");
        
        // The delete only runs when hasProductType returns true; otherwise the page gets
        // "msgNotDel". Both paths forward to "delete", so the page must check that attribute to
        // tell them apart.
        boolean canDel = manager.hasProductType(typeId);
        if(canDel)
            manager.deleteProductType(typeId);
        else{
           
            request.setAttribute("msgNotDel","该产品类型已经有产品存在,不能删除");
            
        }
        return mapping.findForward("delete");
    }

    /**
     * 类型树目录
     * @param mapping ActionMapping
	 * @param form ActionForm
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ActionForward
     */
    public ActionForward toTypeTree(ActionMapping mapping,ActionForm form,HttpServletRequest request,
    	HttpServletResponse response){

        ProductTypeManager CTM = (ProductTypeManager)getBean("business.productTypeManager");
        ProductType root = CTM.getRootType();
        // A missing root is raised as an error rather than rendered as an empty tree.
        if(root == null){
            throw new ProductTypeException("得到产品类型根目录出错！");
        }
        String typeScript = "";
        String contextPath = request.getContextPath();
        // Only the root's descendants go into the script, and the root itself reaches the page
        // through the typeId and typeName attributes. Children are numbered under parent key 1, so
        // first-level nodes get keys 101, 102 and so on.
        if(root.getChild() != null){
            typeScript = getTypeScriptHtmlForUp(root.getChild(),1,contextPath);
        }
        request.setAttribute("typeScript",typeScript);
        request.setAttribute("typeId",root.getTypeId());
        request.setAttribute("typeName",root.getTypeName());
        return mapping.findForward("typeTree");
    }

    /**
     * 递归生成类型树脚本，每个节点带查看、增加、修改、删除操作；
     * 子节点编号为 父节点编号*100+序号
     */
    private String getTypeScriptHtmlForUp(List childList,int parentNodeKey, String contextPath){
        String ScriptHtml = "";
        for(int i = 1;i<=childList.size();i++){
            ProductType typeObj = (ProductType)childList.get(i-1);
            // Each node gets a fresh list under the same variable name. d.add therefore receives
            // the actions built for that node just before it, not those of an earlier sibling.
            ScriptHtml+="var typeActionList=new List(); \r\n";
            ScriptHtml+="viewTypeAction=new NodeAction(\"javascript:toView('";
            ScriptHtml+=jsEscape(jsEscape(typeObj.getTypeId()));
            ScriptHtml+="')\",\"" + contextPath + "/ui/images/newholly-7.gif\",\"查看类型\"); \r\n";
        	ScriptHtml+="typeActionList.add(viewTypeAction);\r\n";
            ScriptHtml+="addTypeAction=new NodeAction(\"javascript:toAdd('"+jsEscape(jsEscape(typeObj.getTypeId()))+"')\",\"" + contextPath 
                + "/ui/images/codeadd.gif\",\"增加类型\");\r\n";
            ScriptHtml+="typeActionList.add(addTypeAction);\r\n";
            ScriptHtml+="modifyTypeAction=new NodeAction(\"javascript:toModify('"+jsEscape(jsEscape(typeObj.getTypeId()))+"','"+jsEscape(jsEscape(typeObj.getTypeName()))+"')\",\"" + contextPath 
                + "/ui/images/codeedit.gif\",\"修改类型\");\r\n";
            ScriptHtml+="typeActionList.add(modifyTypeAction);\r\n";
            ScriptHtml+="delTypeAction=new NodeAction(\"javascript:toDel('"+jsEscape(jsEscape(typeObj.getTypeId()))+"')\",\"" + contextPath 
                + "/ui/images/codedel.gif\",\"删除类型\");\r\n";
            ScriptHtml+="typeActionList.add(delTypeAction);\r\n";
            // A node's key is the parent key times 100 plus its 1-based position: under key 1 the
            // second child is 102, and that child's third child is 10203. Keys stay distinct only
            // with at most 99 children per node, and an int holds them down to the fourth level
            // (101010101). The label is HTML-escaped and then JS-escaped only once, because it
            // sits in a single literal; the &nbsp; padding is appended after escaping so it stays
            // markup.
            ScriptHtml+="d.add("+(parentNodeKey*100+i)+","+parentNodeKey+",'"+jsEscape(htmlEscape(typeObj.getTypeName()))+"&nbsp;&nbsp;&nbsp;&nbsp;'"
                +",'','','','','','',typeActionList"+");\r\n";
            
            // Recursing after this node's d.add means each parent is added before its children.
            if(typeObj.getChild() != null){
                ScriptHtml+= getTypeScriptHtmlForUp(typeObj.getChild(),parentNodeKey*100+i, contextPath);
            }
        }
        return ScriptHtml;
    }

    /**
     * 查询所有产品类型
     * @param mapping ActionMapping
	 * @param form ActionForm
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ActionForward
     */
    public ActionForward queryAllType(ActionMapping mapping,ActionForm form,HttpServletRequest request,
    	HttpServletResponse response){
        ProductTypeManager CTM = (ProductTypeManager)getBean("business.productTypeManager");
        ProductType root = CTM.getRootType();
        if(root == null){
            throw new ProductTypeException("得到产品类型根目录出错！");
            
        }
        String typeScript = "";
        String contextPath = request.getContextPath();
        // Builds the same numbering as the management tree, but no typeId attribute is set, and
        // the page is "typeTreeForSel".
        if(root.getChild() != null){
            typeScript = getTypeScriptForSel(root.getChild(),1, contextPath);
        }
        request.setAttribute("typeScript",typeScript);
        request.setAttribute("typeName",root.getTypeName());
        
        return mapping.findForward("typeTreeForSel");
    }

    /**
     * 递归生成供选择用的类型树脚本，每个节点只带选择操作
     */
    private String getTypeScriptForSel(List childList,int parentNodeKey, String contextPath){
        String ScriptHtml = "";
        for(int i = 1;i<=childList.size();i++){
            ProductType typeObj = (ProductType)childList.get(i-1);

            ScriptHtml+="var typeActionList=new List(); \r\n";
            ScriptHtml+="chooseTypeAction=new NodeAction(\"javascript:toSelected(";
            // Both id and name go to toSelected, double-escaped for the same two levels of parsing
            // as in the management tree.
            ScriptHtml+="'"+jsEscape(jsEscape(typeObj.getTypeId()))+"','"+jsEscape(jsEscape(typeObj.getTypeName()))+"')\"";
            ScriptHtml+=",\"" + contextPath + "/ui/icons/docrenew.gif\",\"选择类型\"); \r\n";
			ScriptHtml+="typeActionList.add(chooseTypeAction);\r\n";
            ScriptHtml+="d.add("+(parentNodeKey*100+i)+","+parentNodeKey+",'"+jsEscape(htmlEscape(typeObj.getTypeName()))+"&nbsp;&nbsp;&nbsp;&nbsp;'"
                +",'','','','','','',typeActionList"+");\r\n";
            if(typeObj.getChild() != null){
                ScriptHtml += getTypeScriptForSel(typeObj.getChild(),parentNodeKey*100+i, contextPath);
            }
        }
        return ScriptHtml;
    }

    private static String jsEscape(String s){
        String value = String.valueOf(s);
        StringBuffer sb = new StringBuffer(value.length());
        for(int i = 0; i < value.length(); i++){
            char c = value.charAt(i);
            if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' '
                || (c > 0x7f && c != 0x2028 && c != 0x2029)){
                sb.append(c);
            }else{
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for(int j = hex.length(); j < 4; j++){
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    /**
     * Replaces the five characters that are special in HTML markup or attributes with entities and
     * copies all others unchanged. A null becomes "null".
     */
    private static String htmlEscape(String s){
        String value = String.valueOf(s);
        StringBuffer sb = new StringBuffer(value.length());
        for(int i = 0; i < value.length(); i++){
            char c = value.charAt(i);
            switch(c){
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
