package org.cylevel.database.dbutils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Defines the behavior for mapping a JDBC <code>ResultSet</code> to other
 * objects.
 */
public interface RowProcessor {

    /**
     * Convert a <code>ResultSet</code> row into an <code>Object[]</code>.
     *
     * @param rs ResultSet that supplies the array data
     * @throws java.sql.SQLException if a database access error occurs
     * @return the newly created array
     */
    Object[] toArray(ResultSet rs) throws SQLException;

    /**
     * Convert a <code>ResultSet</code> row into a JavaBean.
     *
     * @param rs ResultSet that supplies the bean data
     * @param type Class from which to create the bean instance
     * @throws java.sql.SQLException if a database error occurs
     * @return the newly created bean
     */
    Object toBean(ResultSet rs, Class type) throws SQLException;

    /**
     * Convert a <code>ResultSet</code> into a <code>List</code> of JavaBeans.
     *
     * @param rs ResultSet that supplies the bean data
     * @param type Class from which to create the bean instance
     * @throws java.sql.SQLException if a database error occurs
     * @return the newly created List of beans
     */
    List toBeanList(ResultSet rs, Class type) throws SQLException;

    /**
     * Convert a <code>ResultSet</code> row into a <code>Map</code>.
     *
     * @param rs ResultSet that supplies the map data
     * @throws java.sql.SQLException
     * @return the newly created Map
     */
    Map toMap(ResultSet rs) throws SQLException;

}
