package org.cylevel.database.dbutils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.BasicRowProcessor;
import org.apache.log4j.Logger;

/**
 * 数据库工具类
 */

public class DBTools {
	private static Logger logger = Logger.getLogger(DBTools.class);

	/**
	 * Reads the whole character stream and always closes the reader; a read error returns the
	 * characters read up to that point.
	 */
	private static String readText(Reader r){
		StringBuffer buffer = new StringBuffer();
		int c = -1;
		try{			
			while((c=r.read())!=-1){
				buffer.append((char)c);
			}
		}
		catch(IOException e){
			
		}
		finally{
			try{
				r.close();
			}
			catch (IOException e){
				
			}
		}
		return buffer.toString();
	}

	private static byte[] readBytes(InputStream in){
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try{			
			// Reads until the end of the stream, as available() need not be the whole length.
			byte[] buffer = new byte[4096];
			int count;
			while((count=in.read(buffer))!=-1){
				bytes.write(buffer, 0, count);
			}
		}
		catch(IOException e){
			
		}
		finally{
			try{
				in.close();
			}
			catch (IOException e){
				
			}
		}
		// A read error returns the bytes read up to that point, never null.
		return bytes.toByteArray();
	}
	
	/**
	 * 为preparedStatement对象赋值
	 *
	 * @param ps PreparedStatement
	 * @param parameterIndex int 参数位置（从1开始）
	 * @param param Object 参数值
	 * @throws SQLException
	 */
	private static void setParam(
			PreparedStatement ps,int parameterIndex, Object param) throws SQLException {
		// A null parameter is skipped and its placeholder stays unset; pass a NullObject to bind
		// an SQL NULL.
		if (param == null) return;
		if (param instanceof java.lang.String) {
			ps.setString(parameterIndex, (String) param);
		} else if (param instanceof java.lang.Long) {
			ps.setLong(parameterIndex,
					((java.lang.Long) param).longValue());
		} else if (param instanceof Integer) {
			ps.setInt(parameterIndex,
					((java.lang.Integer) param).intValue());
		} else if (param instanceof java.lang.Double) {
			ps.setDouble(parameterIndex,
					((java.lang.Double) param).doubleValue());
		} else if (param instanceof java.lang.Float) {
			ps.setFloat(parameterIndex,
					((java.lang.Float) param).floatValue());
		}
		else if (param instanceof NullObject) {
			ps.setNull(parameterIndex,
					((NullObject)param).getJavaSQLType());
		}		
		else{        
			ps.setObject(parameterIndex,
					param);
		}
	}

	/**
	 * 设置preparedStatement对象的参数
	 *
	 * @param ps java.sql.PreparedStatement
	 * @param paramList List 参数列表
	 * @throws SQLException
	 */
	public static void setParams(PreparedStatement ps, List paramList) throws SQLException {
		if (paramList != null) {
			for(int p=0;p<paramList.size();p++){
				// JDBC parameter indexes start at 1, so list element p binds placeholder p+1.
				setParam(ps,p+1,paramList.get(p));
			}
		}
	}

	/**
	 * 这个函数主要用来进行求值计算
	 *
	 * @param conn Connection  数据库连接
	 * @param sql String  查询语句
	 * @param paramList List  参数列表
	 * @return Object  第一行第一列的值
	 *
	 */
	public static Object calculate(Connection conn,String sql,List paramList) throws SQLException {
		Object value = null;
		if (sql == null || sql.trim().length() == 0)
			return value;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			// A blank sql returns null before a statement is prepared.
			ps = conn.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			setParams(ps,paramList);
			rs = ps.executeQuery();
			// Only the first row and first column are read; any further rows are ignored.
			if (rs.next()) {
				value = rs.getObject(1);
			}
			if(value!=null){
				if(value instanceof Clob){
					value = readText(((Clob)value).getCharacterStream());
				}
				if(value instanceof Blob){
					value = readBytes(((Blob)value).getBinaryStream());
				}
			}
			return value;
		} finally {
			if (rs != null)
				rs.close();
			if (ps != null)
				ps.close();
		}
	}

	/**
	 * 这个函数主要用来进行求值计算
	 *
	 * @param conn Connection  数据库连接
	 * @param sql String  查询语句
	 * @return Object  第一行第一列的值
	 *
	 */
	public static Object calculate(Connection conn,String sql) throws SQLException {
		return calculate(conn,sql,null);
	}

	

	/**
	 * 这个函数主要用来进行更新
	 *
	 * @param conn    Connection  数据库连接
	 * @param sql     String  更新语句
	 * @param paramList List  参数列表
	 * @return int 更新个数
	 *
	 */
	public static int executeUpdate(Connection conn,String sql,List paramList) throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(sql);
			setParams(ps,paramList);
			return ps.executeUpdate();
		} finally {
			try {
				if (ps != null)
					ps.close();
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 这个函数主要用来进行更新
	 *
	 * @param conn    Connection  数据库连接
	 * @param sql     String  更新语句
	 * @return int 更新个数
	 *
	 */
	public static int executeUpdate(Connection conn,String sql) throws SQLException {
		return executeUpdate(conn,sql,null);
	}

	/**
	 * 得到分页列表行数据（没有表头）
	 *
	 * @param conn Connection	数据库连接
	 * @param sql String	查询语句
	 * @param currentpage int	当前页
	 * @param pagesize int	每页纪录数
	 * @return List		查询结果（列表）
	 *
	 */
	public static List getList(Connection conn, String sql,
			int currentpage, int pagesize) throws SQLException {
		return getList(conn,sql,null,currentpage,pagesize,false,false);
	}

	/**
	 * 得到分页列表行数据（没有表头）
	 *
	 * @param conn Connection	数据库连接
	 * @param sql String	查询语句
	 * @param paramList List	参数列表
	 * @param currentpage int	当前页
	 * @param pagesize int	每页纪录数
	 * @return List		查询结果（列表）
	 *
	 */
	public static List getList(Connection conn, String sql,
			List paramList,int currentpage, int pagesize) throws SQLException {
		return getList(conn,sql,paramList,currentpage,pagesize,false,false);
	}

	/**
	 * 得到分页列表行数据（带表头）
	 *
	 * @param conn Connection	数据库连接
	 * @param sql String	查询语句
	 * @param currentpage int	当前页
	 * @param pagesize int	每页纪录数
	 * @return List		查询结果（列表）
	 *
	 */
	public static List getHeadAndDataList(Connection conn, String sql,
			int currentpage, int pagesize) throws SQLException {
		return getList(conn, sql, null, currentpage, pagesize, true, false);
       }

	/**
	 * 得到分页列表行数据（带表头）
	 *
	 * @param conn Connection	数据库连接
	 * @param sql String	查询语句
	 * @param paramList List	参数列表
	 * @param currentpage int	当前页
	 * @param pagesize int	每页纪录数
	 * @return List		查询结果（列表）
	 *
	 */
	public static List getHeadAndDataList(Connection conn, String sql,
			List paramList, int currentpage,int pagesize) throws SQLException {
		return getList(conn,sql,paramList,currentpage,pagesize, true, false);
	}

	/**
	 * The ps and rs arguments are overwritten here and are not passed back, so the caller's
	 * finally block never sees them; this method closes its own statement and result set.
	 */
	private static void getListInline(List result,String sql,List paramList,Connection conn,
			PreparedStatement ps, ResultSet rs,boolean headFlag,boolean nullable) throws SQLException{
		ps = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY);
		try {
			setParams(ps,paramList);
			rs = ps.executeQuery();
			ResultSetMetaData rsmd = rs.getMetaData();
			int num = rsmd.getColumnCount();
			if (headFlag) {
				ArrayList headNames = new ArrayList();
				for (int i = 1; i <= num; i++) {
					headNames.add(rsmd.getColumnName(i));
				}
				result.add(headNames);
			}
			while (rs.next()) {
				List al = new ArrayList();
				Object value;
				for (int t = 1; t <= num; t++) {
					// Null columns become "" unless nullable is set; Clob and Blob values are read
					// fully into a String or byte[] before the result set closes.
					value = rs.getObject(t);
					if (value == null) {
						if (!nullable)
							value = "";
					} else {
						if (value instanceof Clob) {
							value = readText(((Clob) value).getCharacterStream());
						}
						if (value instanceof Blob) {
							value = readBytes(((Blob) value).getBinaryStream());
						}
					}

					al.add(value);
				}
				result.add(al);
			}
		} finally {
			if (rs != null)
				rs.close();
			ps.close();
		}
	}
	
	/**
	 * 得到分页列表行数据
	 * @param conn Connection	数据库连接
	 * @param sql String	查询语句
	 * @param currentpage int	当前页（0 意味着所有）
	 * @param pagesize int	每页纪录数
	 * @return List		查询结果（列表）
	 *
	 */
	public static List getList(Connection conn, String sql,List paramList,
			int currentpage, int pagesize, boolean headFlag, boolean nullable)
			throws SQLException {
		ArrayList result = new ArrayList();
		if (sql == null || sql.trim().length() == 0)
			return result;

		// A page number without a page size, or a page size without a page number, yields an empty
		// result; 0,0 alone means all rows.
		if((currentpage!=0||pagesize!=0)&&currentpage*pagesize==0)
			return result;
		
		// A negative page size is used as its absolute value, e.g. -10 becomes 10.
		if(pagesize<0)
			pagesize = 0-pagesize;
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			if(currentpage==0&&pagesize==0){
				//查询所有数据
				getListInline(result, sql, paramList, conn, ps, rs, headFlag,
						nullable);				
			}
			else{
				String dbName = AppDBFactory.getDBCONFIGFILE_DatabaseType();
				if (dbName.equals("mysql")) { // MySql数据库用 limit 分页

					// MySQL limit takes offset,count: page 3 with size 10 gives " limit 20,10".
					// The text is appended, so sql must not already end in a limit clause.
					sql = sql + " limit " + (currentpage - 1) * pagesize + ","
							+ pagesize;
					getListInline(result, sql, paramList, conn, ps, rs, headFlag,
							nullable);

				} else {
					ps = conn.prepareStatement(sql,
							ResultSet.TYPE_SCROLL_INSENSITIVE,
							ResultSet.CONCUR_READ_ONLY);

					ps.setFetchSize(pagesize);
					// Rows beyond the requested page are never fetched: page 3 with size 10 caps
					// the result at 30 rows. A negative page counts from the end, so it is not capped.
					ps.setMaxRows(currentpage>0?currentpage*pagesize:0);
					setParams(ps,paramList);
					rs = ps.executeQuery();
					ResultSetMetaData rsmd = rs.getMetaData();
					int num = rsmd.getColumnCount();
					if (headFlag) {
						ArrayList headNames = new ArrayList();
						for (int i = 1; i <= num; i++) {
							headNames.add(rsmd.getColumnName(i));
						}
						result.add(headNames);
					}

					if (rs.next()) {
						// 定位到当前页的第一行
						int rowStart = 0;
						if (currentpage > 0) {
							// Absolute positions are 1-based: page 3 with size 10 starts at row
							// 21.
							rowStart = (currentpage - 1) * pagesize + 1;
						} else if (currentpage < 0) {
							// A negative page gives a negative product, which absolute() counts
							// from the end of the result set.
							rowStart = currentpage*pagesize;
						}
						rs.absolute(rowStart);
						// A start row outside the result set leaves only the header row, if any,
						// in the list.
						if(rs.isBeforeFirst()||rs.isAfterLast())
							return result;
						
						Object value;
						
						// Each pass reads the current row first and then advances, so the page
						// holds at most pagesize rows and stops early at the end.
						for (int j=0; j<pagesize; j++) {
							List al = new ArrayList();
							for (int i = 1; i <= num; i++) {
								value = rs.getObject(i);
								if (value == null) {
									if (!nullable)
										value = "";
								} else {
									if (value instanceof Clob) {
										value = readText(((Clob) value)
												.getCharacterStream());
									}
									if (value instanceof Blob) {
										value = readBytes(((Blob) value)
												.getBinaryStream());
									}
								}
									
								al.add(value);								
							}
							
							result.add(al);
							
							if(!rs.next())
								break;
						}
							
						
					}
				}
			}
			return result;
		} finally {
			if (rs != null)
				rs.close();
			if (ps != null)
				ps.close();
		}
	}

	public static List getList(Connection conn, String sql, int currentpage,
			int pagesize, String classTypeName) throws SQLException {
		return getList(conn, sql, null, currentpage, pagesize, classTypeName);
    }
    
	public static List getList(Connection conn, String sql, int currentpage,
			int pagesize, Class classType) throws SQLException {
		return getList(conn,sql,null,currentpage,pagesize,classType);
    }
    
	public static List getList(Connection conn, String sql, List paramList, int currentpage,
			int pagesize, String classTypeName) throws SQLException {
		try {
		        // An unknown class name is logged and gives an empty list instead of an exception.
		        Class c = Class.forName(classTypeName);
			return getList(conn,sql,paramList,currentpage,pagesize, c);
		} catch (ClassNotFoundException e) {
			logger.error("Can not identify row object!", e);
			return new ArrayList();
		}
    }
    
	public static List getList(Connection conn, String sql, List paramList, int currentpage,
			int pagesize, Class classType) throws SQLException {
		 List result = new ArrayList();
		 if (sql == null || sql.trim().length() == 0)
				return result;

		 // Same paging rules as the row-list getList: mismatched zero arguments return an empty
		 // list and a negative page size is made positive.
		 if((currentpage!=0||pagesize!=0)&&currentpage*pagesize==0)
				return result;
		 		 
		 if(pagesize<0)
				pagesize = 0-pagesize;
			
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {
			 	if(currentpage==0&&pagesize==0){
			 		//查询所有数据
					ps = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
					setParams(ps,paramList);
					rs = ps.executeQuery();
				    BasicRowProcessor brp = BasicRowProcessor.instance();
					result = brp.toBeanList(rs,classType);
				}
				else{
			    	String dbName = AppDBFactory.getDBCONFIGFILE_DatabaseType();
					if (dbName.equals("mysql")) { 
						// MySql数据库用 limit 分页
						sql = sql + " limit " + (currentpage - 1) * pagesize + ","	+ pagesize;
						ps = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
						setParams(ps,paramList);
						rs = ps.executeQuery();
						BasicRowProcessor brp = BasicRowProcessor.instance();
						result = brp.toBeanList(rs,classType);
					} else {
						ps = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);						

						ps.setFetchSize(pagesize);
						ps.setMaxRows(currentpage>0?currentpage*pagesize:0);
						setParams(ps,paramList);
						rs = ps.executeQuery();
						if (rs.next()) {
							// 定位到当前页的第一行
							int rowStart = 0;
							if (currentpage > 0) {
								rowStart = (currentpage - 1) * pagesize + 1;
							} else if (currentpage < 0) {
								rowStart = currentpage*pagesize;
							}
							// Positions the cursor on the first row of the page, counted from 1,
							// before the rows are mapped to beans.
							rs.absolute(rowStart);
							if(rs.isBeforeFirst()||rs.isAfterLast())
								return result;
							BasicRowProcessor brp = BasicRowProcessor.instance();							
							for (int j=0; j<pagesize; j++) {								
								result.add(brp.toBean(rs,classType));
								if(!rs.next())
									break;
							}					
						}
					}
				}
				return result;
			} finally {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
			}
	}
		
		public static Object getBeanObject(Connection conn, String sql, List paramList, Class classType)
				throws SQLException {
			// Requests page 1 with size 1, so at most one row is mapped; no row gives null.
			List result = getList(conn, sql, paramList, 1, 1, classType);
			if(result!=null&&result.size()>0)
				return result.get(0);
			else
				return null;
	    }
	    
		public static Object getBeanObject(Connection conn, String sql, Class classType)
				throws SQLException {
			return getBeanObject(conn,sql,null,classType);
	    }
	    
		public static Object getBeanObject(Connection conn, String sql, List paramList, 
				String classTypeName)
				throws SQLException {
			try {
			        Class c = Class.forName(classTypeName);
				return getBeanObject(conn,sql,paramList, c);
			} catch (ClassNotFoundException e) {
				logger.error("Can not identify row object!", e);
				return null;
			}
	    }
	    
		public static Object getBeanObject(Connection conn, String sql, String classTypeName)
		    throws SQLException {		
			return getBeanObject(conn, sql, null, classTypeName );
		}

    


	/**
	 * 释放数据库连接
	 *
	 * @param conn Connection
	 */
	public static void closeConnection(Connection conn) {
		try {
			if (conn != null)
				conn.close();
		} catch (SQLException e) {
		}
	}

	/**
	 * 恢复自动提交，释放数据库连接
	 *
	 * @param conn
	 */

	public static void resetAndCloseConnection(Connection conn) {
		try {
			if (conn != null) {
				// Auto-commit is restored before close so a pooled connection is handed back in
				// its default mode; the connection is closed even when that fails.
				try {
					conn.setAutoCommit(true);
				} finally {
					conn.close();
				}
			}
		} catch (SQLException e) {
		}
	}

	public static void main(String[] args) {
	}
}
