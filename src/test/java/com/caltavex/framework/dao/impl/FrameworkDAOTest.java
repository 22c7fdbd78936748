package com.caltavex.framework.dao.impl;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import net.sf.hibernate.SessionFactory;

import org.junit.Test;

import com.caltavex.framework.dao.support.Result;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.portal.model.UserPortal;
import com.caltavex.testsupport.WebTest;

public class FrameworkDAOTest {

	public static class Row {
		private String name;
		private Integer sel_count;

		public void setName(String name) {
			this.name = name;
		}

		public void setSel_Count(Integer selCount) {
			this.sel_count = selCount;
		}
	}

	@Test
	public void jdbcPagesCountAllRowsAndReadColumnsInAnyCase() {
		JdbcDAOImpl dao = (JdbcDAOImpl) WebTest.bean("JdbcDAOUtil");
		dao.executeUpdate("create table if not exists p1_rows (name varchar(10), sel_count int)");
		dao.executeUpdate("delete from p1_rows");
		for (int i = 1; i <= 5; i++) {
			dao.executeUpdate("insert into p1_rows values (?, ?)", new Object[] { "n" + i, new Integer(i) });
		}
		String sql = "select name, sel_count as selCount from p1_rows order by name";
		Result rs = dao.executeQuery(sql, 3, 10);
		assertEquals(2, rs.rowNum());
		assertEquals(5, rs.totalNum());
		assertEquals("n4", rs.getString(0, "Name"));
		assertEquals(5, rs.getInt(1, "SELCOUNT"));

		VOResult page = dao.query("select name, sel_count from p1_rows order by name", Row.class, null, 2, 2);
		assertEquals(5, page.getTotalRow());
		assertEquals(2, page.getResult().size());
		Row row = (Row) page.getObject(0);
		assertEquals("n3", row.name);
		assertEquals(new Integer(3), row.sel_count);
		Map map = (Map) dao.query(sql, (Class) null, null, 3, 2).getResult().get(0);
		assertEquals("n5", map.get("NAME"));
	}

	@Test
	public void hqlPagePastTheEndShowsTheLastPage() {
		HibernateBaseDAOImpl dao = new HibernateBaseDAOImpl();
		dao.setSessionFactory((SessionFactory) WebTest.bean("sessionFactory"));
		for (int i = 0; i < 3; i++) {
			UserPortal p = new UserPortal();
			p.setId("p1test" + i);
			p.setUserId("p1test");
			p.setOrders(String.valueOf(i));
			dao.create(p);
		}
		try {
			VOResult page = dao.findPageResult("select distinct up from UserPortal up where up.userId='p1test' order by up.orders", 5, 2);
			assertEquals(3, page.getTotalRow());
			assertEquals(2, page.getBeginPage());
			assertEquals("p1test2", ((UserPortal) page.getObject(0)).getId());
		} finally {
			WebTest.jdbc().update("delete from TBL_SYS_USER_PORTAL where USER_ID='p1test'");
		}
	}
}
