/*
 * Translates JDBC column type codes into Java type names for generated code, and Java type names
 * into the PreparedStatement setter and ResultSet getter names used with them. transToString picks
 * a name from a java.sql.Types code. A NUMERIC code yields the marker "NUMERIC", which the
 * three-argument overload replaces with int, long or double. typeFunctionName then maps that name
 * to its set/get method pair, which getMethodNameOfSet and getMethodNameOfGet read.
 */
package org.cylevel.database.dbgen.tools;

import java.sql.Types;
import java.util.HashMap;

public class javaSqlType {
	public static final String NAME_OF_STRING = "String";
	public static final String NAME_OF_STRING_ALL = "java.lang.String";
	public static final String NAME_OF_BYTE = "byte";
	public static final String NAME_OF_SHORT = "short";
	public static final String NAME_OF_INT = "int";
	public static final String NAME_OF_LONG = "long";
	public static final String NAME_OF_FLOAT = "float";
	public static final String NAME_OF_DOUBLE = "double";
	public static final String NAME_OF_BOOLEAN = "boolean";
	public static final String NAME_OF_DATE = "java.sql.Date";
	public static final String NAME_OF_TIME = "java.sql.Time";
	public static final String NAME_OF_TIMESTAMP = "java.sql.Timestamp";
	public static final String NAME_OF_OBJECT = "Object";
	public static final String NAME_OF_BLOB = "java.sql.Blob";
	public static final String NAME_OF_CLOB = "java.sql.Clob";
	public static final String NAME_OF_ARRAY = "java.sql.Array";
	public static final String NAME_OF_NUMERIC = "NUMERIC";

	/**
	 * Keyed by Java type name; each value is a two-element array with the setter name at index 0
	 * and the getter at index 1, and "String" and "java.lang.String" share one pair.
	 */
	public static final HashMap typeFunctionName= new HashMap();
	// declare the function name of rset
	
	static{
		typeFunctionName.put(NAME_OF_ARRAY, new String[]{"setArray","getArray"});
		typeFunctionName.put(NAME_OF_LONG, new String[]{"setLong","getLong"});
		typeFunctionName.put(NAME_OF_BLOB, new String[]{"setBlob","getBlob"});
		typeFunctionName.put(NAME_OF_BOOLEAN, new String[]{"setBoolean","getBoolean"});
		typeFunctionName.put(NAME_OF_STRING, new String[]{"setString","getString"});
		typeFunctionName.put(NAME_OF_STRING_ALL, new String[]{"setString","getString"});
		typeFunctionName.put(NAME_OF_CLOB, new String[]{"setClob","getClob"});
		typeFunctionName.put(NAME_OF_DATE, new String[]{"setDate","getDate"});
		typeFunctionName.put(NAME_OF_DOUBLE, new String[]{"setDouble","getDouble"});
		typeFunctionName.put(NAME_OF_FLOAT, new String[]{"setFloat","getFloat"});
		typeFunctionName.put(NAME_OF_INT, new String[]{"setInt","getInt"});
		typeFunctionName.put(NAME_OF_OBJECT, new String[]{"setObject","getObject"});
		typeFunctionName.put(NAME_OF_TIME, new String[]{"setTime","getTime"});
		typeFunctionName.put(NAME_OF_TIMESTAMP, new String[]{"setTimestamp","getTimestamp"});
		typeFunctionName.put(NAME_OF_SHORT, new String[]{"setShort","getShort"});
		
	}
	/**
	 * Returns "" for any name not in the map, including "byte" and the "NUMERIC" marker, so an
	 * unresolved NUMERIC type gives an empty method name.
	 */
	public static String getMethodNameOfSet(String javaType){
		
		// The cast works because every value put in the static block is a String[].
		String[] names=(String[]) typeFunctionName.get(javaType);
		return names !=null?names[0]:"";
	}
	public static String getMethodNameOfGet(String javaType){
		
		String[] names=(String[]) typeFunctionName.get(javaType);
		return names !=null?names[1]:"";
	}
	public static String transToString(int type){

		// maps a java.sql.Types code to the java type name used in generated code
		String javaTypeName="";
		switch (type) {
		// TINYINT becomes short and SMALLINT becomes int; codes not listed here, such as BIT or
		// LONGVARCHAR, fall to the default and become String.
		case Types.TINYINT:
			javaTypeName=NAME_OF_SHORT;
			break;
		case Types.BIGINT:
			javaTypeName=NAME_OF_LONG;
			break;
		case Types.CHAR:
			javaTypeName =NAME_OF_STRING;
			break;
		// This is a marker rather than a Java type, so callers needing a real type use the
		// three-argument transToString. DECIMAL, by contrast, always becomes double whatever its
		// scale.
		case Types.NUMERIC:
			javaTypeName=NAME_OF_NUMERIC;
			break;
		case Types.DECIMAL:
			javaTypeName=NAME_OF_DOUBLE;
			break;
		case Types.INTEGER:
			javaTypeName=NAME_OF_INT;
			break;
		case Types.SMALLINT:
			javaTypeName=NAME_OF_INT;
			break;
		case Types.FLOAT:
			javaTypeName=NAME_OF_FLOAT;
			break;
		case Types.REAL:
			javaTypeName=NAME_OF_DOUBLE;
			break;
		case Types.DOUBLE:
			javaTypeName=NAME_OF_DOUBLE;
			break;
		case Types.VARCHAR:
			javaTypeName = NAME_OF_STRING;
			break;
		case Types.BOOLEAN:
			javaTypeName=NAME_OF_BOOLEAN;
			break;
		case Types.DATE:
			javaTypeName=NAME_OF_DATE;
			break;
		case Types.TIME:
			javaTypeName=NAME_OF_TIME;
			break;
		case Types.TIMESTAMP:
			javaTypeName=NAME_OF_TIMESTAMP;
			break;		
		case Types.OTHER:
			javaTypeName=NAME_OF_STRING;
			break;
		case Types.JAVA_OBJECT:
			javaTypeName=NAME_OF_OBJECT;
			break;
		case Types.STRUCT:
			javaTypeName=NAME_OF_OBJECT;
			break;
		case Types.ARRAY:
			javaTypeName=NAME_OF_ARRAY;
			break;
		case Types.BLOB:
			javaTypeName=NAME_OF_BLOB;
			break;
		case Types.CLOB:
			javaTypeName=NAME_OF_CLOB;
			break;
		default:
			javaTypeName=NAME_OF_STRING;
		} // end switch

		return javaTypeName;
	} // end transToString

	/**
	 * Like transToString, but a NUMERIC column is settled with getNumberType from its size and
	 * decimal digits.
	 */
	public static String transToString(int type, int columnSize, int fractionalpart){
		String javaTypeName=transToString(type);
		// Only Types.NUMERIC reaches this branch; e.g. (NUMERIC, 12, 0) gives long, while
		// (DECIMAL, 12, 0) stays double.
		if(javaTypeName.equalsIgnoreCase(NAME_OF_NUMERIC))
			javaTypeName=getNumberType(columnSize,fractionalpart);
		return javaTypeName;
	}

	/**
	 * Any fractional digits give double; otherwise up to 9 digits gives int and more gives long,
	 * e.g. (10, 0) gives long and (8, 2) gives double.
	 */
	public static String getNumberType(int columnSize, int fractionalpart) {
		// A zero or negative fractionalpart counts as having no fraction digits.
		if( fractionalpart >0 )
			return NAME_OF_DOUBLE;

		if (columnSize<10)
			return NAME_OF_INT;
		else
			return NAME_OF_LONG;

	}
	/**
	 * Prints "getLong", the getter looked up for "long".
	 */
	public static void main(String[] args) {
		System.out.println(getMethodNameOfGet(NAME_OF_LONG));
	}

} // end class
