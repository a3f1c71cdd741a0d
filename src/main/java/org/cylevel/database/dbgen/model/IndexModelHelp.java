/*
 * Carries one flattened index entry: the index's identity together with a single column and that
 * column's position. Every field has a getter and a setter. An index on several columns needs
 * several instances with the same index name, told apart by ordinalPosition.
 */
package org.cylevel.database.dbgen.model;

/**
 * One row of DatabaseMetaData.getIndexInfo, used to build an IndexModel.
 */
public class IndexModelHelp {
	private String tableCat;
	private String tableSchem;
	private String tableName;
	/**
	 * False by default, so an instance whose flag was never set reports a unique index.
	 */
	private boolean nonUnique;
	private String indexQualifier;
	private String indexName;
	private short type;
	/**
	 * Short, and 0 until set, so entries that were never given a position all sort together at 0.
	 */
	private short ordinalPosition;
	private String columnName;
	private String ascOrDesc;
	private int cardinality;
	private int pages;
	/**
	 * Its accessors are getFilterContidion and setFilterContidion, whose names differ from
	 * IndexModel's setFilterCondition. Copying the value across has to pair them by hand.
	 */
	private String filterContidion;

	public String getTableCat() {
		return tableCat;
	}

	public void setTableCat(String tableCat) {
		this.tableCat = tableCat;
	}

	public String getTableSchem() {
		return tableSchem;
	}

	public void setTableSchem(String tableSchem) {
		this.tableSchem = tableSchem;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public boolean isNonUnique() {
		return nonUnique;
	}

	public void setNonUnique(boolean nonUnique) {
		this.nonUnique = nonUnique;
	}

	public String getIndexQualifier() {
		return indexQualifier;
	}

	public void setIndexQualifier(String indexQualifier) {
		this.indexQualifier = indexQualifier;
	}

	public String getIndexName() {
		return indexName;
	}

	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public short getType() {
		return type;
	}

	public void setType(short type) {
		this.type = type;
	}

	public short getOrdinalPosition() {
		return ordinalPosition;
	}

	public void setOrdinalPosition(short ordinalPosition) {
		this.ordinalPosition = ordinalPosition;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getAscOrDesc() {
		return ascOrDesc;
	}

	public void setAscOrDesc(String ascOrDesc) {
		this.ascOrDesc = ascOrDesc;
	}

	public int getCardinality() {
		return cardinality;
	}

	public void setCardinality(int cardinality) {
		this.cardinality = cardinality;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public String getFilterContidion() {
		return filterContidion;
	}

	public void setFilterContidion(String filterContidion) {
		this.filterContidion = filterContidion;
	}
}
