package us.cyvivio.sigler;

import com.zaxxer.hikari.pool.HikariPool;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class
 * 
 */
public class MySQLManager extends JavaPlugin {
	/**
	 * Instance of the SQLManager
	 * 
	 */
	private SQLManager sql;

	/**
	 * Static instance of the MySQLManager
	 * 
	 */
	public static MySQLManager i;

	/**
	 * Boolean that decides if the database has been updated
	 * 
	 */
	@SuppressWarnings("unused")
	private boolean hasBeenUpdated;

	/**
	 * The code that will run at the start of the plugin.
	 * 
	 */
	public void onEnable() {
		// Set first, because each MySQLUtil copies this field when it is constructed; a utility
		// created before this line holds null.
		i = this;
		// Writes the bundled config only if none exists, so the SQL.* keys read later are present.
		saveDefaultConfig();
		try {
			getLogger().info("Starting connection to database...");
			initDatabase();
			getLogger().info("Connection to the database has been attempted!");
		} catch (HikariPool.PoolInitializationException e) {
			getLogger().severe(
					"Could not connect to the database. Please make sure you change the values both in your plugin and this config.");
		}
	}

	/**
	 * The code that will run when the plugin shuts down.
	 * 
	 */
	public void onDisable() {
		// sql stays null when the connection failed during onEnable
		if (sql != null) {
			sql.onDisable();
		}
	}

	/**
	 * Creates a new SQLManager for the plugin
	 * 
	 */
	private void initDatabase() {
		sql = new SQLManager(this);
	}

	/**
	 * Gets the current SQLManager that handles our connections
	 * 
	 * @return The current SQL manager
	 */
	public SQLManager getSQLManager() {
		// Null when the last attempt to build the SQLManager threw.
		return sql;
	}

	/**
	 * This method will update the connection information. If the new information is different from what the config currently has,
	 * the config is updated and the database connection is recreated.
	 * 
	 * @param newHostname
	 *            New hostname
	 * @param newPort
	 *            New port
	 * @param newDatabase
	 *            New database name
	 * @param newUsername
	 *            New username
	 * @param newPassword
	 *            New password
	 */
	public void updateConnectionInfo(String newHostname, String newPort, String newDatabase, String newUsername, String newPassword) {
		boolean change = false;

		String hostname = getConfig().getString("SQL.Hostname");
		String port = getConfig().getString("SQL.Port");
		String database = getConfig().getString("SQL.Database");
		String username = getConfig().getString("SQL.Username");
		String password = getConfig().getString("SQL.Password");

		// One differing field is enough to rewrite all five values and rebuild the pool; identical
		// values leave the current connection untouched.
		if (!hostname.equals(newHostname) || !port.equals(newPort) || !database.equals(newDatabase) || !username.equals(newUsername)
				|| !password.equals(newPassword)) {
			change = true;
		}

		if (change) {
			getConfig().set("SQL.Hostname", newHostname);
			getConfig().set("SQL.Port", newPort);
			getConfig().set("SQL.Database", newDatabase);
			getConfig().set("SQL.Username", newUsername);
			getConfig().set("SQL.Password", newPassword);
			saveConfig();
			// The old manager is shut down before the new one is built.
			onDisable();
			// Cleared first so a failed rebuild leaves null here, not the already shut down
			// manager.
			sql = null;
			try {
				initDatabase();
				getLogger().info("New MySQL database changes have been implemented. If experiencing issues, please try a restart first.");
			} catch (HikariPool.PoolInitializationException e) {
				getLogger().severe(
						"Could not connect to the database. Please make sure you change the values both in your plugin and this config.");
			}
		}

	}

}
