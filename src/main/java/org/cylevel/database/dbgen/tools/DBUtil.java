/*
 * Wraps a DBCP BasicDataSource that is configured once, at construction, from a CurrentConfig's
 * driver, URL, user and password.
 */
package org.cylevel.database.dbgen.tools;

import java.sql.Connection;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

public class DBUtil {
	private DataSource myDataSource;

	public DBUtil(CurrentConfig myCC) {
		myDataSource = null;
		this.setupDataSource(myCC);
	}

	private void setupDataSource(CurrentConfig myCC) {
		BasicDataSource ds = new BasicDataSource();
		ds.setDriverClassName(myCC.getDbDriverClass());
		ds.setUsername(myCC.getUsername());
		ds.setPassword(myCC.getPassword());
		ds.setUrl(myCC.getDbUrl());
		myDataSource = ds;
	}

	/**
	 * Any failure is printed and turned into a null return, so callers must check for null.
	 */
	public Connection getConnection() {
		try {
			return this.myDataSource.getConnection();
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

}
