/*
 * Drives the plugin through enable, disable and connection updates against a live database, the
 * way the server would. Every test starts by deleting the shared config.yml, so values saved by an
 * earlier test cannot leak in. assertConnects borrows a connection, requires it to be valid within
 * five seconds, and hands it back to the pool. The tests expect a failed connection to leave
 * getSQLManager null rather than throw, and they expect a closed pool to answer null.
 */
package us.cyvivio.sigler;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.junit.Test;

/** Enables the plugin as the server does, against the MariaDB of scripts/mariadb.sh */
public class MySQLManagerTest {
	/** The plugin's config file */
	static final File CONFIG = new File("plugins/MySQLManager/config.yml");

	/** Enables a new plugin with the default config */
	static MySQLManager enable() {
		// With no file on disk, onEnable must write a fresh default config, which the first test
		// checks.
		CONFIG.delete();
		MySQLManager plugin = new MySQLManager();
		plugin.onEnable();
		return plugin;
	}

	/** Checks that the plugin's SQLManager gives a working connection */
	static void assertConnects(MySQLManager plugin) throws Exception {
		Connection conn = plugin.getSQLManager().getConnection();
		assertTrue(conn.isValid(5));
		plugin.getSQLManager().close(conn, null, null);
	}

	@Test
	public void enableWritesConfigAndConnectsThenDisableClosesPool() throws Exception {
		MySQLManager plugin = enable();
		assertTrue(CONFIG.exists());
		assertConnects(plugin);
		plugin.onDisable();
		// The pool is closed, so getConnection catches the SQLException and returns null.
		assertNull(plugin.getSQLManager().getConnection());
	}

	@Test
	public void wrongPasswordLogsSevereThenRightValuesConnect() throws Exception {
		CONFIG.delete();
		MySQLManager plugin = new MySQLManager();
		plugin.saveDefaultConfig();
		// getConfig caches the loaded config, so onEnable reads this in-memory wrong password.
		plugin.getConfig().set("SQL.Password", "wrong");
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
		plugin.getLogger().addHandler(handler);
		plugin.onEnable();
		// StreamHandler buffers its output, so the log must be flushed before it is read.
		handler.flush();
		assertTrue(log.toString().contains("SEVERE: Could not connect to the database."));
		assertNull(plugin.getSQLManager());
		// The test expects onDisable to be harmless when no SQLManager exists.
		plugin.onDisable();
		plugin.updateConnectionInfo("localhost", "3306", "minecraft", "minecraft", "minecraft");
		assertConnects(plugin);
		plugin.updateConnectionInfo("localhost", "3306", "minecraft", "minecraft", "wrong");
		assertNull(plugin.getSQLManager());
		CONFIG.delete();
	}

	@Test
	public void updateConnectionInfoRecreatesOnlyOnChange() throws Exception {
		MySQLManager plugin = enable();
		SQLManager sql = plugin.getSQLManager();
		// These values equal the defaults, so the manager is expected to stay the same instance.
		plugin.updateConnectionInfo("localhost", "3306", "minecraft", "minecraft", "minecraft");
		assertSame(sql, plugin.getSQLManager());
		plugin.updateConnectionInfo("127.0.0.1", "3306", "minecraft", "minecraft", "minecraft");
		// A changed host is expected both to be saved to config.yml and to build a new manager.
		assertTrue(new String(Files.readAllBytes(CONFIG.toPath())).contains("Hostname: 127.0.0.1"));
		assertNotSame(sql, plugin.getSQLManager());
		assertConnects(plugin);
		plugin.onDisable();
	}
}
