/*
 * Wraps a java.sql.Types code so that DBTools.setParam binds SQL NULL through setNull.
 */
package org.cylevel.database.dbutils;

public class NullObject {
	int javaSQLType;
	
	
	public NullObject(int javaSQLType){
		this.javaSQLType = javaSQLType;
	}
	
	public int getJavaSQLType() {
		return javaSQLType;
	}
}
