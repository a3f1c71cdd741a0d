/*
 * Setters fill the column's metadata one value at a time, and only five values can be read back:
 * the column name, the type code, the type name, the size and the decimal digits. The other fields
 * are written but never read inside this class.
 */
package org.cylevel.database.dbgen.model;

/**
 * Metadata of one column, as read from DatabaseMetaData.getColumns.
 */
public class ColumnModel {
	/**
	 * The table-location fields have setters only, so code outside this class can store them but
	 * not read them.
	 */
	private String tableCat;
	private String tableSchem;
	private String tableName;
	private String columnName;
	/**
	 * Integer type code. Like every int field here it is 0 until its setter runs, so 0 can mean
	 * either "never set" or a real code of 0.
	 */
	private int dataType;
	private String typeName;
	private int columnSize;
	private int bufferLength;
	/**
	 * This is 0 when never set, which looks the same as a column that truly has no fractional
	 * digits.
	 */
	private int decimalDigits;
	private int numPrecRadix;
	private int nullable;
	private String remarks;
	private String columnDef;
	private int sqlDataType;
	private int sqlDatatimeSub;
	private int charOctetLength;
	private int ordinalPosition;
	/**
	 * Text form of nullability, kept beside the int nullable field. Nothing here checks that the
	 * two agree.
	 */
	private String isNullable;
	private String scopeCatlog;
	private String scopeSchema;
	private String scopeTable;
	/**
	 * Declared short, unlike the other numeric fields, so its setter takes a short and an int
	 * value must be cast before it is passed.
	 */
	private short sourceDataType;

	public void setTableCat(String tableCat) {
		this.tableCat = tableCat;
	}

	public void setTableSchem(String tableSchem) {
		this.tableSchem = tableSchem;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getColumnSize() {
		return columnSize;
	}

	public void setColumnSize(int columnSize) {
		this.columnSize = columnSize;
	}

	public void setBufferLength(int bufferLength) {
		this.bufferLength = bufferLength;
	}

	public int getDecimalDigits() {
		return decimalDigits;
	}

	public void setDecimalDigits(int decimalDigits) {
		this.decimalDigits = decimalDigits;
	}

	public void setNumPrecRadix(int numPrecRadix) {
		this.numPrecRadix = numPrecRadix;
	}

	public void setNullable(int nullable) {
		this.nullable = nullable;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setColumnDef(String columnDef) {
		this.columnDef = columnDef;
	}

	public void setSqlDataType(int sqlDataType) {
		this.sqlDataType = sqlDataType;
	}

	public void setSqlDatatimeSub(int sqlDatatimeSub) {
		this.sqlDatatimeSub = sqlDatatimeSub;
	}

	public void setCharOctetLength(int charOctetLength) {
		this.charOctetLength = charOctetLength;
	}

	public void setOrdinalPosition(int ordinalPosition) {
		this.ordinalPosition = ordinalPosition;
	}

	public void setIsNullable(String isNullable) {
		this.isNullable = isNullable;
	}

	public void setScopeCatlog(String scopeCatlog) {
		this.scopeCatlog = scopeCatlog;
	}

	public void setScopeSchema(String scopeSchema) {
		this.scopeSchema = scopeSchema;
	}

	public void setScopeTable(String scopeTable) {
		this.scopeTable = scopeTable;
	}

	public void setSourceDataType(short sourceDataType) {
		this.sourceDataType = sourceDataType;
	}
}
