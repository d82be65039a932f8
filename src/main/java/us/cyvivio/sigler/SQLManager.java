package us.cyvivio.sigler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.configuration.file.FileConfiguration;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

/**
 * Holds the HikariCP connection pool to the database named in the config
 * 
 */
public class SQLManager {
	/**
	 * The connection pool
	 * 
	 */
	private HikariDataSource pool;

	/**
	 * Opens the connection pool from the SQL values of the plugin's config
	 * 
	 * @param plugin
	 *            The plugin whose config holds the connection information
	 */
	public SQLManager(MySQLManager plugin) {
		FileConfiguration config = plugin.getConfig();
		HikariConfig hikari = new HikariConfig();
		// The values go in as text, so a missing key puts "null" into the URL.
		hikari.setJdbcUrl("jdbc:mysql://" + config.getString("SQL.Hostname") + ":" + config.getString("SQL.Port") + "/"
				+ config.getString("SQL.Database"));
		hikari.setUsername(config.getString("SQL.Username"));
		hikari.setPassword(config.getString("SQL.Password"));
		// HikariCP starts the pool here, so values that cannot connect throw from this constructor
		// and no SQLManager is made.
		pool = new HikariDataSource(hikari);
	}

	/**
	 * Gets a connection from the pool
	 * 
	 * @return The connection, null if none could be had
	 */
	public Connection getConnection() {
		try {
			// Callers must check for null: after onDisable the closed pool throws, which lands
			// here.
			return pool.getConnection();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Closes the given connection, statement and result set, those that are not null
	 * 
	 * @param conn
	 *            The connection
	 * @param ps
	 *            The prepared statement
	 * @param rs
	 *            The result set
	 */
	public void close(Connection conn, PreparedStatement ps, ResultSet rs) {
		// Closed in the reverse of the order they were opened: result set, statement, then
		// connection.
		try {
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
			if (conn != null) {
				conn.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the connection pool
	 * 
	 */
	public void onDisable() {
		pool.close();
	}
}
