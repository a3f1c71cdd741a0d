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
 * 这个类是根据配置文件来生成文件内容的，你可以根据自己的需要进行修改。这里提供的就是根据
 * 表结构生成Model文件和Bean文件的。看一下接口类文件FileTemplate。然后再来修改这里，应该
 * 能够理解要做些什么。
 */
public class YourOwnFileGenerator  implements FileTemplate{
	/**
	 * Tab prefixes by nesting depth; each emitted line starts with the one matching its block
	 * level inside the generated class.
	 */
	String indent1="\t";
	String indent2="\t\t";
	String indent3="\t\t\t";
	String indent4="\t\t\t\t";
	String indent5="\t\t\t\t\t";
	String indent6="\t\t\t\t\t\t";
	/**
	 * Written into every generated header comment after each '$' is replaced by a space.
	 */
	String version="$Revision: 1.6 $";

	/**
	 * Charset name given to OutputStreamWriter for both generated files; an unsupported name makes
	 * the constructor throw, which genModel and genBean catch and report as false.
	 */
	String encoding = "utf8";

	//genAll 是负责为所有表生成文件的
	@Override
	public boolean genAll(CurrentConfig myCC,ArrayList tableStruts) {
		  // result starts true and is ANDed with each outcome, so one failed file makes genAll
		  // return false while the loop still processes every remaining table.
		  boolean result = true;
		  for (int i=0;i<tableStruts.size();i++){
			// The list is raw; an element that is not a TableModel throws ClassCastException,
			// which genAll does not catch.
			TableModel myTM =  (TableModel) tableStruts.get(i);

			// The &= operator does not short-circuit, so genBean still runs for a table whose
			// genModel returned false.
			result &= genModel(myCC,myTM);
			result &= genBean(myCC,myTM);
		}
	  return result;
	}
	  @Override
	  public boolean genModel(CurrentConfig myCC,TableModel myTM){
	try{
                // The mkdirs result is ignored; if the directory cannot be made, the
                // FileOutputStream below throws and the catch returns false.
                File dir=new File(myCC.getGenModelPath ());
                dir.mkdirs ();
		// The file name is transCapital of the table name plus "Model.java"; the same transform
		// names the class below, so file and public class stay in step.
		File file=new File(dir+"/"+StringTools.transCapital(myTM.getTableName())+"Model.java");

		// Opening a FileOutputStream on an existing file truncates it, so each run fully replaces
		// the earlier output.
		PrintWriter out = new PrintWriter (new BufferedWriter(new OutputStreamWriter ( new FileOutputStream(file),encoding)));
		// The package name comes from the output path: each "//" becomes "." and the first four
		// characters are dropped, e.g. "src//org//x" becomes "src.org.x" and then "org.x". A path
		// shorter than four characters throws, and the catch turns that into false.
		String st=myCC.getGenModelPath().replaceAll("//",".");
		String packageStr=st.substring(4);
		out.println("package "+packageStr+";");
                out.println("import java.io.Serializable;");

		  // The four table names listed are matched case-insensitively; their Model also imports
		  // NodeObject and implements it besides Serializable, and every other table gets
		  // Serializable only.
		  if(!myTM.getTableName().equalsIgnoreCase("Net_Submap")
                                && !myTM.getTableName().equalsIgnoreCase("Net_Device")
                                && !myTM.getTableName().equalsIgnoreCase("Net_Link")
                                && !myTM.getTableName().equalsIgnoreCase("VPN_Client"))
                  {
                    out.println("");
                    out.println("/**");
                    out.println(" * 该文件是通过数据库表结构由DataFilesGen自动生成的。请不要修改文件内容！");
                    out.println(" * 根据单个表结构生成对应的数据模型文件");
                    out.println(" * DataFilesGen Impl版本："+version.replace('$',' '));
                    out.println(" */");
		    out.println("");
		    out.println("public class "+StringTools.transCapital(myTM.getTableName())+"Model implements Serializable {");
                  }
                  else
                  {
                    out.println("import com.secfox.soc.data.common.NodeObject;");

                    out.println("");
		    out.println("/**");
		    out.println(" * 该文件是通过数据库表结构由DataFilesGen自动生成的。请不要修改文件内容！");
		    out.println(" * 根据单个表结构生成对应的数据模型文件");
		    out.println(" * DataFilesGen Impl版本："+version.replace('$',' '));
		    out.println(" */");
		    out.println("");

                    out.println("public class "+StringTools.transCapital(myTM.getTableName())+"Model implements Serializable,NodeObject{");
                  }
		  out.println();

                // First pass over the columns declares the fields; the field name is transLower of
                // the column name, and a NUMERIC type is replaced by whatever getNumberType picks
                // for that size and scale.
                for(int i=0;i<myTM.getColumns().size();i++){
        		ColumnModel theCM = (ColumnModel) myTM.getColumns().get(i);
                        String javatype=javaSqlType.transToString(theCM.getDataType());
                        if(javatype.equalsIgnoreCase("NUMERIC")){
				javatype=javaSqlType.getNumberType(theCM.getColumnSize(),theCM.getDecimalDigits());
			}
	                out.println(indent1+"private "+javatype+" "+StringTools.transLower(theCM.getColumnName())+";");

	        }
		out.println();
	        // The no-argument constructor has an empty body, so every field starts at its Java
	        // default until a setter runs.
	        out.println(indent1+"public "+StringTools.transCapital(myTM.getTableName())+"Model(){");
	        out.println(indent2+"");
                out.println(indent1+"}");
		out.println();

		// Second pass emits a setter then a getter for each column. The accessor names join
		// "set"/"get" with the raw column name, and these are the names the Bean code calls as
		// model.getX() and model.setX(...).
		for(int i=0;i<myTM.getColumns().size();i++){
        		ColumnModel theCM = (ColumnModel) myTM.getColumns().get(i);
                        String javatype=javaSqlType.transToString(theCM.getDataType());
                        if(javatype.equalsIgnoreCase("NUMERIC")){
				javatype=javaSqlType.getNumberType(theCM.getColumnSize(),theCM.getDecimalDigits());
			}


                          out.println(indent1+"/**");
                          out.println(indent1+"*@param "+StringTools.transLower(theCM.getColumnName())+" "+javatype);
                          out.println(indent1+"*@return void");
                          out.println(indent1+"*/");
                          out.println(indent1+"public void set"+theCM.getColumnName()+"("+javatype+" "+StringTools.transLower(theCM.getColumnName())+"){");
	                  out.println(indent1+"this."+StringTools.transLower(theCM.getColumnName())+" = "+StringTools.transLower(theCM.getColumnName())+";");
	                  out.println(indent1+"}");

	        	  out.println(indent1+"/**");
	        	  out.println(indent1+"*@return "+javatype);
                          out.println(indent1+"*/");
	                  out.println(indent1+"public "+javatype+" get"+theCM.getColumnName()+"(){");
	                  out.println(indent2+"return "+StringTools.transLower(theCM.getColumnName())+";");
                          out.println(indent1+"}");
	        }
		out.println("}");
		// Closing the PrintWriter flushes the BufferedWriter; without it the file could be left
		// partly written.
		out.close();
		return true;
		}catch(Exception ex){
		ex.printStackTrace();
		return false;
	}
	  }


	  @Override
	  public boolean genBean(CurrentConfig myCC,TableModel myTM){
	  try{
                File dir=new File(myCC.getGenBeanPath());
                dir.mkdirs ();
		File file=new File(dir+"/"+StringTools.transCapital(myTM.getTableName())+"Bean.java");
		// The createNewFile result is ignored; opening the stream on the next line creates or
		// truncates the file either way.
		file.createNewFile();
                PrintWriter out = new PrintWriter (new BufferedWriter(new OutputStreamWriter ( new FileOutputStream(file),encoding)));
                String st=myCC.getGenBeanPath().replaceAll("//",".");
		String packageStr=st.substring(4);
                out.println("package "+packageStr+";");
                // The Model package is derived from the model path with the same "//" and
                // substring(4) rule, so the wildcard import finds the Model only when both paths
                // come from the same config used by genModel.
                String str=myCC.getGenModelPath().replaceAll("//",".");
		String importStr=str.substring(4);

                out.println("import "+importStr+".*;");
                // java.sql.* supplies Connection, PreparedStatement, ResultSet and SQLException
                // for the generated methods, and java.util.* supplies the ArrayList returned by
                // getList.
                out.println("import java.sql.*;");
                out.println("import java.util.*;");
		out.println("");
		out.println("/**");
		out.println(" * 该文件是通过数据库表结构由DataFilesGen自动生成的。请不要修改文件内容！");
		out.println(" * 根据单个表结构生成对应的数据访问对象（DAO）文件");
		out.println(" * DataFilesGen Impl版本："+version.replace('$',' '));
		out.println(" */");
		out.println("");

  		out.println("public class "+StringTools.transCapital(myTM.getTableName())+"Bean{");
		out.println();
	        out.println(indent1+"public "+StringTools.transCapital(myTM.getTableName())+"Bean(){");
	        out.println(indent1+"}");
                out.println();

		// The writer calls here set the order of methods in the Bean: add first, then the
		// key-based methods, then condition lookup, list and count.
		genAddMethod(out,myTM);

	        PrimarykeyModel	pkModel=myTM.getPKey();
	        ArrayList indexList=myTM.getIndexs();
	        ArrayList pklist=null;
		// Key choice: with a primary key, its columns drive update, delete and getModelByPK.
		// Without one but with indexes, the columns of every index are combined into a single key
		// for update and delete, and no getModelByPK is written. With neither, only add, condition
		// lookup, list and count are emitted.
		if(pkModel!=null){
		pklist=pkModel.getColumns();

		genUpdateMethod(out,myTM,pklist);
		genDeleteMethod(out,myTM,pklist);
		getModelById(out,myTM,pklist);
		
		}else if(indexList!=null&&indexList.size()!=0){
			genUpdateMethod(out,myTM,indexList);
			genDeleteMethod(out,myTM,indexList);
		}
		// These three are emitted for every table whatever its keys, because they need no key
		// columns.
		getModelByCondition(out,myTM);
		getList(out,myTM);
                getRecordCount(out,myTM);

                out.println("}");
		out.close();
		return true;

	}catch(Exception ex){
		ex.printStackTrace();
		return false;
	}
	  }

	/**
	 * Emits addXModel(Connection, XModel), which inserts one row using every column of the table.
	 * The values come from the model's getters, bound in column order.
	 */
	public void genAddMethod(PrintWriter out, TableModel myTM){

		out.println(indent1 + "/**");
		out.println(indent1 + "*添加记录");
		out.println(indent1 + "*@param conn Connection ");
		out.println(indent1 + "*@param model " + StringTools.transCapital(myTM.getTableName()) + "Model");
		out.println(indent1 + "*/");

		StringBuffer para = new StringBuffer(indent1 + "public void add" +StringTools.transCapital(myTM.getTableName())+ "Model(Connection conn,");

		para.append(StringTools.transCapital(myTM.getTableName()) + "Model model");

		para.append(") throws SQLException {");
		out.println(para);

		 // Builds the generated "String sql = ..." line. For columns A, B, C of table T it yields
		 // insert into T(A, B, C) values(?,?,?), one placeholder per listed column.
		 StringBuffer sb = new StringBuffer(indent2 + "String sql = \"insert into " + myTM.getTableName());
		  if(myTM.getColumns().size()>0){
		   sb.append("(" + ((ColumnModel) myTM.getColumns().get(0)).getColumnName());
		     for(int i=1; i < myTM.getColumns().size(); i++){
			     ColumnModel theCM = (ColumnModel) myTM.getColumns().get(i);
			     sb.append(", " + theCM.getColumnName());
		     }
		     sb.append(")");
		     sb.append(" values(");
		     if(myTM.getColumns().size()>0)
		     {
		     sb.append("?");
		     }
		     for(int i=1; i < myTM.getColumns().size(); i++){
			     sb.append(",?");
		     }
		     sb.append(")\";");
	       }
		  out.println(sb);
		  out.println(indent2 + "PreparedStatement ps = null;");
		  out.println(indent2 + "try {");
		  out.println(indent3 + "ps = conn.prepareStatement(sql);");

		// Parameter index i+1 pairs the i-th column with the i-th placeholder. The
		// PreparedStatement setter name comes from getMethodNameOfSet for the column's Java type,
		// with NUMERIC refined the same way as in the Model fields.
		for(int i=0;i<myTM.getColumns().size();i++){
			ColumnModel theCM = (ColumnModel) myTM.getColumns().get(i);
			String columntype=javaSqlType.transToString(theCM.getDataType());
			if(columntype.equalsIgnoreCase("NUMERIC")){
				columntype=javaSqlType.getNumberType(theCM.getColumnSize(),theCM.getDecimalDigits());
			}
			String psMethodName = javaSqlType.getMethodNameOfSet(columntype);
			String modelProperty = ((ColumnModel) myTM.getColumns().get(i)).getColumnName();
			out.println(indent3 + "ps." + psMethodName + "(" + (i + 1) + ", model.get" + modelProperty + "());");
		}
		out.println(indent3+"ps.executeUpdate();");
		out.println(indent3+"return;");
		out.println(indent2+"}");
		out.println(indent2+"catch (SQLException ex) {");
		// The generated catch prints the Bean name, the SQL text and the driver message, then
		// rethrows, so callers still receive the SQLException.
		out.println(indent3+"System.out.println(\" 在 "+StringTools.transCapital(myTM.getTableName())+"Bean 中执行数据库操作时出错 SQL语句为 -->sql =\" + sql"+"+ \"\\n\" + ex.getMessage());");
		out.println(indent3+"throw ex;");
		out.println(indent2+"}");
		out.println(indent2 + "/**");
		out.println(indent2 + "* 关闭所有资源");
		out.println(indent2 + "*/");
		// The generated finally closes the statement on success and on failure; the null check
		// covers a failure in prepareStatement itself.
		out.println(indent2 + "finally {");
		out.println(indent3 + "if (ps != null) {");
		out.println(indent5 + "ps.close();");
		out.println(indent3 + "}");
		out.println(indent2 + "}");
		out.println(indent1 + "}");
	}


    //update的修改，采用model为参数
	public void genUpdateMethod(PrintWriter out, TableModel myTM, ArrayList list){

		// Emits updateXModel(Connection, XModel). The list may hold primary-key ColumnModels or
		// IndexModels, and getKeyColumns flattens it into the where-clause columns.
		out.println(indent1 + "/**");
		out.println(indent1 + "*修改记录");
		out.println(indent1 + "*@param conn Connection ");
		out.println(indent1 + "*@param model " + StringTools.transCapital(myTM.getTableName()) + "Model");
		out.println(indent1 + "*/");

		StringBuffer para = new StringBuffer(indent1 + "public void update" +StringTools.transCapital(myTM.getTableName())+ "Model(Connection conn,");

		para.append(StringTools.transCapital(myTM.getTableName()) + "Model model");
		para.append(") throws SQLException {");
		out.println(para);

		// Every column goes into the set list, key columns included. For columns A, B with key A
		// it yields update T set A=?, B=? where A=?, with conditions joined by " and ".
		StringBuffer sb = new StringBuffer( indent2 + "String sql = \"update " + myTM.getTableName());
		sb.append(" set ");
		for(int i=0;i<myTM.getColumns().size();i++){
			ColumnModel theCM = (ColumnModel) myTM.getColumns().get(i);
			String javatype=javaSqlType.transToString(theCM.getDataType());
			if(javatype.equalsIgnoreCase("NUMERIC")){
				javatype=javaSqlType.getNumberType(theCM.getColumnSize(),theCM.getDecimalDigits());
			}
			if(i==0){
				sb.append(theCM.getColumnName());
				sb.append("=?");
			}else{
				sb.append(", ");
				sb.append(theCM.getColumnName());
				sb.append("=?");
			}
		}

		sb.append(" where ");

		ArrayList keyCols=getKeyColumns(list);
		for(int k=0;k<keyCols.size();k++){
			ColumnModel keyCM=(ColumnModel)keyCols.get(k);
			if(k>0)
				sb.append(" and ");
			sb.append(keyCM.getColumnName()+"=?");
		}
		sb.append("\";");
		out.println(sb);
		out.println(indent2+"PreparedStatement ps = null;");
		out.println(indent2 + "try {");
		out.println(indent3 + "ps = conn.prepareStatement(sql);");

		// The first N placeholders, where N is the column count, receive every column's getter
		// value in column order, matching the set list built above.
		for(int i=0;i<myTM.getColumns().size();i++){
      		ColumnModel theCM = (ColumnModel) myTM.getColumns().get(i);
      		String columntype=javaSqlType.transToString(theCM.getDataType());
      		if(columntype.equalsIgnoreCase("NUMERIC")){
				columntype=javaSqlType.getNumberType(theCM.getColumnSize(),theCM.getDecimalDigits());
			}
      		String psMethodName = javaSqlType.getMethodNameOfSet(columntype);
		    String modelProperty = ((ColumnModel) myTM.getColumns().get(i)).getColumnName();
	    	out.println(indent3 + "ps." + psMethodName + "(" + (i + 1) + ", model.get" + modelProperty + "());");
	    }
		// Key placeholders follow all set placeholders, so their index is N + k + 1; with 5
		// columns and 2 key columns they bind at 6 and 7. Their values also come from the model
		// getters, so the row is found by the model's current key values.
		for(int k=0;k<keyCols.size();k++){
			ColumnModel keyCM=(ColumnModel)keyCols.get(k);
			// getSetterName uses the type mapping that accounts for size and scale, falling back
			// to setObject when no specific setter name is returned.
			out.println(indent3 + "ps." + getSetterName(keyCM) + "(" + (myTM.getColumns().size() + k + 1) + ", model.get" + keyCM.getColumnName() + "());");
		}
		out.println(indent3 + "ps.executeUpdate();");
		out.println(indent3 + "return;");
		out.println(indent2 + "}");
		out.println(indent2 + "catch (SQLException ex) {");
		out.println(indent3 + "System.out.println(\" 在 " + StringTools.transCapital(myTM.getTableName()) + "Bean 中执行数据库操作时出错 SQL语句为 -->sql =\" + sql" + "+ \"\\n\" + ex.getMessage());");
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
	 * Emits two Bean methods: deleteXModel, taking one method parameter per key column, and
	 * deleteXModelByCondition, taking a free SQL condition string.
	 */
	public void genDeleteMethod(PrintWriter out, TableModel myTM, ArrayList list){
		out.println(indent1 + "/**");
		out.println(indent1+"*删除记录");
		out.println(indent1 + "*@param conn Connection ");

		// One @param line is written per key column, expanding an IndexModel entry into each of
		// its columns in their stored order.
		for(int i=0;i<list.size();i++){
			Object obj=list.get(i);
		    if(obj instanceof ColumnModel){
		    	if(i==0)
		    		out.println(indent1 + "*@param "+((ColumnModel)obj).getColumnName() + " "+javaSqlType.transToString(((ColumnModel)obj).getDataType()));
		    	else
		    		out.println(indent1 + "*@param "+((ColumnModel)obj).getColumnName() + " "+javaSqlType.transToString(((ColumnModel)obj).getDataType()));
		    }else if(obj instanceof IndexModel){
		    	IndexModel theIM = (IndexModel) obj;
		    	ArrayList cols= theIM.getColumns();
				for(int m=0;m<cols.size();m++){
					ColumnModel cModel=(ColumnModel)cols.get(m);
					if(m==0)
		    			out.println(indent1 + "*@param "+cModel.getColumnName()+" "+javaSqlType.transToString(cModel.getDataType()));
		    		else
		    			out.println(indent1 + "*@param "+cModel.getColumnName()+" "+javaSqlType.transToString(cModel.getDataType()));
	    		}
	    	}
		}
		out.println(indent1 + "*/");

		StringBuffer para = new StringBuffer(indent1+"public void delete" + StringTools.transCapital(myTM.getTableName())+"Model(Connection conn,");
		if(list.size()!=0){
		  for(int i=0;i<list.size();i++){
			Object obj=list.get(i);
		    if(obj instanceof ColumnModel){
		    	// Parameter types use the three-argument transToString, which takes size and
		    	// digits, and parameter names are the raw column names. The binding step below
		    	// uses the same raw names, so signature and body agree.
		    	String javatype=javaSqlType.transToString(((ColumnModel)obj).getDataType(),((ColumnModel)obj).getColumnSize(),((ColumnModel)obj).getDecimalDigits());
		    	if(i==0)
		    		para.append(javatype +" "+((ColumnModel)obj).getColumnName());
		    	else
		    		para.append(","+javatype +" "+((ColumnModel)obj).getColumnName());
		    }else if(obj instanceof IndexModel){
		    	IndexModel theIM = (IndexModel) obj;
		    	ArrayList cols= theIM.getColumns();
		    	for(int m=0;m<cols.size();m++){
					ColumnModel theCM=(ColumnModel)cols.get(m);
					String javatype=javaSqlType.transToString(theCM.getDataType(),theCM.getColumnSize(),theCM.getDecimalDigits());
					if(m==0)
		    			para.append(javatype + "  " + theCM.getColumnName());
		    		else
		    			para.append("," + javatype +" "+theCM.getColumnName() );
	    		}
	    	}
	    }
		}
    	para.append(") throws SQLException {");
    	out.println(para);

		// Yields, for key columns A and B, delete from  T where A=? and B=?, with the columns in
		// the same flattened order as the method parameters.
		StringBuffer sb = new StringBuffer(indent2 + "String sql = \"delete from  " + myTM.getTableName());
		sb.append(" where ");
		ArrayList keyCols=getKeyColumns(list);
		for(int k=0;k<keyCols.size();k++){
			ColumnModel keyCM=(ColumnModel)keyCols.get(k);
			if(k>0)
				sb.append(" and ");
			sb.append(keyCM.getColumnName()+"=?");
		}
		sb.append("\";");
	    out.println(sb);
	    out.println(indent2+"PreparedStatement ps = null;");
		out.println(indent2 + "try {");
		out.println(indent3 + "ps = conn.prepareStatement(sql);");
		// Binds each key parameter by position from 1, passing the generated method's parameter of
		// the same column name.
		for(int k=0;k<keyCols.size();k++){
			ColumnModel keyCM=(ColumnModel)keyCols.get(k);
			out.println(indent3 + "ps." + getSetterName(keyCM) + "(" + (k + 1) + ", " + keyCM.getColumnName() + ");");
		}
	    out.println(indent3+"ps.executeUpdate();");
		out.println(indent3+"return;");
		out.println(indent2+"}");
		out.println(indent2+"catch (SQLException ex) {");
		out.println(indent3+"System.out.println(\" 在 "+StringTools.transCapital(myTM.getTableName())+"Bean 中执行数据库操作时出错 SQL语句为 -->sql =\" + sql"+"+ \"\\n\" + ex.getMessage());");
		out.println(indent3+"throw ex;");
		out.println(indent2+"}");
		out.println(indent2 + "/**");
		out.println(indent2 + "* 关闭所有资源");
		out.println(indent2 + "*/");
		out.println(indent2 + "finally {");
		out.println(indent3 + "if (ps != null) {");
		out.println(indent5 + "ps.close();");
		out.println(indent3 + "}");
		out.println(indent2 + "}");
		out.println(indent1+"}");


        out.println(indent1 + "/**");
        out.println(indent1 + "*删除记录");
        out.println(indent1 + "*@param conn Connection ");
        out.println(indent1 + "*@param condition String ");
        out.println(indent1 + "*/");
        // The second method deletes with a caller-supplied condition; a null or blank condition
        // leaves just where 1=1, which deletes every row of the table.
        para = new StringBuffer(indent1+"public void delete" + StringTools.transCapital(myTM.getTableName())+"ModelByCondition(Connection conn, String condition");

        para.append(") throws SQLException {");
        out.println(para);

        sb = new StringBuffer(indent2 + "String sql = \"delete from  " + myTM.getTableName());
        // "where 1=1" is always true, so an optional condition can be joined with " and " without
        // checking whether a where clause exists yet.
        sb.append(" where 1=1 \";");
        out.println(sb);
        out.println(indent2+"if (condition!=null && condition.trim().length()!=0){");
        out.println(indent3+"sql += \" and \"+condition;");
        out.println(indent2+"}");

        out.println(indent2+"PreparedStatement ps = null;");
        out.println(indent2 + "try {");
        out.println(indent3 + "ps = conn.prepareStatement(sql);");
        out.println(indent3+"ps.executeUpdate();");
        out.println(indent3+"return;");
        out.println(indent2+"}");
        out.println(indent2+"catch (SQLException ex) {");
        out.println(indent3+"System.out.println(\" 在 "+StringTools.transCapital(myTM.getTableName())+"Bean 中执行数据库操作时出错 SQL语句为 -->sql =\" + sql"+"+ \"\\n\" + ex.getMessage());");
        out.println(indent3+"throw ex;");
        out.println(indent2+"}");
        out.println(indent2 + "/**");
        out.println(indent2 + "* 关闭所有资源");
        out.println(indent2 + "*/");
        out.println(indent2 + "finally {");
        out.println(indent3 + "if (ps != null) {");
        out.println(indent5 + "ps.close();");
        out.println(indent3 + "}");
        out.println(indent2 + "}");
        out.println(indent1+"}");



	}

	/**
	 * Emits getModelByPK(Connection, key values...). Every list element is cast to ColumnModel, so
	 * this is only called with primary-key columns and never with IndexModels.
	 */
	public void getModelById(PrintWriter out, TableModel myTM, ArrayList list){
		out.println(indent1 + "/**");
		out.println(indent1 + "*根据主键获取模型");
		out.println(indent1 + "*@param conn Connection ");

		for(int i=0;i<list.size();i++){
			ColumnModel obj=(ColumnModel)list.get(i);
		    if(i==0)
		    	out.println(indent1 + "*@param " + StringTools.transLowerAllChar(obj.getColumnName())+" "+javaSqlType.transToString(obj.getDataType()));
		    else
		    	out.println(indent1 + "*@param " + obj.getColumnName()+" "+javaSqlType.transToString(obj.getDataType()));
	    }
	    out.println(indent1+"*@return  model "+StringTools.transCapital(myTM.getTableName())+"Model");
	    out.println(indent1 + "*/");

		StringBuffer para = new StringBuffer(indent1+"public "+StringTools.transCapital(myTM.getTableName())+"Model getModelByPK(Connection conn,");
	
		for(int i=0;i<list.size();i++){
			ColumnModel obj=(ColumnModel)list.get(i);
			// Parameter names pass through transLowerAllChar, and the binding loop below applies
			// the same transform, so each placeholder receives the parameter it names.
			String javatype=javaSqlType.transToString(obj.getDataType(),obj.getColumnSize(),obj.getDecimalDigits());
		    if(i==0)
		    	para.append(javatype +" "+ StringTools.transLowerAllChar(obj.getColumnName()));
		    else
		    	para.append("," +javatype +" "+ StringTools.transLowerAllChar(obj.getColumnName()));
	    }
	
		para.append(") throws SQLException {");
		out.println(para);
		// Selects all columns filtered by each key column with "= ?", joined by " and ".
		StringBuffer sb = new StringBuffer(indent2+"String sql = \"select * from  " + myTM.getTableName());
		sb.append(" where ");
	
		for(int i=0;i<list.size();i++){
			ColumnModel obj=(ColumnModel)list.get(i);
		    if(i==0)
		    	sb.append("  " + obj.getColumnName()+ " = ?");
		    else
		    	sb.append(" and " + obj.getColumnName()+ " = ?");
		}
		sb.append("\";");
		out.println(sb);
		out.println(indent2+StringTools.transCapital(myTM.getTableName())+"Model model = null;");
		out.println(indent2+"PreparedStatement ps = null;");
		out.println(indent2+"ResultSet rt = null;");
		out.println(indent2+"try{");
		out.println(indent3+"ps = conn.prepareStatement(sql);");
		for(int i=0;i<list.size();i++){
			ColumnModel obj=(ColumnModel)list.get(i);
			out.println(indent3+"ps."+getSetterName(obj)+"("+(i + 1)+", "+StringTools.transLowerAllChar(obj.getColumnName())+");");
		}
		out.println(indent3+"rt = ps.executeQuery();");
		// The generated loop builds a new model for each returned row, so with several rows the
		// last one wins, and with none the method returns null. Result columns are read by
		// position i+1, which assumes select * returns columns in the same order as
		// myTM.getColumns().
		out.println(indent3+"while(rt.next()){\n"+indent3+"model = new "+ StringTools.transCapital(myTM.getTableName())+"Model();");
		for(int i=0;i<myTM.getColumns().size();i++){
			ColumnModel theCM = (ColumnModel) myTM.getColumns().get(i);
			String columntype=javaSqlType.transToString(theCM.getDataType());
			if(columntype.equalsIgnoreCase("NUMERIC")){
				columntype=javaSqlType.getNumberType(theCM.getColumnSize(),theCM.getDecimalDigits());
			}
			String rsMethodName = javaSqlType.getMethodNameOfGet(columntype);
			String modelProperty = ((ColumnModel) myTM.getColumns().get(i)).getColumnName();
			out.println(indent4 + "model.set" + modelProperty + "(rt." + rsMethodName + "(" + (i + 1) + "));");
		}
		out.println(indent3+"}");
		out.println(indent2+"}catch (SQLException ex){");
		out.println(indent3+"System.out.println(\" 在 "+StringTools.transCapital(myTM.getTableName())+"Bean 中执行数据库操作时出错 SQL语句为 -->sql =\" + sql"+"+ \"\\n\" + ex.getMessage());");
		out.println(indent3+"throw ex;");
		out.println(indent2+"}finally{");
		out.println(indent3+"if(rt!=null)");
		out.println(indent5+"rt.close();");
		out.println(indent3+"if (ps != null) ");
		out.println(indent5+"ps.close();");
		// The return follows the finally block, so it runs only when no SQLException was rethrown.
		out.println(indent2+"}\n\t\treturn model;");
		out.println(indent1+"}");
	}
	
	/**
	 * Emits getModelByCondition(Connection, String), which builds the same select * as the key
	 * lookup. The where clause is the caller's condition instead of bound key values, and nothing
	 * is bound.
	 */
	public void getModelByCondition(PrintWriter out, TableModel myTM){
		out.println(indent1 + "/**");
		out.println(indent1 + "*获取模型");
		out.println(indent1 + "*@param conn Connection ");
		out.println(indent1 + "*@param condition String 注意：必须是该模型能唯一区别的条件");
	    out.println(indent1+"*@return  model "+StringTools.transCapital(myTM.getTableName())+"Model");
	    out.println(indent1 + "*/");

		StringBuffer para = new StringBuffer(indent1+"public "+StringTools.transCapital(myTM.getTableName())+"Model getModelByCondition(Connection conn,");
		para.append("String condition");
		para.append(") throws SQLException {");
		out.println(para);
		StringBuffer sb = new StringBuffer(indent2+"String sql = \"select * from  " + myTM.getTableName());
		sb.append(" where 1=1 \";");
		out.println(sb);
		out.println(indent2+"if (condition!=null&&condition.trim().length()!=0){");
		// "and " has no leading space because the base string already ends with "where 1=1 ", so
		// the result reads where 1=1 and <condition>.
		out.println(indent3+"sql += \"and \"+condition;");
		out.println(indent2+"}");
		out.println(indent2+StringTools.transCapital(myTM.getTableName())+"Model model = null;");
		out.println(indent2+"PreparedStatement ps = null;");
		out.println(indent2+"ResultSet rt = null;");
		out.println(indent2+"try{");
		out.println(indent3+"ps = conn.prepareStatement(sql);");
		out.println(indent3+"rt = ps.executeQuery();");
		// As in getModelByPK, the last matching row fills the returned model, and no match returns
		// null.
		out.println(indent3+"while(rt.next()){\n"+indent4+"model = new "+ StringTools.transCapital(myTM.getTableName())+"Model();");
		for(int i=0;i<myTM.getColumns().size();i++){
			ColumnModel theCM = (ColumnModel) myTM.getColumns().get(i);
			String columntype=javaSqlType.transToString(theCM.getDataType());
			if(columntype.equalsIgnoreCase("NUMERIC")){
				columntype=javaSqlType.getNumberType(theCM.getColumnSize(),theCM.getDecimalDigits());
			}
			String rsMethodName = javaSqlType.getMethodNameOfGet(columntype);
			String modelProperty = ((ColumnModel) myTM.getColumns().get(i)).getColumnName();
			out.println(indent4 + "model.set" + modelProperty + "(rt." + rsMethodName + "(" + (i + 1) + "));");
		}
		out.println(indent3+"}");
		out.println(indent2+"}catch (SQLException ex){");
		out.println(indent3+"System.out.println(\" 在 "+StringTools.transCapital(myTM.getTableName())+"Bean 中执行数据库操作时出错 SQL语句为 -->sql =\" + sql"+"+ \"\\n\" + ex.getMessage());");
		out.println(indent3+"throw ex;");
		out.println(indent2+"}finally{");
		out.println(indent3+"if(rt!=null)");
		out.println(indent5+"rt.close();");
		out.println(indent3+"if (ps != null)");
		out.println(indent5+"ps.close();");
		out.println(indent2+"}\n\t\treturn model;");
		out.println(indent1+"}");
	}
	
	/**
	 * Emits five getList overloads. The first three fill in null condition, null order and page
	 * 0/size 0, then delegate to the four-argument form. That form builds the SQL and passes it to
	 * the final form, which runs the query.
	 */
	public void getList(PrintWriter out, TableModel myTM){
		//getList(Connection conn)
		out.println(indent1 + "/**");
		out.println(indent1 + "*获取模型");
		out.println(indent1 + "*@param conn Connection ");
	    out.println(indent1+"*@return  model "+StringTools.transCapital(myTM.getTableName())+"Model");
	    out.println(indent1 + "*/");
	    out.println(indent1+"public ArrayList getList(Connection conn) throws SQLException {");
	    // Page 0 with size 0 is the marker the final overload reads as "no paging, return every
	    // row".
	    out.println(indent2+"return getList(conn, null, null, 0, 0);");
	    out.println(indent1+"}");
		
		//getList(Connection conn, String condition)
		out.println(indent1 + "/**");
		out.println(indent1 + "*获取模型");
		out.println(indent1 + "*@param conn Connection ");
		out.println(indent1 + "*@param condition String ");
	    out.println(indent1+"*@return  model "+StringTools.transCapital(myTM.getTableName())+"Model");
	    out.println(indent1 + "*/");
	    out.println(indent1+"public ArrayList getList(Connection conn, String condition) throws SQLException {");
	    out.println(indent2+"return getList(conn, condition, null, 0, 0);");
	    out.println(indent1+"}");
		
	    //getList(Connection conn, int currentpage, int pagesize)
		out.println(indent1 + "/**");
		out.println(indent1 + "*获取模型");
		out.println(indent1 + "*@param conn Connection ");
		out.println(indent1 + "*@param currentpage int ");
		out.println(indent1 + "*@param pagesize int ");
	    out.println(indent1+"*@return  model "+StringTools.transCapital(myTM.getTableName())+"Model");
	    out.println(indent1 + "*/");
	    out.println(indent1+"public ArrayList getList(Connection conn, int currentpage, int pagesize) throws SQLException {");
	    out.println(indent2+"return getList(conn, null, null, currentpage, pagesize);");
	    out.println(indent1+"}");
		
		//getList(Connection conn, String condition, String orderName, int currentpage, int pagesize)
		out.println(indent1 + "/**");
		out.println(indent1 + "*获取模型");
		out.println(indent1 + "*@param conn Connection ");
		out.println(indent1 + "*@param condition String ");
		out.println(indent1 + "*@param order String ");
		out.println(indent1 + "*@param currentpage int ");
		out.println(indent1 + "*@param pagesize int ");
	    out.println(indent1+"*@return  model "+StringTools.transCapital(myTM.getTableName())+"Model");
	    out.println(indent1 + "*/");
	    out.println(indent1+"public ArrayList getList(Connection conn, String condition, String orderName, int currentpage, int pagesize) throws SQLException {");
	    
	    // The condition is appended after "where 1=1" with " and ", then an order-by clause if
	    // orderName is non-blank, so ordering always comes after filtering.
	    StringBuffer sb = new StringBuffer(indent2+"String sql = \"select * from  " + myTM.getTableName());
	    sb.append(" where 1=1 \";");
	    out.println(sb);
	    out.println(indent2+"if (condition!=null && condition.trim().length()!=0){");
	    out.println(indent3+"sql += \" and \"+condition;");
	    out.println(indent2+"}");
	    out.println(indent2+"if (orderName!=null && orderName.trim().length()!=0){");
	    out.println(indent3+"sql += \" order by \"+orderName;");
	    out.println(indent2+"}");
	    
	    out.println(indent2+"return getList(conn, sql, currentpage, pagesize, true);");
	    out.println(indent1+"}");
		
		//getList(Connection conn, String sql, int currentpage, int pagesize, boolean isGo)
		out.println(indent1 + "/**");
		out.println(indent1 + "*获取模型");
		out.println(indent1 + "*@param conn Connection ");
		out.println(indent1 + "*@param condition String ");
		out.println(indent1 + "*@param order String ");
		out.println(indent1 + "*@param currentpage int ");
		out.println(indent1 + "*@param pagesize int ");
	    out.println(indent1+"*@return  model "+StringTools.transCapital(myTM.getTableName())+"Model");
	    out.println(indent1 + "*/");
	    out.println(indent1+"public ArrayList getList(Connection conn, String sql, int currentpage, int pagesize, boolean isGo) throws SQLException {");
	    out.println(indent2 + "ArrayList al = new ArrayList();");
		out.println(indent2 + StringTools.transCapital(myTM.getTableName())+"Model model = null;");
		out.println(indent2 + "PreparedStatement ps = null;");
		out.println(indent2 + "ResultSet rs = null;");
		out.println(indent2+"try{");
		// A scrollable result set is required because the generated body calls previous() and
		// absolute(), which are not permitted on a forward-only cursor.
		out.println(indent3+"ps = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);");
		out.println(indent3+"rs = ps.executeQuery();");
		// The first next() tests for any row at all; an empty result skips the whole block and the
		// method returns null rather than an empty list.
		out.println(indent3+"if (rs.next()){");
		
		//分页
		out.println(indent4+"if (currentpage == 0 && pagesize == 0){");
		out.println(indent5+"rs.previous();");
		out.println(indent5+"while(rs.next()){");
		out.println(indent6+"model = new "+ StringTools.transCapital(myTM.getTableName())+"Model();");
		for(int i=0;i<myTM.getColumns().size();i++){
			ColumnModel theCM = (ColumnModel) myTM.getColumns().get(i);
			String columntype=javaSqlType.transToString(theCM.getDataType());
			if(columntype.equalsIgnoreCase("NUMERIC")){
				columntype=javaSqlType.getNumberType(theCM.getColumnSize(),theCM.getDecimalDigits());
			}
			// getMothodName maps the Java type to a ResultSet getter, and values are read by
			// position i+1 in table column order.
			String rsMethodName = getMothodName(columntype);
			String modelProperty = ((ColumnModel) myTM.getColumns().get(i)).getColumnName();
			out.println(indent6 + "model.set" + modelProperty + "(rs." + rsMethodName + "(" + (i + 1) + "));");
		}
		out.println(indent6+"al.add(model);");
		out.println(indent5+"}");
		out.println(indent4+"}");
		out.println(indent4+"else");
		out.println(indent4+"{");
		out.println(indent5+"int rowStart = 0, j = 0;");
		// For page 3 of size 10, rowStart is (3-1)*10+1 = 21. For page 0 of size 10, rowStart is
		// -9, which is clamped to -1; under JDBC, absolute(-1) positions on the last row. If
		// absolute returns false, for example past the end, no rows are read and an empty list is
		// returned.
		out.println(indent5+"rowStart = (currentpage - 1) * pagesize + 1;");
		out.println(indent5+"if (rowStart < -1)");
		out.println(indent6+"rowStart = -1;");
		out.println(indent5+"if (rs.absolute(rowStart))");
		out.println(indent5+"while (j < pagesize){");
		out.println(indent6+"model = new "+ StringTools.transCapital(myTM.getTableName())+"Model();");
		for(int i=0;i<myTM.getColumns().size();i++){
			ColumnModel theCM = (ColumnModel) myTM.getColumns().get(i);
			String columntype=javaSqlType.transToString(theCM.getDataType());
			if(columntype.equalsIgnoreCase("NUMERIC")){
				columntype=javaSqlType.getNumberType(theCM.getColumnSize(),theCM.getDecimalDigits());
			}
			String rsMethodName = getMothodName(columntype);
			String modelProperty = ((ColumnModel) myTM.getColumns().get(i)).getColumnName();
			out.println(indent6 + "model.set" + modelProperty + "(rs." + rsMethodName + "(" + (i + 1) + "));");
		}
		out.println(indent6+"al.add(model);");
		// After each row is added, next() advances; reaching the end stops early. Otherwise j
		// counts rows until pagesize rows have been collected.
		out.println(indent6+"if (!rs.next())");
		out.println(indent6+"\tbreak;");
		out.println(indent6+"j++;");
		out.println(indent5+"}");
		out.println(indent4+"}");
		
		out.println(indent4+"return al;");
		out.println(indent3+"}");
		out.println(indent3+"return null;");
		out.println(indent2+"}catch (SQLException ex){");
		out.println(indent3+"System.out.println(\" 在 "+StringTools.transCapital(myTM.getTableName())+"Bean 中执行数据库操作时出错 SQL语句为 -->sql =\" + sql"+"+ \"\\n\" + ex.getMessage());");
		out.println(indent3+"throw ex;");
		out.println(indent2+"}finally{");
		out.println(indent3+"if(rs!=null)");
		out.println(indent5+"rs.close();");
		out.println(indent3+"if (ps != null)");
		out.println(indent5+"ps.close();");
		out.println(indent2+"}");
		out.println(indent1+"}");
		
	}
	
	/**
	 * Emits three getRecordCount overloads: no condition, an optional condition, and a raw SQL
	 * form that runs the count.
	 */
	public void getRecordCount(PrintWriter out, TableModel myTM){
		//getRecordCount(Connection conn)
		out.println(indent1 + "/**");
		out.println(indent1+"*获得总的记录数");
		out.println(indent1 + "*@param conn Connection");
		out.println(indent1 + "*@return int");
		out.println(indent1 + "*/");
		out.println(indent1+"public int getRecordCount(Connection conn) throws SQLException {");
		out.println(indent2+"return getRecordCount(conn,null);");
		out.println(indent1+"}");
		
		//getRecordCount(Connection conn, String condition)
		out.println(indent1 + "/**");
		out.println(indent1+"*获得总的记录数");
		out.println(indent1 + "*@param conn Connection");
		out.println(indent1 + "*@param condition String");
		out.println(indent1 + "*@return int");
		out.println(indent1 + "*/");
		out.println(indent1+"public int getRecordCount(Connection conn, String condition) throws SQLException {");
		// The count column is aliased "count" so the execution overload can read it by that name.
		// Here only a null condition is skipped; any non-null string is appended after " and ".
		out.println(indent2+"String sql = \"select count(*) as count from  "+myTM.getTableName()+" where 1=1\";");
		out.println(indent2+"if(condition!=null){");
		out.println(indent3+"sql+=\" and \"+condition;");
		out.println(indent2+"}");
		out.println(indent2+"return getRecordCount(conn,sql,true);");
		out.println(indent1+"}");
		
		//getRecordCount(Connection conn, String sql, boolean isGo)
		out.println(indent1 + "/**");
		out.println(indent1+"*获得总的记录数");
		out.println(indent1 + "*@param conn Connection");
		out.println(indent1 + "*@param sql String");
		out.println(indent1 + "*@return int");
		out.println(indent1+"*/");
		out.println(indent1+"public int getRecordCount(Connection conn, String sql, boolean isGo) throws SQLException {");
		out.println(indent2+"int count = 0;");
		out.println(indent2+"PreparedStatement ps = null;");
		out.println(indent2+"ResultSet rt = null;");
		out.println(indent2+"try{");
		out.println(indent3+"ps = conn.prepareStatement(sql);");
		out.println(indent3+"rt = ps.executeQuery();");
		// Returns the first row's count; if the query yields no row, the generated method returns
		// 0.
		out.println(indent3+"if (rt != null){");
		out.println(indent4+"if (rt.next()){");
		out.println(indent5+"count = rt.getInt(\"count\");");
		out.println(indent5+"return count;");
		out.println(indent4+"}");
		out.println(indent3+"}");
		out.println(indent3+"return 0;");
		out.println(indent2+"}catch (SQLException ex){");
		out.println(indent3+"System.out.println(\" 在 "+StringTools.transCapital(myTM.getTableName())+"Bean 中执行数据库操作时出错 SQL语句为 -->sql =\" + sql"+"+ \"\\n\" + ex.getMessage());");
		out.println(indent3+"throw ex;");
		out.println(indent2+"}finally{");
		out.println(indent3+"if(rt!=null)");
		out.println(indent5+"rt.close();");
		out.println(indent3+"if (ps != null)");
		out.println(indent5+"ps.close();");
		out.println(indent2+"}");
		out.println(indent1+"}");
		
	}

	/**
	 * Emits a getConnection method delegating to DBUtil.getConnection(), so a class using it must
	 * be able to resolve DBUtil.
	 */
	public void getConnection(PrintWriter out){
		out.println(indent1 + "/**");
		out.println(indent1+"*获得连接");
		out.println(indent1+"*@return Connection");
		out.println(indent1 + "*/");
		out.println(indent1+"public Connection getConnection(){");
		out.println(indent2+"return DBUtil.getConnection();");
		out.println(indent1+"}");
	}
	
	/**
	 * Delegates to javaSqlType.getMethodNameOfGet; getList reads its ResultSet getter names
	 * through this method.
	 */
	public String getMothodName(String columntype){
		return javaSqlType.getMethodNameOfGet(columntype);
	}

	/**
	 * Flattens a key list into ColumnModels in order. A ColumnModel is kept as is, an IndexModel
	 * contributes all its columns, and anything else is ignored. A column in two indexes appears
	 * twice, so it gets two placeholders.
	 */
	private ArrayList getKeyColumns(ArrayList list){
		ArrayList keyCols=new ArrayList();
		for(int i=0;i<list.size();i++){
			Object obj=list.get(i);
			if(obj instanceof ColumnModel){
				keyCols.add(obj);
			}else if(obj instanceof IndexModel){
				keyCols.addAll(((IndexModel) obj).getColumns());
			}
		}
		return keyCols;
	}

	/**
	 * Maps a column, including size and scale, to its PreparedStatement setter name. An empty
	 * mapping falls back to setObject, so generated code always names a real setter.
	 */
	private String getSetterName(ColumnModel theCM){
		String setter=javaSqlType.getMethodNameOfSet(javaSqlType.transToString(theCM.getDataType(),theCM.getColumnSize(),theCM.getDecimalDigits()));
		return setter.length()==0 ? "setObject" : setter;
	}
}
