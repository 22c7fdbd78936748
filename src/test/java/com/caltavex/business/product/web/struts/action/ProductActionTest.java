/*
 * Exercises the product and product type actions over HTTP, checking page text and the
 * BUSINESS_PRODUCT and BUSINESS_PRODUCT_TYPE tables. Products are found by their business
 * PRODUCTID but addressed in requests by the generated ID column, and types by the TYPE_ID looked
 * up from their name. The second test builds a two-level type tree. It shows that deletion is
 * refused while a product sits anywhere in the branch, and that a product is kept while an order
 * item refers to it.
 */
package com.caltavex.business.product.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** Products and product types through the running program. */
public class ProductActionTest {

	static final String P = "/business/product.do";
	static final String T = "/business/productType.do";

	/**
	 * Runs a query expected to return exactly one string, used to fetch a generated key.
	 */
	static String id(String sql) {
		return (String) WebTest.jdbc().queryForObject(sql, String.class);
	}

	@Test
	public void productsAreAddedListedFoundChangedAndDeleted() {
		WebTest.Client c = WebTest.client();
		JdbcTemplate db = WebTest.jdbc();
		assertTrue(c.get(P + "?method=toAdd&objectType=PRODUCT").contains("新增产品"));
		assertTrue(c.post(P, "method", "addProduct", "productId", "p14-A", "productName", "Pen", "brand", "Acme",
				"normalPrice", "10", "leftCount", "5").contains("增加产品[Pen]成功"));
		c.post(P, "method", "addProduct", "productId", "p14-B", "productName", "Ink", "brand", "Acme", "key", "blue");
		String list = c.get(P + "?method=queryAllProduct");
		assertTrue(list.contains("Pen") && list.contains("Ink"));
		// The fast query matches part of the key field: "blu" finds the product keyed "blue" and
		// not the other one.
		String found = c.get(P + "?method=fastQueryProduct&key=blu");
		assertTrue(found.contains("p14-B") && !found.contains("p14-A"));
		// Pages take the generated ID, not the business PRODUCTID, under the productId parameter.
		String pen = id("SELECT ID FROM BUSINESS_PRODUCT WHERE PRODUCTID='p14-A'");
		assertTrue(c.get(P + "?method=viewProduct&sign=modify&productId=" + pen).contains("value=\"Pen\""));
		c.post(P, "method", "modifyProduct", "id", pen, "productId", "p14-A", "productName", "Pencil", "leftCount", "4");
		String view = c.get(P + "?method=viewProduct&sign=view&productId=" + pen);
		// The view must also show the admin code of the client making the requests.
		assertTrue(view.contains("Pencil") && view.contains(WebTest.ADMIN_CODE));
		c.get(P + "?method=delProduct&productId=" + pen);
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM BUSINESS_PRODUCT WHERE ID='" + pen + "'"));
		// the template kind must be named
		assertTrue(c.get(P + "?method=getTemplate").contains("信息模板类型不确定"));
		// A valid PRODUCT data object is inserted directly so getTemplate has one to list.
		db.update("INSERT INTO CC_DATAOBJECT (OBJECT_ID, OBJECT_NAME, OBJECT_TYPE, IS_VALID) VALUES ('p14-T', 'Pen sheet', 'PRODUCT', '1')");
		assertTrue(c.get(P + "?method=getTemplate&objectType=PRODUCT").contains("Pen sheet"));
	}

	@Test
	public void typesFormATreeAndKeepWhatIsInUse() {
		WebTest.Client c = WebTest.client();
		JdbcTemplate db = WebTest.jdbc();
		// parentId "0" makes a top-level type.
		c.post(T, "method", "addProductType", "parentId", "0", "typeName", "Stationery");
		String st = id("SELECT TYPE_ID FROM BUSINESS_PRODUCT_TYPE WHERE TYPENAME='Stationery'");
		c.post(T, "method", "addProductType", "parentId", st, "typeName", "Pens");
		String pens = id("SELECT TYPE_ID FROM BUSINESS_PRODUCT_TYPE WHERE TYPENAME='Pens'");
		String tree = c.get(T + "?method=toTypeTree");
		assertTrue(tree.contains("Stationery") && tree.contains("Pens"));
		c.post(T, "method", "updateProductType", "typeId", pens, "typeName", "Ballpens");
		assertTrue(c.get(T + "?method=viewProductType&typeId=" + st).contains("Ballpens"));
		assertTrue(c.get(T + "?method=queryAllType").contains("Ballpens"));
		// a product under a sub-type keeps the whole branch, and is offered for choice under it
		c.post(P, "method", "addProduct", "productId", "p14-C", "productName", "Biro", "productType", pens);
		assertTrue(c.get(P + "?method=queryAllProductForSel").contains("Biro"));
		// The parent holds no product itself; the product under its sub-type is enough to block
		// deletion, and neither type row goes.
		assertTrue(c.get(T + "?method=delProductType&id=" + st).contains("不能删除"));
		assertEquals(2, db.queryForInt("SELECT COUNT(*) FROM BUSINESS_PRODUCT_TYPE WHERE TYPE_ID IN ('" + st + "','" + pens + "')"));
		// a product on an order stays
		String biro = id("SELECT ID FROM BUSINESS_PRODUCT WHERE PRODUCTID='p14-C'");
		// An order item pointing at the product's ID blocks its deletion; the item is removed
		// again before the product is deleted for real.
		db.update("INSERT INTO BUSINESS_ORDER_ITEM (ID, ORDERNO, PRODUCTID) VALUES ('p14-item', 'p14-order', '" + biro + "')");
		c.get(P + "?method=delProduct&productId=" + biro);
		assertEquals(1, db.queryForInt("SELECT COUNT(*) FROM BUSINESS_PRODUCT WHERE ID='" + biro + "'"));
		db.update("DELETE FROM BUSINESS_ORDER_ITEM WHERE ID='p14-item'");
		c.get(P + "?method=delProduct&productId=" + biro);
		// without products the type goes with its sub-types
		c.get(T + "?method=delProductType&id=" + st);
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM BUSINESS_PRODUCT_TYPE WHERE TYPE_ID IN ('" + st + "','" + pens + "')"));
	}
}
