/*
 * Reads and updates employee rows with Spring JDBC, mapping table columns to Employee fields by
 * column name.
 */
package com.caltavex.service.system.organization.service;

import com.caltavex.service.system.organization.model.Employee;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * 员工管理，读写表 TBL_SYS_EMPLOYEES。
 */
public class EmployeeManager extends JdbcDaoSupport {
	public static final String BEAN_ID = "security.employeeManager";

	/** 按员工 ID 取员工，不存在时为 null */
	public Employee get(String employeeId) {
		// SELECT * returns every column, but only the nine mapped below are copied. If several
		// rows shared the id, only the first would be used.
		List rows = getJdbcTemplate().queryForList("SELECT * FROM TBL_SYS_EMPLOYEES WHERE EMPLOYEE_ID=?",
				new Object[] { employeeId });
		if (rows.isEmpty()) {
			return null;
		}
		Map row = (Map) rows.get(0);
		Employee e = new Employee();
		// Each column value is cast to String, so a column that the driver returns as another type
		// throws ClassCastException here.
		e.setEmployeeId((String) row.get("EMPLOYEE_ID"));
		e.setEmployeeCode((String) row.get("EMPLOYEE_CODE"));
		e.setEmployeeName((String) row.get("EMPLOYEE_NAME"));
		e.setDeptId((String) row.get("DEPT_ID"));
		e.setStatus((String) row.get("STATUS"));
		e.setSex((String) row.get("SEX"));
		e.setEmail((String) row.get("EMAIL"));
		e.setCreator((String) row.get("CREATOR"));
		e.setCreateTime((String) row.get("CREATE_TIME"));
		return e;
	}

	public void update(Employee e) {
		// Writes six columns keyed by employeeId and leaves creator and createTime unchanged. An
		// id that matches no row updates nothing and raises no error.
		getJdbcTemplate().update(
				"UPDATE TBL_SYS_EMPLOYEES SET EMPLOYEE_CODE=?, EMPLOYEE_NAME=?, DEPT_ID=?, STATUS=?, SEX=?, EMAIL=? WHERE EMPLOYEE_ID=?",
				new Object[] { e.getEmployeeCode(), e.getEmployeeName(), e.getDeptId(), e.getStatus(), e.getSex(),
						e.getEmail(), e.getEmployeeId() });
	}
}
