/*
 * Hands out JDBC connections from one DataSource, found through JNDI on the first call and then
 * kept in a static field. The lookup first resolves the environment context name, then the
 * DBCONFIG name inside that context. setUniqueDS can supply a DataSource directly, which skips the
 * lookup. Once a DataSource is cached, changing either name has no effect on later connections.
 */
package org.cylevel.database.dbutils;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class J2eeDBFactory {

	private static String DBCONFIG = "jdbc/MysqlServerDB";

	public static String getDBCONFIG() {
		return DBCONFIG;
	}

	public static void setDBCONFIG(String dbConfig) {
		DBCONFIG = dbConfig;
	}

	private static String InitContextName = "java:/comp/env";

	public static String getInitContextName() {
		return InitContextName;
	}

	public static void setInitContextName(String InitContextName) {
		J2eeDBFactory.InitContextName = InitContextName;
	}
	
	private static DataSource uniqueDS = null;
	
	public static void setUniqueDS(DataSource ds){
		uniqueDS = ds;
	}
	

	private static DataSource setupDataSource() {
		try {
			Context initContext = new InitialContext();
			Context envContext = (Context) initContext
					.lookup(getInitContextName());
			return (DataSource) envContext.lookup(DBCONFIG);

		} catch (NamingException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * 取得数据库连接
	 * 
	 * @return Connection
	 * @throws SQLException
	 */
	public static Connection getConnection() throws SQLException {

		// Locking on the class makes concurrent first calls do the lookup only once; a failed
		// lookup leaves null, so the next call tries again.
		synchronized (J2eeDBFactory.class) {
			if (uniqueDS == null) {
				uniqueDS = setupDataSource();
			}
		}
		try {
			// If the lookup failed, uniqueDS is still null and this call throws SQLException.
			if (uniqueDS == null)
				throw new SQLException("No DataSource " + DBCONFIG + " in " + getInitContextName());
			return uniqueDS.getConnection();
		} catch (SQLException ex) {
			// The message is printed and the same exception is rethrown to the caller.
			System.out.println(" 在 DBFactory 中获取连接出错 --> " + ex.getMessage());
			throw ex;
		}
	}
	

	public static void main(String[] args) {
	}
}
