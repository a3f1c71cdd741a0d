/*
 * Generates Java source files from table metadata. For each TableModel it writes a serializable
 * model class, with one private field and one setter/getter pair per column, and a Bean class
 * whose methods build SQL text and bind values through JDBC PreparedStatement. genAll runs
 * genModel and then genBean for each table; genBean writes the class header and then calls the
 * emitter methods in a fixed order, all writing into one shared PrintWriter, so each emitter must
 * leave a complete method behind. Update and delete by key are emitted only when a primary key or
 * a unique index exists, and lookup by key only with a primary key; insert, condition delete,
 * condition lookup, list and count are emitted for every table. The static DBUtilClassName is
 * shared by all instances and genBean may replace it from the configuration, after which later
 * tables keep the new value.
 */
package org.cylevel.database.dbgen.impl;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.cylevel.database.dbgen.FileTemplate;
import org.cylevel.database.dbgen.model.ColumnModel;
import org.cylevel.database.dbgen.model.IndexModel;
import org.cylevel.database.dbgen.model.PrimarykeyModel;
import org.cylevel.database.dbgen.model.TableModel;
import org.cylevel.database.dbgen.tools.CurrentConfig;
import org.cylevel.database.dbgen.tools.StringTools;
import org.cylevel.database.dbgen.tools.javaSqlType;

/**
 * 根据表的结构生成相应的模型和数据表底层操作文件
 *
 * 该实现类实现了基本的数据库增、删、改、查操作
 *
 * 其中insert、按条件删除、按条件获取模型、获取list和记录数的方法不需要主键
 * 按主键获取模型需要主键，修改和按主键删除需要主键或唯一索引
 */
public class FileGeneratorA implements FileTemplate {
  //bean操作对应的工具类项目包路径
  public static String DBUtilClassName = "secfox.soc.util.database.DBUtil";
  //以下定义生成代码时候的缩进值
  //缩进1个
  String indent1 = "\t";
  //缩进2个
  String indent2 = "\t\t";
  //缩进3个
  String indent3 = "\t\t\t";
  //缩进4个
  String indent4 = "\t\t\t\t";
  //缩进5个
  String indent5 = "\t\t\t\t\t";
  //缩进6个
  String indent6 = "\t\t\t\t\t\t";
  //版本
  String version = "$Revision: 1.1 $";
  //文件编码方式
  String encoding = "utf8";

  /**
   * 生成所有Bean模型和数据库操作类文件
   * @param myCC CurrentConfig
   * @param tableStruts ArrayList 里面包含TableModel的列表
   * @return boolean
   */
  @Override
  public boolean genAll(CurrentConfig myCC, ArrayList tableStruts) {
    // result starts true and is ANDed with each generator's outcome, so genAll returns false if
    // any single file failed but still processes every remaining table.
    boolean result = true;
    for(int i=0;i<tableStruts.size();i++){
      // Each element is cast to TableModel; any other element type throws ClassCastException,
      // which genAll does not catch.
      TableModel myTM = (TableModel)tableStruts.get(i);
      // The non-short-circuit &= means genBean still runs for a table even when genModel failed
      // for it.
      result &= genModel(myCC,myTM);
      result &= genBean(myCC,myTM);
    }
    return result;
  }

  /**
   * 生成模型类
   * @param myCC CurrentConfig
   * @param myTM TableModel
   * @return boolean
   */
  @Override
  public boolean genModel(CurrentConfig myCC, TableModel myTM) {
  try {
      // mkdirs creates the whole output path when it is missing and its result is ignored; a
      // directory that cannot be created shows up later as an exception from FileOutputStream,
      // caught below and returned as false.
      File dir = new File(myCC.getGenModelPath());
      dir.mkdirs();
      // The file name is transCapital(table) + "Model.java"; the public class name written further
      // down uses the same expression, and the Java compiler requires the two to match.
      File file = new File(dir + "/" +
			   StringTools.transCapital(myTM.getTableName()) +
			   "Model.java");

      // "utf8" is an alias Java accepts for UTF-8, so the generated source, including its Chinese
      // comments, is written in that encoding; an existing file is truncated and overwritten.
      PrintWriter out = new PrintWriter(new BufferedWriter(
	  new OutputStreamWriter(new FileOutputStream(file),encoding)));

      // Class Begin...
      String packageStr = myCC.getDbModelPackage();
      // When no model package is configured it is derived from the output path: each "//" becomes
      // "." and the first four characters are dropped. For example, "src//org//app//model" becomes
      // "src.org.app.model" and then "org.app.model". A path shorter than four characters makes
      // substring throw, which is caught and returned as false.
      if(packageStr==null || packageStr.trim().length()==0){
	//默认
	String st = myCC.getGenModelPath().replaceAll("//",".");
	packageStr = st.substring(4);
      }
      out.println("package " + packageStr + ";");
      out.println("import java.io.Serializable;");
      out.println("");
      out.println("/**");
      out.println(" * 该文件是通过数据库表结构由DBFilesGen自动生成的。请不要修改文件内容！");
      out.println(" * 根据单个表结构生成对应的数据模型文件");
      // The '$' signs of the revision marker are replaced by spaces before the marker goes into
      // the generated header comment.
      out.println(" * DBFilesGen Impl版本：" + version.replace('$', ' '));
      out.println(" */");
      out.println("");
      // The class implements Serializable so generated models can be passed wherever serialization
      // is needed; it carries no explicit serialVersionUID.
      out.println("public class " + StringTools.transCapital(myTM.getTableName()) +
		  "Model implements Serializable {");
      out.println();
      // One private field is written per column, in column order. The field name comes from
      // transLower of the column name, while the accessors below and the Bean generator's
      // model.get/model.set calls use transCapital, so these transformations must stay aligned
      // across both generators.
      for (int i = 0; i < myTM.getColumns().size(); i++) {
	ColumnModel theCM = (ColumnModel) myTM.getColumns().get(i);
	// NUMERIC columns get their Java type from getNumberType using column size and decimal digits;
	// every other SQL type uses transToString alone. Every emitter repeats this two-step mapping,
	// so a field's type, its accessors and the ps.setX / rt.getX method chosen for it all agree.
	String javatype = javaSqlType.transToString(theCM.getDataType());
	if(javatype.equalsIgnoreCase("NUMERIC")){
	  javatype = javaSqlType.getNumberType(theCM.getColumnSize(),theCM.getDecimalDigits());
	}
	// Emits one field declaration per column, typed by the mapping above and named with transLower
	// of the column name.
	out.println(indent1 + "private " + javatype + " " + StringTools.transLower(theCM.getColumnName()) + ";");
      }
      out.println();
      // A public no-argument constructor with an empty body is emitted; reflective creation by
      // class, as done through the utility getList, typically relies on such a constructor.
      out.println(indent1 + "public " + StringTools.transCapital(myTM.getTableName()) + "Model(){");
      out.println(indent2);
      out.println(indent1 + "}");
      out.println();
      // A second pass over the same columns produces the accessors; the type mapping is repeated
      // because the first loop keeps nothing.
      for (int i = 0; i < myTM.getColumns().size(); i++) {
	ColumnModel theCM = (ColumnModel) myTM.getColumns().get(i);
	String javatype = javaSqlType.transToString(theCM.getDataType());
	if(javatype.equalsIgnoreCase("NUMERIC")){
	  javatype = javaSqlType.getNumberType(theCM.getColumnSize(),theCM.getDecimalDigits());
	}
	out.println(indent1 + "/**");
	out.println(indent1 + "*@param "+StringTools.transLower(theCM.getColumnName()) + " " + javatype);
	out.println(indent1 + "*@return void");
	out.println(indent1 + "*/");
	// The setter name is "set" + transCapital(column) and its parameter shares the field's name,
	// hence the explicit this. in the generated assignment.
	out.println(indent1 + "public void set" + StringTools.transCapital(theCM.getColumnName()) + "(" + javatype + " " +
		    StringTools.transLower(theCM.getColumnName()) + "){");
	out.println(indent2 + "this." +
		    StringTools.transLower(theCM.getColumnName()) + " = " +
		    StringTools.transLower(theCM.getColumnName()) + ";");
	out.println(indent1 + "}");
	out.println(indent1 + "/**");
	out.println(indent1 + "*@return " + javatype);
	out.println(indent1 + "*/");
	out.println(indent1 + "public " + javatype + " get" + StringTools.transCapital(theCM.getColumnName()) + "(){");
	out.println(indent2 + "return " + StringTools.transLower(theCM.getColumnName()) + ";");
	out.println(indent1 + "}");
      }
      out.println("}");
      // Closing the writer flushes the BufferedWriter to disk; without it the generated file could
      // be left empty or cut short.
      out.close();
    } catch (Exception ex) {
      // Any failure is printed and turned into false rather than rethrown, which lets genAll
      // continue with other tables.
      ex.printStackTrace();

      return false;
    }
    return true;
  }

  /**
   * 生成bean
   * @param myCC CurrentConfig
   * @param myTM TableModel
   * @return boolean
   */
  @Override
  public boolean genBean(CurrentConfig myCC, TableModel myTM) {
  try {
      // The Bean file goes to its own configured path and is named transCapital(table) +
      // "Bean.java", matching the class name written below.
      File dir = new File(myCC.getGenBeanPath());
      dir.mkdirs();
      File file = new File(dir + "/" +
			   StringTools.transCapital(myTM.getTableName()) +
			   "Bean.java");
      // createNewFile returns false for an existing file without failing; the FileOutputStream
      // below truncates the file in either case.
      file.createNewFile();

      PrintWriter out = new PrintWriter(new BufferedWriter(
	  new OutputStreamWriter(new FileOutputStream(file),encoding)));

      // Class Begin...
      String packageStr = myCC.getDbBeanPackage();
      // The Bean package falls back to the same path-derived rule as the model package, applied to
      // the Bean path.
      if(packageStr==null || packageStr.trim().length()==0){
	//默认
	String st = myCC.getGenBeanPath().replaceAll("//",".");
	packageStr = st.substring(4);
      }
      out.println("package " + packageStr + ";");
      // The Bean imports the whole model package with a wildcard so it can see the generated Model
      // class. That package is resolved by the same rule genModel used, so both generators must
      // read the same configuration values.
      String importStr = myCC.getDbModelPackage();
      if(importStr==null || importStr.trim().length()==0){
	String str = myCC.getGenModelPath().replaceAll("//",".");
	importStr = str.substring(4);
      }
      out.println("import " + importStr + ".*;");
      // A configured utility path replaces the static class name. Because the field is static, the
      // new value persists into later genBean calls and other instances, including tables whose
      // configuration leaves the path empty.
      if(myCC.getDbUtilPath()!=null && myCC.getDbUtilPath().trim().length()!=0){
	DBUtilClassName = myCC.getDbUtilPath();
      }
      out.println("import java.sql.*;");
      out.println("import java.util.*;");
      // The utility class is imported by its full name. The generated setParams calls use the
      // simple name DBUtil, while the generated getList calls use DBUtilClassName fully qualified.
      out.println("import " + DBUtilClassName + ";");
      out.println("");
      out.println("/**");
      out.println(" * 该文件是通过数据库表结构由DBFilesGen自动生成的。请不要修改文件内容！");
      out.println(" * 根据单个表结构生成对应的数据访问对象（DAO）文件");
      out.println(" * DataFilesGen Impl版本：" + version.replace('$', ' '));
      out.println(" */");
      out.println("");
      out.println("public class " + StringTools.transCapital(myTM.getTableName()) + "Bean{");
      out.println();
      out.println(indent1 + "public " + StringTools.transCapital(myTM.getTableName()) + "Bean(){");
      out.println(indent1 + "}");
      out.println();

      // Insert needs no key, so it is emitted first and for every table.
      genAddMethod(out, myTM);
      //得到主键和索引情况
      PrimarykeyModel pkModel = myTM.getPKey();
      ArrayList indexList = myTM.getIndexs();
      ArrayList pklist = null;
      // With a primary key, its column list drives update and delete, and getModelByPK is emitted
      // only in this branch.
      if (pkModel != null) {
	pklist = pkModel.getColumns();
	getModelByPK(out, myTM, pklist);
	genUpdateMethod(out, myTM, pklist);
	genDeleteMethod(out, myTM, pklist);
      }
      else {
	//如果不存在主键，检查是否存在唯一索引
	if (indexList != null && indexList.size() != 0) {
	  genUpdateMethod(out, myTM, indexList);
	  genDeleteMethod(out, myTM, indexList);
	}
      }
      //不需要主索引也可以运行的方法
      genDeleteMethodByCondition(out, myTM);
      getModelByCondition(out, myTM);
      getList(out, myTM);
      getRecordCount(out, myTM);
      // The closing brace of the Bean class must come after every emitter, since all of them write
      // into this same writer.
      out.println("}");
      out.close();
    } catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }
    return true;

  }

  /**
    * 生成添加方法
    * @param out PrintWriter
    * @param myTM TableModel
    */
   public void genAddMethod(PrintWriter out, TableModel myTM) {
     // Emits add<Table>Model(Connection, <Table>Model), which inserts every column of the model in
     // column order.
     out.println(indent1 + "/**");
     out.println(indent1 + "*添加记录");
     out.println(indent1 + "*@param conn Connection ");
     out.println(indent1 + "*@param model " + StringTools.transCapital(myTM.getTableName())+"Model");
     out.println(indent1 + "*/");
     // The generated method declares throws SQLException so that errors rethrown from its catch
     // block reach the caller.
     StringBuffer para = new StringBuffer(indent1 + "public void add" + StringTools.transCapital(myTM.getTableName()) +
					  "Model" + "(Connection conn,");
     para.append(StringTools.transCapital(myTM.getTableName())+"Model model");
     para.append(") throws SQLException {");
     out.println(para);

     // Example: columns ID, NAME and AGE on table USER give "insert into USER(ID, NAME, AGE)
     // values(?,?,?)". The column list and placeholders are appended only when the table has at
     // least one column.
     StringBuffer sb = new StringBuffer(indent2 + "String sql = \"insert into " +
					myTM.getTableName());

     if (myTM.getColumns().size() > 0) {
       sb.append("(" + ( (ColumnModel) myTM.getColumns().get(0)).getColumnName());
       for (int i = 1; i < myTM.getColumns().size(); i++) {
	   ColumnModel theCM = (ColumnModel) myTM.getColumns().get(i);
	   sb.append(", " + theCM.getColumnName());
       }
       sb.append(")");
       sb.append(" values(");
       if (myTM.getColumns().size() > 0)
	   sb.append("?");
       // One "?" is written first and then ",?" for each further column, so the placeholder count
       // equals the column count.
       for (int i = 1; i < myTM.getColumns().size(); i++) {
	   sb.append(",?");
       }
       sb.append(")\";");
     }

     out.println(sb);
     out.println(indent2 + "PreparedStatement ps = null;");

     out.println(indent2 + "try {");
     out.println(indent3 + "ps = conn.prepareStatement(sql);");
     // Column i is bound at parameter i+1 because JDBC parameter indexes start at 1. The setter
     // name comes from getMethodNameOfSet for the mapped Java type, and the value comes from the
     // model getter that genModel wrote.
     for (int i = 0; i < myTM.getColumns().size(); i++) {
	 ColumnModel theCM = (ColumnModel) myTM.getColumns().get(i);
	 String columntype = javaSqlType.transToString(theCM.getDataType());
	 if (columntype.equalsIgnoreCase("NUMERIC")) {
	     columntype = javaSqlType.getNumberType(theCM.getColumnSize(),
		 theCM.getDecimalDigits());
	 }
	 String psMethodName = javaSqlType.getMethodNameOfSet(columntype);
	 // The model getter is named from the raw column name through transCapital, the same form
	 // genModel used for its accessor names.
	 String modelProperty = ((ColumnModel)myTM.getColumns().get(i)).getColumnName();
	 out.println(indent3 + "ps." + psMethodName + "(" + (i + 1) + ", " +
		     "model.get" + StringTools.transCapital(modelProperty) + "());");
     }

     out.println(indent3 + "ps.executeUpdate();");
     out.println(indent3 + "return;");

     out.println(indent2 + "}");

     // The generated catch prints the Bean name, the SQL text and the driver message, then
     // rethrows, so the caller still receives the SQLException.
     out.println(indent2 + "catch (SQLException ex) {");
     out.println(indent3 + "System.out.println(\" 在 "+StringTools.transCapital(myTM.getTableName()) +
		 "Bean 中执行数据库操作时出错 SQL语句为 -->sql =\" + sql+ \"\\n\" + ex.getMessage());");
     out.println(indent3 + "throw ex;");
     out.println(indent2 + "}");

     out.println(indent2 + "/**");
     out.println(indent2 + "* 关闭所有资源");
     out.println(indent2 + "*/");

     // The generated finally closes the PreparedStatement if it was created. The Connection
     // belongs to the caller and is never closed by generated code.
     out.println(indent2 + "finally {");
     out.println(indent3 + "if (ps != null) {");
     out.println(indent5 + "ps.close();");
     out.println(indent3 + "}");
     out.println(indent2 + "}");
     out.println(indent1 + "}");
   }

  /**
  * 生成更新记录
  * @param out PrintWriter
  * @param myTM TableModel
  * @param list ArrayList
  */
  public void genUpdateMethod(PrintWriter out, TableModel myTM, ArrayList list) {
    //list是传递进来的主键或唯一索引的字段列表

    //整理list为正确的主键结构,因为list开始是主键或唯一键
    boolean needGen = false;
    // Scans the incoming list. A ColumnModel means the list already holds primary-key columns and
    // is used as is. An IndexModel is used only if it is unique, in which case list is replaced by
    // that index's columns. Non-unique indexes are skipped, and the first match wins.
    for (int i = 0; i < list.size(); i++) {
      Object obj = list.get(i);
      if (obj instanceof IndexModel) {
	IndexModel theIM = (IndexModel) obj;
	if(!theIM.isNonUnique()) {
	  //如果有唯一索引，则生成相应的操作方法
	  needGen = true;
	  list = theIM.getColumns();
	  break;
	}
      } else if (obj instanceof ColumnModel) {
	//如果有主键，则生成相应的操作方法
	needGen = true;
	break;
      }
    }
    // Nothing is written when no key columns were found, so the Bean then has no update method.
    if (needGen == false) {
      return;
    }
    out.println(indent1 + "/**");
    out.println(indent1 + "*修改记录");
    out.println(indent1 + "*@param conn Connection ");
    out.println(indent1 + "*@param model " + StringTools.transCapital(myTM.getTableName())+"Model");
    out.println(indent1 + "*/");
    // The generated update takes a whole model and reads both the new values and the key values
    // from it.
    StringBuffer para = new StringBuffer(indent1 + "public void update" + StringTools.transCapital(myTM.getTableName()) +
					 "Model" + "(Connection conn,");
    para.append(StringTools.transCapital(myTM.getTableName())+"Model model");
    para.append(") throws SQLException {");
    out.println(para);
    // The SET clause lists every column, key columns included, and the WHERE clause matches on the
    // key columns. Example: columns ID and NAME with key ID give "update T set ID=?, NAME=? where
    // ID= ?".
    StringBuffer sb = new StringBuffer(indent2 + "String sql = \"update " +
				       myTM.getTableName());
    sb.append(" set ");
    //循环来生成sql语句

    for (int i = 0; i < myTM.getColumns().size(); i++) {
	ColumnModel theCM = (ColumnModel) myTM.getColumns().get(i);
	String javatype = javaSqlType.transToString(theCM.getDataType());
	if (javatype.equalsIgnoreCase("NUMERIC")) {
	    javatype = javaSqlType.getNumberType(theCM.getColumnSize(),
		theCM.getDecimalDigits());
	}
	if (i == 0) {
	    sb.append(theCM.getColumnName());
	    sb.append("=?");
	} else {
	    sb.append(", ");
	    sb.append(theCM.getColumnName());
	    sb.append("=?");
	}
    }
    sb.append(" where ");
    // Key conditions are joined with " and ", so a composite key A, B yields "A= ? and B= ?".
    if (list.size() != 0) {
	for (int i = 0; i < list.size(); i++) {
	    ColumnModel obj = (ColumnModel) list.get(i);
	    if (i == 0) {
		sb.append(obj.getColumnName() + "= ?");
	    }else {
		sb.append(" and " + obj.getColumnName() + "= ?");
	    }
	}
    }
    sb.append("\"");
    sb.append(";");
    out.println(sb);
    out.println(indent2 + "PreparedStatement ps = null;");
    out.println(indent2 + "try {");
    out.println(indent3 + "ps = conn.prepareStatement(sql);");
    // The first n parameters, where n is the column count, bind the SET values in column order.
    for (int i = 0; i < myTM.getColumns().size(); i++) {
	ColumnModel theCM = (ColumnModel) myTM.getColumns().get(i);
	String columntype = javaSqlType.transToString(theCM.getDataType());
	if (columntype.equalsIgnoreCase("NUMERIC")) {
	    columntype = javaSqlType.getNumberType(theCM.getColumnSize(),
		theCM.getDecimalDigits());
        }
	String psMethodName = javaSqlType.getMethodNameOfSet(columntype);
	String modelProperty = ((ColumnModel) myTM.getColumns().get(i)).getColumnName();
	out.println(indent3 + "ps." + psMethodName + "(" + (i + 1) + ", " +
		"model.get" + StringTools.transCapital(modelProperty) + "());");
    }
    // WHERE parameters are numbered after the n SET parameters. With 3 columns and a one-column
    // key, the key value is bound at index 4. Key values come from the same model getters as the
    // SET values.
    for (int i = 0; i < list.size(); i++) {
	ColumnModel theCM = (ColumnModel) list.get(i);
       String columntype = javaSqlType.transToString(theCM.getDataType());
       if (columntype.equalsIgnoreCase("NUMERIC")) {
           columntype = javaSqlType.getNumberType(theCM.getColumnSize(), theCM.getDecimalDigits());
       }
       String psMethodName = javaSqlType.getMethodNameOfSet(columntype);
       String modelProperty = ( (ColumnModel) list.get(i)).getColumnName();
       out.println(indent3 + "ps." + psMethodName + "(" +
		(i + 1 + myTM.getColumns().size()) + ", " +
		  "model.get" + StringTools.transCapital(modelProperty) + "());");
     }
    out.println(indent3 + "ps.executeUpdate();");
    out.println(indent3 + "return;");
    out.println(indent2 + "}");
    out.println(indent2 + "catch (SQLException ex) {");
    out.println(indent3 + "System.out.println(\" 在 "+StringTools.transCapital(myTM.getTableName()) +
		 "Bean 中执行数据库操作时出错 SQL语句为 -->sql =\" + sql+ \"\\n\" + ex.getMessage());");
    out.println(indent3 + "throw ex;");
    out.println(indent2 + "}");
    out.println(indent2 + "/**");
    out.println(indent2 + "* 关闭所有资源");
    out.println(indent2 + "*/");
    out.println(indent2 + "finally {");
    out.println(indent3 + "if (ps != null) {");
    out.println(indent5 + "ps.close();");
    out.println(indent3 + "}");
    out.println(indent2 + "}");
    out.println(indent1 + "}");
  }

  /**
   * 生成删除记录
   * @param out PrintWriter
   * @param myTM TableModel
   * @param list ArrayList
   */
  public void genDeleteMethod(PrintWriter out, TableModel myTM, ArrayList list) {
    //list是传递进来的主键或唯一索引的字段列表
    //整理list为正确的主键结构,因为list开始是主键或唯一键
    boolean needGen = false;
    // Runs the same key-selection scan as genUpdateMethod. It has to run again because
    // genUpdateMethod's reassignment of list was local to that call.
    for (int i = 0; i < list.size(); i++) {
      Object obj = list.get(i);
      if (obj instanceof IndexModel) {
	IndexModel theIM = (IndexModel) obj;
	//非唯一，即不能用于删除
	if(!theIM.isNonUnique()) {
	  //如果有唯一索引，则生成相应的操作方法
	  needGen = true;
	  list = theIM.getColumns();
	  break;
	}
      } else if (obj instanceof ColumnModel) {
	//有主键
	needGen = true;
	break;
      }
    }
    if (needGen == false) {
      return;
    }
    out.println(indent1 + "/**");
    out.println(indent1 + "*删除记录");
    out.println(indent1 + "*@param conn Connection ");
    //括号参数列表
    for (int i = 0; i < list.size(); i++) {
	ColumnModel obj = (ColumnModel) list.get(i);
	if(i==0)
	  out.println(indent1 + "*@param " + StringTools.transLowerAllChar(obj.getColumnName()) + " " + javaSqlType.transToString(obj.getDataType()));
	else
	  out.println(indent1 + "*@param " + StringTools.transLowerAllChar(obj.getColumnName()) + " " + javaSqlType.transToString(obj.getDataType()));
    }
    out.println(indent1 + "*/");
    // Unlike update, the generated delete takes the key values as separate typed arguments instead
    // of a model.
    StringBuffer para = new StringBuffer(indent1 + "public void delete" + StringTools.transCapital(myTM.getTableName()) +
					 "Model" + "(Connection conn,");
    //括号参数列表
    if (list.size() != 0) {
	for (int i = 0; i < list.size(); i++) {
	    ColumnModel obj = (ColumnModel) list.get(i);
	    String javatype = javaSqlType.transToString(obj.getDataType(), obj.getColumnSize(), obj.getDecimalDigits());
	    if(i==0)
	      para.append(javatype + " " + StringTools.transLowerAllChar(obj.getColumnName()));
	    else
	      para.append("," + javatype + " " + StringTools.transLowerAllChar(obj.getColumnName()));
	}
    }
    para.append(") throws SQLException {");
    out.println(para);

    // Example: key ID on table T gives "delete from  T where ID= ?"; the double space after "from"
    // does not affect the SQL.
    StringBuffer sb = new StringBuffer(indent2 + "String sql = \"delete from  " +
				       myTM.getTableName());
    sb.append(" where ");
    if (list.size() != 0) {
	for (int i = 0; i < list.size(); i++) {
	    ColumnModel obj = (ColumnModel) list.get(i);
	    if(i==0)
	      sb.append(obj.getColumnName() + "= ?");
	    else
	      sb.append(" and " + obj.getColumnName() + "= ?");

	}
    }
    sb.append("\"");
    sb.append(";");
    out.println(sb);

    out.println(indent2 + "PreparedStatement ps = null;");
    out.println(indent2 + "try {");
    out.println(indent3 + "ps = conn.prepareStatement(sql);");
    // Parameter i+1 is bound from the method argument of the same name, in key-column order.
    for (int i = 0; i < list.size(); i++) {
	ColumnModel theCM = (ColumnModel) list.get(i);
	String columntype = javaSqlType.transToString(theCM.getDataType());
	if (columntype.equalsIgnoreCase("NUMERIC")) {
	    columntype = javaSqlType.getNumberType(theCM.getColumnSize(),
		theCM.getDecimalDigits());
	}
	String psMethodName = javaSqlType.getMethodNameOfSet(columntype);
	out.println(indent3 + "ps." + psMethodName + "(" + (i + 1) +
		    ", " + StringTools.transLowerAllChar(theCM.getColumnName()) + ");");
    }
    out.println(indent3 + "ps.executeUpdate();");
    out.println(indent3 + "return;");
    out.println(indent2 + "}");

    out.println(indent2 + "catch (SQLException ex) {");
    out.println(indent3 + "System.out.println(\" 在 "+StringTools.transCapital(myTM.getTableName()) +
		 "Bean 中执行数据库操作时出错 SQL语句为 -->sql =\" + sql+ \"\\n\" + ex.getMessage());");
    out.println(indent3 + "throw ex;");
    out.println(indent2 + "}");

    out.println(indent2 + "/**");
    out.println(indent2 + "* 关闭所有资源");
    out.println(indent2 + "*/");
    out.println(indent2 + "finally {");
    out.println(indent3 + "if (ps != null) {");
    out.println(indent5 + "ps.close();");
    out.println(indent3 + "}");
    out.println(indent2 + "}");
    out.println(indent1 + "}");
  }

  /**
   * 按照过滤条件删除记录
   * @param out PrintWriter
   * @param myTM TableModel
   */
  public void genDeleteMethodByCondition(PrintWriter out, TableModel myTM) {
    // Emits two overloads: one taking a where-condition and a List of parameters, and one taking
    // only the condition, which delegates with null parameters.
    out.println(indent1 + "/**");
    out.println(indent1 + "*删除记录");
    out.println(indent1 + "*@param conn Connection ");
    out.println(indent1 + "*@param condition String 该串是where条件");
    out.println(indent1 + "*@param params 对应condition中?的参数,列表中的元素对象类型也需要和?表示的sql类型对应");
    out.println(indent1 + "*/");
    // The generated name ends in "ByCondition", so it does not clash with the key-based
    // delete<Table>Model.
    StringBuffer para = new StringBuffer(indent1 + "public void delete" + StringTools.transCapital(myTM.getTableName()) +
					 "ModelByCondition" + "(Connection conn, String condition,List params");
    para.append(") throws SQLException {");
    out.println(para);

    // "where 1=1" lets the generated code append " and " + condition without checking for a first
    // clause; with a null or blank condition the generated statement deletes every row of the
    // table.
    StringBuffer sb = new StringBuffer(indent2 + "String sql = \"delete from  " +
				       myTM.getTableName());
    sb.append(" where 1=1 \";");
    out.println(sb);
    //条件
    out.println(indent2 + "if (condition!=null && condition.trim().length()!=0){");
    // The condition is SQL text concatenated into the statement; its ? placeholders are filled
    // from params by setParams.
    out.println(indent3 + "sql += \" and \"+condition;");
    out.println(indent2 + "}");
    out.println(indent2 + "PreparedStatement ps = null;");
    out.println(indent2 + "try {");
    out.println(indent3 + "ps = conn.prepareStatement(sql);");
    // setParams is called on the imported utility class; how it handles a null or short list is
    // decided there.
    out.println(indent3 + "DBUtil.setParams(ps,params);");
    out.println(indent3 + "ps.executeUpdate();");
    out.println(indent3 + "return;");
    out.println(indent2 + "}");
    out.println(indent2 + "catch (SQLException ex) {");
    out.println(indent3 + "System.out.println(\" 在 "+StringTools.transCapital(myTM.getTableName()) +
		 "Bean 中执行数据库操作时出错 SQL语句为 -->sql =\" + sql+ \"\\n\" + ex.getMessage());");
    out.println(indent3 + "throw ex;");
    out.println(indent2 + "}");
    out.println(indent2 + "/**");
    out.println(indent2 + "* 关闭所有资源");
    out.println(indent2 + "*/");
    out.println(indent2 + "finally {");
    out.println(indent3 + "if (ps != null) {");
    out.println(indent5 + "ps.close();");
    out.println(indent3 + "}");
    out.println(indent2 + "}");
    out.println(indent1 + "}");

    out.println(indent1 + "/**");
    out.println(indent1 + "*删除记录");
    out.println(indent1 + "*@param conn Connection ");
    out.println(indent1 + "*@param condition String 该串是where条件");
    out.println(indent1 + "*/");
    para = new StringBuffer(indent1 + "public void delete" + StringTools.transCapital(myTM.getTableName()) +
					 "ModelByCondition" + "(Connection conn, String condition");
    para.append(") throws SQLException {");
    out.println(para);
    // The condition-only overload passes null for params.
    out.println(indent2 + "delete" + StringTools.transCapital(myTM.getTableName()) + "ModelByCondition(conn,condition,null);");
    out.println(indent1 + "}");
  }

  /**
   * 根据主键获得模型对象
   * @param out PrintWriter
   * @param myTM TableModel
   * @param list ArrayList
   */
  public void getModelByPK(PrintWriter out, TableModel myTM, ArrayList list) {
    // Emitted only when a primary key exists. It takes the key values as typed arguments and
    // returns the first matching row as a model, or null if none matches.
    out.println(indent1 + "/**");
    out.println(indent1 + "*根据主键获取模型");
    out.println(indent1 + "*@param conn Connection ");
    for (int i = 0; i < list.size(); i++) {
	ColumnModel obj = (ColumnModel) list.get(i);
	if(i==0)
	  out.println(indent1 + "*@param " + StringTools.transLowerAllChar(obj.getColumnName()) + " " + javaSqlType.transToString(obj.getDataType()));
	else
	  out.println(indent1 + "*@param " + obj.getColumnName() + " " + javaSqlType.transToString(obj.getDataType()));
    }
    out.println(indent1 + "*@return  model " + StringTools.transCapital(myTM.getTableName())+"Model");
    out.println(indent1 + "*/");
    // The generated method is named getModelByPK regardless of table, which is unique within each
    // Bean class since each Bean covers one table.
    StringBuffer para = new StringBuffer(indent1 + "public " + StringTools.transCapital(myTM.getTableName()) +
					 "Model" + " getModelByPK" + "(Connection conn,");
    for (int i = 0; i < list.size(); i++) {
	ColumnModel obj = (ColumnModel) list.get(i);
	String javatype = javaSqlType.transToString(obj.getDataType(), obj.getColumnSize(), obj.getDecimalDigits());
	if(i==0)
	  para.append(javatype + " " + StringTools.transLowerAllChar(obj.getColumnName()));
	else
	  para.append("," + javatype + " " + StringTools.transLowerAllChar(obj.getColumnName()));
    }
    para.append(") throws SQLException {");
    out.println(para);

    // Example: key ID on table T gives "select * from  T where  ID = ?"; a composite key adds "
    // and B = ?" for each further column.
    StringBuffer sb = new StringBuffer(indent2 + "String sql = \"select * from  " +
				       myTM.getTableName());
    sb.append(" where ");
    for (int i = 0; i < list.size(); i++) {
	ColumnModel obj = (ColumnModel) list.get(i);
	if(i==0)
	  sb.append(" " + obj.getColumnName() + " = ?");
	else
	  sb.append("  and " + obj.getColumnName() + " = ?");
    }
    sb.append("\"");
    sb.append(";");
    out.println(sb);
    // model starts as null and is returned as null when the query finds no row.
    out.println(indent2 + StringTools.transCapital(myTM.getTableName()) + "Model model = null;");
    out.println(indent2 + "PreparedStatement ps = null;");
    out.println(indent2 + "ResultSet rt = null;");
    out.println(indent2 + "try{");
    out.println(indent3 + "ps = conn.prepareStatement(sql);");
    for (int i = 0; i < list.size(); i++) {
	ColumnModel theCM = (ColumnModel) list.get(i);
	String columntype = javaSqlType.transToString(theCM.getDataType());
	if (columntype.equalsIgnoreCase("NUMERIC")) {
	    columntype = javaSqlType.getNumberType(theCM.getColumnSize(),
		theCM.getDecimalDigits());
	}
	String psMethodName = javaSqlType.getMethodNameOfSet(columntype);
	out.println(indent3 + "ps." + psMethodName + "(" + (i + 1) + ", " +
		    StringTools.transLowerAllChar(theCM.getColumnName()) + ");");
    }
    out.println(indent3 +"rt = ps.executeQuery();");
    // Only the first row is read; any further matching rows are ignored.
    out.println(indent3 +"if(rt.next()){" + "\n"+indent3 +
		"model = new " + StringTools.transCapital(myTM.getTableName()) + "Model();");
    // Result columns are read by position i+1, so this relies on select * returning the table's
    // columns in the same order as myTM.getColumns(). The getter name from getMethodNameOfGet
    // matches the type genModel gave the setter.
    for (int i = 0; i < myTM.getColumns().size(); i++) {
	ColumnModel theCM = (ColumnModel) myTM.getColumns().get(i);
	String columntype = javaSqlType.transToString(theCM.getDataType());
	if (columntype.equalsIgnoreCase("NUMERIC")) {
	    columntype = javaSqlType.getNumberType(theCM.getColumnSize(),
		theCM.getDecimalDigits());
	}
	String rsMethodName = javaSqlType.getMethodNameOfGet(columntype);
	String modelProperty = ((ColumnModel)myTM.getColumns().get(i)).getColumnName();
	out.println(indent4 + "model.set" + StringTools.transCapital(modelProperty) +
		    "(rt."+rsMethodName+"(" + (i + 1) + "));");
    }
    out.println(indent3+"}");
    out.println(indent2 + "}catch (SQLException ex){");
    out.println(indent3 + "System.out.println(\" 在 "+StringTools.transCapital(myTM.getTableName()) +
		 "Bean 中执行数据库操作时出错 SQL语句为 -->sql =\" + sql+ \"\\n\" + ex.getMessage());");
    out.println(indent3 + "throw ex;");
    // The generated finally closes the ResultSet before the statement that produced it.
    out.println(indent2 + "}finally{");
    out.println(indent3 + "if(rt!=null)");
    out.println(indent5 + "rt.close();");
    out.println(indent3 +"if (ps != null) ");
    out.println(indent5+ "ps.close();");
    out.println(indent2 + "}\n\t\treturn model;");
    out.println(indent1 + "}");
  }

  /**
   * 根据条件获得模型,生成的支持预处理的where条件和不预处理的条件
   * @param out PrintWriter
   * @param myTM TableModel
   */
  public void getModelByCondition(PrintWriter out, TableModel myTM) {
    // Emits a condition-with-params lookup and a condition-only overload that passes null params.
    out.println(indent1 + "/**");
    out.println(indent1 + "*获取模型");
    out.println(indent1 + "*@param conn Connection ");
    out.println(indent1 + "*@param condition String 注意：必须是该模型能唯一区别的where条件,否则只取第一条记录");
    out.println(indent1 + "*@param params对应condition中?的参数,列表中的元素对象类型也需要和?表示的sql类型对应");
    out.println(indent1 + "*@return  model " + StringTools.transCapital(myTM.getTableName())+"Model");
    out.println(indent1 + "*/");
    // The generated Javadoc says the condition should identify a single row, because only the
    // first row is returned.
    StringBuffer para = new StringBuffer(indent1 + "public " + StringTools.transCapital(myTM.getTableName()) +
					 "Model" + " getModelByCondition" + "(Connection conn,");
	para.append("String condition,List params");
    para.append(") throws SQLException {");
    out.println(para);

    StringBuffer sb = new StringBuffer(indent2 + "String sql = \"select * from  " +
				       myTM.getTableName());
    // The base SQL ends with a space after 1=1, which is why "and " is appended without a leading
    // space here.
    sb.append(" where 1=1 \";");
    out.println(sb);
    //条件
    out.println(indent2 + "if (condition!=null&&condition.trim().length()!=0){");
    out.println(indent3 + "sql += \"and \"+condition;");
    out.println(indent2 + "}");

    out.println(indent2 + StringTools.transCapital(myTM.getTableName()) + "Model model = null;");
    out.println(indent2 + "PreparedStatement ps = null;");
    out.println(indent2 + "ResultSet rt = null;");
    out.println(indent2 + "try{");
    out.println(indent3 + "ps = conn.prepareStatement(sql);");
    //参数设置
    out.println(indent3 + "DBUtil.setParams(ps,params);");
    out.println(indent3 +"rt = ps.executeQuery();");
    // Reads the first row by column position exactly as getModelByPK does, and returns null when
    // no row matches.
    out.println(indent3 +"if(rt.next()){" + "\n"+indent4 +
		"model = new " + StringTools.transCapital(myTM.getTableName()) + "Model();");
    for (int i = 0; i < myTM.getColumns().size(); i++) {
	ColumnModel theCM = (ColumnModel) myTM.getColumns().get(i);
	String columntype = javaSqlType.transToString(theCM.getDataType());
	if (columntype.equalsIgnoreCase("NUMERIC")) {
	    columntype = javaSqlType.getNumberType(theCM.getColumnSize(),
		theCM.getDecimalDigits());
	}
	String rsMethodName = javaSqlType.getMethodNameOfGet(columntype);
	String modelProperty = ((ColumnModel)myTM.getColumns().get(i)).getColumnName();
	out.println(indent4 + "model.set" + StringTools.transCapital(modelProperty) +
		    "(rt."+rsMethodName+"(" + (i + 1) + "));");
    }
    out.println(indent3+"}");
    out.println(indent2 + "}catch (SQLException ex){");
    out.println(indent3 + "System.out.println(\" 在 "+StringTools.transCapital(myTM.getTableName()) +
		 "Bean 中执行数据库操作时出错 SQL语句为 -->sql =\" + sql+ \"\\n\" + ex.getMessage());");
    out.println(indent3 + "throw ex;");
    out.println(indent2 + "}finally{");
    out.println(indent3 + "if(rt!=null)");
    out.println(indent5 + "rt.close();");
    out.println(indent3 +"if (ps != null)");
    out.println(indent5+ "ps.close();");
    out.println(indent2 + "}\n\t\treturn model;");
    out.println(indent1 + "}");

    //------------------------------------------
    out.println(indent1 + "/**");
    out.println(indent1 + "*获取模型");
    out.println(indent1 + "*@param conn Connection ");
    out.println(indent1 + "*@param condition String 注意：必须是该模型能唯一区别的where条件,否则只取第一条记录");
    out.println(indent1 + "*@return  model " + StringTools.transCapital(myTM.getTableName())+"Model");
    out.println(indent1 + "*/");
    para = new StringBuffer(indent1 + "public " + StringTools.transCapital(myTM.getTableName()) +
					 "Model" + " getModelByCondition" + "(Connection conn,");
	  para.append("String condition");
    para.append(") throws SQLException {");
    out.println(para);

    // The condition-only overload delegates with null params.
    out.println(indent2 + "return getModelByCondition(conn,condition,null);");
    out.println(indent1 + "}");
  }

  /**
   * 获得所有模型的列表
   * @param out PrintWriter
   * @param myTM TableModel
   */
  public void getList(PrintWriter out, TableModel myTM) {
    // Emits five getList overloads. The first three delegate to the variant taking a String
    // orderName, and the last takes a params List.
    out.println(indent1 + "/**");
    out.println(indent1 + "*获取模型");
    out.println(indent1 + "*@param conn Connection ");
    out.println(indent1 + "*@return  model " + StringTools.transCapital(myTM.getTableName())+"Model");
    out.println(indent1 + "*/");
    out.println(indent1+ "public ArrayList getList(Connection conn) throws SQLException {");

    // The "" third argument is a String, so Java resolves this call to the (Connection, String,
    // String, int, int) overload rather than the List one. A bare null in that position would be
    // ambiguous and would not compile.
    out.println(indent2 + "return getList(conn, null, \"\", 0, 0);");
    out.println(indent1 + "}");
    //----------------------------------------------------
    out.println(indent1 + "/**");
    out.println(indent1 + "*获取模型");
    out.println(indent1 + "*@param conn Connection ");
    out.println(indent1 + "*@param condition String 该串是where条件");
    out.println(indent1 + "*@return  model " + StringTools.transCapital(myTM.getTableName())+"Model");
    out.println(indent1 + "*/");
    out.println(indent1+ "public ArrayList getList(Connection conn, String condition) throws SQLException {");

    // Passes the caller's condition with an empty order and 0 for both paging values.
    out.println(indent2 + "return getList(conn, condition, \"\", 0, 0);");
    out.println(indent1 + "}");
    //----------------------------------------------------
    out.println(indent1 + "/**");
    out.println(indent1 + "*获取模型");
    out.println(indent1 + "*@param conn Connection ");
    out.println(indent1 + "*@param currentpage int ");
    out.println(indent1 + "*@param pagesize int ");
    out.println(indent1 + "*@return  model " + StringTools.transCapital(myTM.getTableName())+"Model");
    out.println(indent1 + "*/");
    out.println(indent1+ "public ArrayList getList(Connection conn, int currentpage, int pagesize) throws SQLException {");

    // Passes no condition and no order, forwarding only the paging values.
    out.println(indent2 + "return getList(conn, null, \"\", currentpage, pagesize);");
    out.println(indent1 + "}");
    //----------------------------------------------------
    //生成无参数把list分页,排序的方法
    out.println(indent1 + "/**");
    out.println(indent1 + "*获取模型");
    out.println(indent1 + "*@param conn Connection ");
    out.println(indent1 + "*@param condition String 该串是where条件");
    out.println(indent1 + "*@param order String order by 子句的内容");
    out.println(indent1 + "*@param currentpage int ");
    out.println(indent1 + "*@param pagesize int ");
    out.println(indent1 + "*@return  model " + StringTools.transCapital(myTM.getTableName())+"Model");
    out.println(indent1 + "*/");
    // Builds the condition and an optional order by clause, then passes the SQL, page values and
    // the Model class to the utility getList, whose result is cast to ArrayList.
    String methodName = indent1 + "public ArrayList getList(Connection conn, String condition, String orderName, int currentpage, int pagesize) throws SQLException {";
    out.println(methodName);

    //创建sql语句
    StringBuffer sb = new StringBuffer(indent2 + "String sql = \"select * from  " +
				       myTM.getTableName());
    sb.append(" where 1=1 \";");
    out.println(sb);
    //添加条件字句
    out.println(indent2 + "if (condition!=null && condition.trim().length()!=0){");
    out.println(indent3 + "sql += \" and \"+condition;");
    out.println(indent2 + "}");

    //添加排序子句
    out.println(indent2 + "if (orderName!=null && orderName.trim().length()!=0){");
    // " order by " is appended after the condition, so ordering applies to the filtered rows.
    out.println(indent3 + "sql += \" order by \"+orderName;");
    out.println(indent2 + "}");

    out.println(indent2 + "return (ArrayList)"+DBUtilClassName+".getList(conn, sql, currentpage, pagesize, "+StringTools.transCapital(myTM.getTableName()) +"Model" +".class);");
    out.println(indent1 + "}");
    //---------------------------------------------------------
    //生成有参数的把list分页的方法
    out.println(indent1 + "/**");
    out.println(indent1 + "*获取模型");
    out.println(indent1 + "*@param conn Connection ");
    out.println(indent1 + "*@param condition String 该串是where条件");
    out.println(indent1 + "*@param 对应condition中?的参数,列表中的元素对象类型也需要和?表示的sql类型对应");
    out.println(indent1 + "*@param currentpage int ");
    out.println(indent1 + "*@param pagesize int ");
    out.println(indent1 + "*@return  model " + StringTools.transCapital(myTM.getTableName())+"Model");
    out.println(indent1 + "*/");
    // This params overload builds no order by clause.
    methodName = indent1 + "public ArrayList getList(Connection conn, String condition, List params, int currentpage, int pagesize) throws SQLException {";
    out.println(methodName);

    StringBuffer sb2 = new StringBuffer(indent2 + "String sql = \"select * from  " +myTM.getTableName());
    sb2.append(" where 1=1 \";");
    out.println(sb2);

    //添加条件字句
    out.println(indent2 + "if (condition!=null && condition.trim().length()!=0){");
    out.println(indent3 + "sql += \" and \"+condition;");
    out.println(indent2 + "}");

    // Passes params to a different utility getList overload that takes them alongside the page
    // values.
    out.println(indent2 + "return (ArrayList)"+DBUtilClassName+".getList(conn, sql, params,currentpage, pagesize, "+StringTools.transCapital(myTM.getTableName()) +"Model" +".class);");
    out.println(indent1 + "}");
  }

  /**
   * 获得总的记录数，为分页做好准备
   * @param out PrintWriter
   * @param myTM TableModel
   */
  public void getRecordCount(PrintWriter out, TableModel myTM) {
    // Emits a count with condition and params, plus two overloads that pass nulls for the missing
    // arguments.
    out.println(indent1 + "/**");
    out.println(indent1 + "*获得总的记录数");
    out.println(indent1 + "*@param conn Connection");
    out.println(indent1 + "*@param condition String 该串是where条件");
    out.println(indent1 + "*@param params对应condition中?的参数,列表中的元素对象类型也需要和?表示的sql类型对应");
    out.println(indent1 + "*@return int");
    out.println(indent1 + "*/");
    out.println(indent1 + "public int getRecordCount(Connection conn, String condition,List params) throws SQLException {");
    // count(*) is aliased as count so the generated code can read it by that label instead of by
    // position.
    out.println(indent2 + "String sql = \"select count(*) as count from  " + myTM.getTableName() + " where 1=1\";");
    out.println(indent2 + "if(condition!=null && condition.trim().length()!=0){");
    out.println(indent3 + "sql+=\" and \"+condition;");
    out.println(indent2 + "}");
    out.println(indent2 + "int count = 0;");
    out.println(indent2 + "PreparedStatement ps = null;");
    out.println(indent2 + "ResultSet rt = null;");
    out.println(indent2 + "try{");
    out.println(indent3 + "ps = conn.prepareStatement(sql);");
    out.println(indent3 + "DBUtil.setParams(ps,params);");
    out.println(indent3 + "rt = ps.executeQuery();");
    // The generated code returns the count from the first row, or 0 when no row comes back.
    out.println(indent3 + "if (rt != null){");
    out.println(indent4 + "if (rt.next()){");
    out.println(indent5 + "count = rt.getInt(\"count\");");
    out.println(indent5 + "return count;");
    out.println(indent4 + "}");
    out.println(indent3 + "}");
    out.println(indent3 + "return 0;");
    out.println(indent2 + "}catch (SQLException ex){");
    out.println(indent3 + "System.out.println(\" 在 "+StringTools.transCapital(myTM.getTableName()) +
		 "Bean 中执行数据库操作时出错 SQL语句为 -->sql =\" + sql+ \"\\n\" + ex.getMessage());");
    out.println(indent3 + "throw ex;");
    out.println(indent2 + "}finally{");
    out.println(indent3 + "if(rt!=null)");
    out.println(indent5 + "rt.close();");
    out.println(indent3 +"if (ps != null)");
    out.println(indent5+ "ps.close();");
    out.println(indent2 + "}");
    out.println(indent1 + "}");
    //-----------------------------------------------------
    out.println(indent1 + "/**");
    out.println(indent1 + "*获得总的记录数");
    out.println(indent1 + "*@param conn Connection");
    out.println(indent1 + "*@return int");
    out.println(indent1 + "*/");
    out.println(indent1 + "public int getRecordCount(Connection conn) throws SQLException {");
    // Counts every row: no condition and no params.
    out.println(indent2 + "return getRecordCount(conn,null,null);");
    out.println(indent1 + "}");
    //-----------------------------------------------------
    out.println(indent1 + "/**");
    out.println(indent1 + "*获得总的记录数");
    out.println(indent1 + "*@param conn Connection");
    out.println(indent1 + "*@param condition String 该串是where条件");
    out.println(indent1 + "*@return int");
    out.println(indent1 + "*/");
    out.println(indent1 + "public int getRecordCount(Connection conn, String condition) throws SQLException {");
    // Counts with a condition and null params, so the condition should contain no ? placeholders.
    out.println(indent2 + "return getRecordCount(conn,condition,null);");
    out.println(indent1 + "}");
  }
}
