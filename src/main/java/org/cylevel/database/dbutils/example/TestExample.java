/*
 * Sample routines that run queries and updates through DBTools on connections taken from
 * AppDBFactory, and print what comes back to standard output. Every test follows the same shape:
 * get a connection, make one or more DBTools calls, print the result, print any SQLException or
 * Exception stack trace, and close the connection in finally. Untyped results arrive as a List of
 * rows, each row itself a List of column values. Typed results are objects of the class that is
 * passed in. The methods share no state beyond what AppDBFactory holds, and main picks which one
 * runs.
 */
package org.cylevel.database.dbutils.example;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.xml.DOMConfigurator;
import org.cylevel.database.dbutils.AppDBFactory;
import org.cylevel.database.dbutils.DBTools;
import org.cylevel.database.dbutils.NullObject;

public class TestExample {
	public static void test_calculate(){
		Connection conn = AppDBFactory.getConnection();
		try {
			// The Object result is cast to Integer and unboxed, so a null result would throw a
			// NullPointerException here.
			int count = (Integer)DBTools.calculate(conn,"select count(*) from DBTEST.OKOKO");
			System.out.println(count);			
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally{
			DBTools.closeConnection(conn);
		}
	}
	public static void test_executeUpdate(){
		Connection conn = AppDBFactory.getConnection();
		try {
			int result = DBTools.executeUpdate(conn,"show variables");
			System.out.println(result);			
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally{
			DBTools.closeConnection(conn);
		}
	}
	public static void test_getList(){
		Connection conn = AppDBFactory.getConnection();
		try {
			List result = DBTools.getList(conn,"select * from t_o1",0 , 0 );
			for (int i = 0;i<result.size();i++){
				// Each element of the outer list is one row, a List whose entries are that row's
				// column values in select order.
				List singleRow = (List)result.get(i);
				for (int j =0;j<singleRow.size();j++){
					System.out.print(singleRow.get(j) + " ");		
				}
				System.out.println();
			}			
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally{
			DBTools.closeConnection(conn);
		}
	}
	public static void test_getHeadAndDataList(){
		Connection conn = AppDBFactory.getConnection();
		try {
			// The result is printed with the same nested loop as getList, so its outer elements
			// are also treated as Lists.
			List result = DBTools.getHeadAndDataList(conn,"select * from  T_blmain",1 , 20 );
			for (int i = 0;i<result.size();i++){
				List singleRow = (List)result.get(i);
				for (int j =0;j<singleRow.size();j++){
					System.out.print(singleRow.get(j) + " ");		
				}
				System.out.println();
			}			
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally{
			DBTools.closeConnection(conn);
		}
	}
	
	public static void test_getBeanObject(){
		Connection conn = AppDBFactory.getConnection();
		try {
			Object result = DBTools.getBeanObject(conn, "select * from net_device where id = 1021 ", "org.cylevel.database.dbutils.example.RCType2");
			System.out.println(result);
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally{
			DBTools.closeConnection(conn);
		}
	}
	
	public static void test_getListForClass(){
		Connection conn = AppDBFactory.getConnection();
		try {
			// The null argument occupies the parameter-list slot that test_ps fills. With
			// RCType2.class, each element of the result is an RCType2 instead of a List, so it is
			// printed directly.
			List result = DBTools.getList(conn,"select a.id,b.name from t_user a, t_soft b " , null,0 , 0 ,RCType2.class);
			for (int i = 0;i<result.size();i++){
				System.out.println(  result.get(i));		
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally{
			DBTools.closeConnection(conn);
		}
	}
	
	public static void test_AppDBFactory(){
		//添加mysql数据库的连接参数
		Properties mysqlProperties = new Properties();
		mysqlProperties.setProperty("DB_URL", "jdbc:mysql://localhost:3306/soc?useUnicode=true&characterEncoding=GB2312");
		mysqlProperties.setProperty("DB_Driver", "com.mysql.jdbc.Driver");
		mysqlProperties.setProperty("DB_UserName", "root");
		mysqlProperties.setProperty("DB_PassWord", "");
		AppDBFactory.setDBPropertiesAlias(mysqlProperties, "mysql");
				
		//添加mssqlServer数据库的连接参数
		Properties mssqlServerProperties = new Properties();
		mssqlServerProperties.setProperty("DB_URL", "jdbc:jtds:sqlserver://127.0.0.1:1433;DatabaseName=mytest;SelectMethod=Cursor");
		mssqlServerProperties.setProperty("DB_Driver", "net.sourceforge.jtds.jdbc.Driver");
		mssqlServerProperties.setProperty("DB_UserName", "sa");
		mssqlServerProperties.setProperty("DB_PassWord", "YOUR_PASSWORD");
		AppDBFactory.setDBPropertiesAlias(mssqlServerProperties, "mssqlServer");
		
		//使用mysql数据库的连接，保存到conn变量
		Connection conn;
		conn = AppDBFactory.getConnection("mysql");
		System.out.println(conn);
		DBTools.closeConnection(conn);
		
		//使用mssqlServer数据库的连接，保存到conn变量
		conn = AppDBFactory.getConnection("mssqlServer");
		System.out.println(conn);
		DBTools.closeConnection(conn);
		
		//再次使用mysql数据库的连接，保存到conn变量
		conn = AppDBFactory.getConnection("mysql");
		System.out.println(conn);
		DBTools.closeConnection(conn);
	} 
	
	public static void test_DB2()
	{
		// conn starts as null so the finally block has a defined value to pass even when
		// getConnection throws.
		Connection conn = null;
		try
		{
			conn = AppDBFactory.getConnection();
			if (conn == null) {
				System.out.println("no connection!");
				// The finally block still runs after this return, so closeConnection is called
				// with the null conn.
				return;
			}
			List results = DBTools.getList(conn,"select * from okoko",0,0);
		
			for (int i=0;i<results.size();i++)
			{
				List row = (List) results.get(i);
 
				for (int j=0;j<row.size();j++)
				{
					Object value = row.get(j);
					// Null column values are printed explicitly as "null " so every column still
					// takes up a slot in the printed row.
					if (value == null)
						System.out.print("null ");
					else
						System.out.print(value + " ");
				}
				System.out.println();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			DBTools.closeConnection(conn);
		}

	}
	public static void test_SQLServer()
	{
		Connection conn = null;
		
		try
		{
			conn = AppDBFactory.getConnection();
			if (conn == null) {
				System.out.println("no connection!");
				return;
			}
			// The timing covers the query, the iteration and the console printing, not just the
			// database call.
			long start = System.currentTimeMillis();
			List results = DBTools.getList(conn,"select id,name from t_filter",19999,100);
		
			for (int i=0;i<results.size();i++)
			{
				
				List row = (List) results.get(i);
 
				for (int j=0;j<row.size();j++)
				{
					Object value = row.get(j);
					if (value == null)
						System.out.print("null ");
					else
						System.out.print(value + " ");
				}
				System.out.println();
			}
			
			long end = System.currentTimeMillis();
			System.out.println(end - start);
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{			
			DBTools.closeConnection(conn);
		}

	}
	public static void test_SQLServer2()
	{
		Connection conn = null;
		
		try
		{
			conn = AppDBFactory.getConnection();
			if (conn == null) {
				System.out.println("no connection!");
				return;
			}			
			
			long start = System.currentTimeMillis();
			
			// Two million single-row inserts run on one connection, and any exception ends the
			// whole loop at the catch.
			for (int i=0;i<2000000;i++)
			{				
				// This also fires at i = 0. For example, at i = 30000 with 4500 ms elapsed, it
				// prints 3 and 4.5, because i/10000 is integer division and the division by 1000f
				// gives fractional seconds.
				if (i % 10000 == 0 )
				{
					long end = System.currentTimeMillis();
					System.out.println("插入 " + i/10000 + " 万行" + " 用时 " + (end - start)/1000f + " 秒");
				}
				// Each id is unique per iteration. For i = 5, id is "AAAA5" and name is
				// "nameAAAA5".
				String id = "AAAA"+i;	
				String name = "name" + id;
			    DBTools.executeUpdate(conn,"insert into t_filter(id,name,filter_condition,type) values('" + id +"','" + name + "','Oracle的分页查询语句基本上可以按照本文给出的格式来进行套用',1)");
			}				
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{			
			DBTools.closeConnection(conn);
		}

	}
	
	public static void test_SQLServer3()
	{
		Connection conn = null;
		
		try
		{
			conn = AppDBFactory.getConnection( );
			
			
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{			
			DBTools.closeConnection(conn);
		}

	}
	
	public static void test_ps(){
		Connection conn = null;
		
		try
		{
			conn = AppDBFactory.getConnection();
			if (conn == null) {
				System.out.println("no connection!");
				return;
			}			
			
			long start = System.currentTimeMillis();
			// The list holds one value per ? placeholder, in the order the placeholders appear in
			// the SQL.
			List params = new ArrayList();
			params.add("SNMP");
			// A NullObject carrying java.sql.Types.VARCHAR fills the slot for the second
			// placeholder instead of a plain Java value.
			params.add(new NullObject(java.sql.Types.VARCHAR));
			List results = DBTools.getList(conn,"select id,name from t_filter where name like ? and name <> ?",params,1,10,ResultO.class);
			
			for (int i=0;i<results.size();i++)
			{
				
				// Passing ResultO.class makes each element a ResultO, so fields are read through
				// getters rather than by column index.
				ResultO row = (ResultO) results.get(i);				
					System.out.println(row.getId() + " " + row.getName());			
				System.out.println();
			}
			
			long end = System.currentTimeMillis();
			System.out.println("used:" + (end - start) + "ms");
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{			
			DBTools.closeConnection(conn);
		}
	}
	
	public static void test_ps2(){
		Connection conn = null;
		
		try
		{
			conn = AppDBFactory.getConnection();
			if (conn == null) {
				System.out.println("no connection!");
				return;
			}			
			
			long start = System.currentTimeMillis();
			List params = new ArrayList();
			params.add("SNMP");
			// The int 1 is autoboxed to Integer when it is added to the raw List.
			params.add(1);
			List results = DBTools.getList(conn,"select id,name from t_filter where name like ? and creator = ?",params,1,100);
			
			for (int i=0;i<results.size();i++)
			{
				
				List row = (List) results.get(i);
 
				for (int j=0;j<row.size();j++)
				{
					Object value = row.get(j);
					if (value == null)
						System.out.print("null ");
					else
						System.out.print(value + " ");
				}
				System.out.println();
			}
			
			long end = System.currentTimeMillis();
			System.out.println("used:" + (end - start) + "ms");
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{			
			DBTools.closeConnection(conn);
		}
	}
	
	public static void main(String[] args) {
		// The property is set before logging is configured, and the configuration file path is
		// resolved against the working directory.
		System.setProperty("manageserver.dir", ".");
		File configfile = new File("conf/logconfig.xml");
        DOMConfigurator.configure(configfile.toString());
        // Only test_ps runs. The other tests are invoked by changing this call.
        test_ps();
	}
}
