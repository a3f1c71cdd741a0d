/*
 * Prints table metadata to standard output before files are generated. For each table it shows the
 * name, then each column with its mapped Java type, database type, size and decimal digits, then
 * the primary key columns, then each index with its uniqueness and columns. The list overload
 * repeats the single-table logic for every TableModel in the list, so both must be changed
 * together to keep the output consistent.
 */
package org.cylevel.database.dbgen;

import java.util.ArrayList;

import org.cylevel.database.dbgen.model.ColumnModel;
import org.cylevel.database.dbgen.model.IndexModel;
import org.cylevel.database.dbgen.model.PrimarykeyModel;
import org.cylevel.database.dbgen.model.TableModel;
import org.cylevel.database.dbgen.tools.javaSqlType;

public class Debug
{

	public Debug()
	{
		
	}

	
	
	/**
	 * 打印信息
	 * @param tableMeta
	 */
	public static void display(java.util.ArrayList tableMeta)
	{
		for(int i=0; i<tableMeta.size();i++)
		{
			TableModel theTM = (TableModel)tableMeta.get(i);
			System.out.println(theTM.getTableName());
			for(int k=0; k<theTM.getColumns().size(); k++)
			{
				ColumnModel theCM = (ColumnModel)theTM.getColumns().get(k);
				// javaSqlType maps the JDBC type code; a NUMERIC result is replaced by a type
				// picked from column size and decimal digits, so the printed type depends on
				// precision.
				String javatype=javaSqlType.transToString(theCM.getDataType());//转换成对应的java db2.0 的类型
				// number类型具体化
				if(javatype.equalsIgnoreCase("NUMERIC"))
					javatype = javaSqlType.getNumberType(theCM.getColumnSize(),theCM.getDecimalDigits());
				// The fraction part is shown only for positive digits; JDBC getInt returns 0 for a
				// NULL DECIMAL_DIGITS, so such columns print no fraction.
				String fractionparts="";
				//小数：“lengthOffractionalDigits”
				if(theCM.getDecimalDigits()>0)
					fractionparts=" lengthOffractionalDigits:"+theCM.getDecimalDigits();
				System.out.println("     col:"+theCM.getColumnName()+" javatype:"+javatype+" dbtype:"+theCM.getTypeName()+" length:"+theCM.getColumnSize()+fractionparts);
				
			}
			// getPrimarykeyModel returns null for tables without key rows, so this section is
			// skipped rather than printed empty.
			if(theTM.getPKey() != null)
			{
				PrimarykeyModel thePM = theTM.getPKey();
				System.out.println("     pk :"+thePM.getPkName());
				ArrayList cols = thePM.getColumns();
				for(int j=0; j<cols.size(); j++)
				{
					ColumnModel theCM = (ColumnModel)cols.get(j);
					System.out.println("         "+theCM.getColumnName());
				}
			}
			if(theTM.getIndexs() != null)
			{
				ArrayList indexs = theTM.getIndexs();
				for(int k=0; k<indexs.size(); k++)
				{
					IndexModel theIM = (IndexModel)indexs.get(k);
					// Unique is printed as the negation of NON_UNIQUE, e.g. a driver reporting
					// NON_UNIQUE false prints unique:true.
					System.out.println("     ix :"+theIM.getIndexname()+"   unique:"+!theIM.isNonUnique());
					ArrayList cols = theIM.getColumns();
					for(int m=0; m<cols.size(); m++)
					{
						ColumnModel theCM = (ColumnModel)cols.get(m);
						System.out.println("         "+theCM.getColumnName());
					}
				}
			}
		}
	}

	/**
	 * Gives the same output as one iteration of the list overload; the columns list must be
	 * non-null, since its size is read without a check.
	 */
	public static void display(TableModel theTM)
	{
		System.out.println(theTM.getTableName());
		for(int k=0; k<theTM.getColumns().size(); k++)
		{
			ColumnModel theCM = (ColumnModel)theTM.getColumns().get(k);
			String javatype=javaSqlType.transToString(theCM.getDataType());//转换成对应的java db2.0 的类型
			// number类型具体化
			if(javatype.equalsIgnoreCase("NUMERIC"))
				javatype = javaSqlType.getNumberType(theCM.getColumnSize(),theCM.getDecimalDigits());
			String fractionparts="";
			//小数：“lengthOffractionalDigits”
			if(theCM.getDecimalDigits()>0)
				fractionparts=" lengthOffractionalDigits:"+theCM.getDecimalDigits();
			System.out.println("     col:"+theCM.getColumnName()+" javatype:"+javatype+" dbtype:"+theCM.getTypeName()+" length:"+theCM.getColumnSize()+fractionparts);
			
		}
		if(theTM.getPKey() != null)
		{
			PrimarykeyModel thePM = theTM.getPKey();
			System.out.println("     pk :"+thePM.getPkName());
			ArrayList cols = thePM.getColumns();
			for(int j=0; j<cols.size(); j++)
			{
				ColumnModel theCM = (ColumnModel)cols.get(j);
				System.out.println("         "+theCM.getColumnName());
			}
		}
		if(theTM.getIndexs() != null)
		{
			ArrayList indexs = theTM.getIndexs();
			for(int k=0; k<indexs.size(); k++)
			{
				IndexModel theIM = (IndexModel)indexs.get(k);
				System.out.println("     ix :"+theIM.getIndexname()+"   unique:"+!theIM.isNonUnique());
				ArrayList cols = theIM.getColumns();
				for(int m=0; m<cols.size(); m++)
				{
					ColumnModel theCM = (ColumnModel)cols.get(m);
					System.out.println("         "+theCM.getColumnName());
				}
			}
		}
	}
}
