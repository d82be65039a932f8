package us.cyvivio.sigler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The plugin reference is taken from MySQLManager.i at construction, so instances must be created
 * after onEnable has run.
 */
public class MySQLUtil {

	public String tableName;
	private MySQLManager plugin = MySQLManager.i;

	public MySQLUtil() {
		// Subclasses are expected to set the table name in their own constructor before any calls.
		tableName = "";
	}

	/**
	 * Creates a table based on the LinkedHashMap given
	 * 
	 * @param map
	 *            The values of the table. Required values: Key = Name and Value = Database type
	 */
	public void makeTable(LinkedHashMap<String, String> map) {
		Connection conn = null;
		PreparedStatement ps = null;
		String statement = "CREATE TABLE IF NOT EXISTS `" + tableName + "` (";

		for (Map.Entry<String, String> e : map.entrySet()) {
			// No separator is inserted between entries, so every value except the last must end
			// with a comma. For example, {a=INT,, b=INT} with table T gives "CREATE TABLE IF NOT
			// EXISTS `T` (a INT,b INT)".
			statement += e.getKey() + " " + e.getValue();
		}

		statement += ")";

		try {
			conn = plugin.getSQLManager().getConnection();
			ps = conn.prepareStatement(statement);
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// Runs on both success and failure, so the connection is always handed back.
			plugin.getSQLManager().close(conn, ps, null);
		}

	}

	/**
	 * Runs a statement without returning any table values. Calls for the Prepared Statement to set up the information
	 * 
	 * @param statement
	 *            The SQL statement
	 * @param o
	 *            Objects that will fill in the ? of the statement
	 * @return True if the statement ran, false if it failed
	 */
	public boolean runStatement(String statement, Object... o) {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = plugin.getSQLManager().getConnection();
			ps = conn.prepareStatement(statement);
			for (int i = 0; i < o.length; i++) {
				// JDBC parameters are 1-based, so o[0] fills the first ?.
				ps.setObject(i + 1, o[i]);
			}
			ps.executeUpdate();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			plugin.getSQLManager().close(conn, ps, null);
		}

	}

	/**
	 * Executes a query and returns an Object List.
	 * 
	 * @param statement
	 *            The query
	 * @param o
	 *            Objects that will fill in the ? on the statement
	 * @return Null if the list is empty, not null otherwise
	 */
	public List<Object> queryDatabase(String statement, Object... o) {
		List<Object> list = new ArrayList<Object>();
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			conn = plugin.getSQLManager().getConnection();
			ps = conn.prepareStatement(statement);
			if (o.length > 0) {
				for (int i = 0; i < o.length; i++) {
					ps.setObject(i + 1, o[i]);
				}
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Only the first column of each row is kept; any further selected columns are
				// dropped.
				list.add(rs.getObject(1));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			plugin.getSQLManager().close(conn, ps, rs);
		}

		// An empty result and a failed query both return null, so callers cannot tell them apart.
		if (list.size() == 0) {
			return null;
		}
		return list;
	}

	/**
	 * Gets the original connection instance. Any use of this method will have to be closed with the close method below! This method is
	 * deprecated.
	 * 
	 * @return The connection
	 */
	@Deprecated
	public Connection getOriginalConnection() {
		// The caller owns this connection and must pass it to close().
		return plugin.getSQLManager().getConnection();
	}

	/**
	 * Closes the connections used in the getOriginalConnection() method. This is deprecated. See above
	 * 
	 * @param conn
	 *            Original connection
	 * @param ps
	 *            The prepared statement
	 * @param rs
	 *            The result set
	 */
	@Deprecated
	public void close(Connection conn, PreparedStatement ps, ResultSet rs) {
		plugin.getSQLManager().close(conn, ps, rs);
	}

	/**
	 * Gets the name of the table for this MySQLUtility instance
	 * 
	 * @return The table name of this utility
	 */
	public String table() {
		return tableName;
	}
}
