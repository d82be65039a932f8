/*
 * Runs MySQLUtil against the pool of a plugin that is enabled once for the whole class and
 * disabled after the last test. Setup drops the tables the tests create, so every run starts
 * without them.
 */
package us.cyvivio.sigler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** MySQLUtil and its Test sample, with the plugin enabled as the server does */
public class MySQLUtilTest {
	/** The enabled plugin */
	static MySQLManager plugin;

	/** Enables the plugin and drops the tables the tests make */
	@BeforeClass
	public static void enable() {
		plugin = MySQLManagerTest.enable();
		// IF EXISTS keeps the first run from failing when the tables are not there yet.
		new MySQLUtil().runStatement("DROP TABLE IF EXISTS Test, Scores");
	}

	/** Closes the pool */
	@AfterClass
	public static void disable() {
		plugin.onDisable();
	}

	@org.junit.Test
	public void makeTableRunStatementAndQuery() {
		MySQLUtil util = new MySQLUtil();
		util.tableName = "Scores";
		// LinkedHashMap keeps insertion order, and the inserts below give their values by
		// position: name, then score.
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("name", "varchar(20),");
		map.put("score", "INT");
		util.makeTable(map);
		assertTrue(util.runStatement("INSERT INTO Scores VALUES (?,?), (?,?)", "a", 5, "b", 7));
		// One value for a two-column table fails, and the test expects false rather than an
		// exception.
		assertFalse(util.runStatement("INSERT INTO Scores VALUES (?)", "c"));
		// Expects the first column's values in row order, boxed as Integers.
		assertEquals(Arrays.<Object>asList(5, 7), util.queryDatabase("SELECT score FROM Scores ORDER BY score"));
		// The test expects null both for zero rows and for a failing query.
		assertNull(util.queryDatabase("SELECT score FROM Scores WHERE name=?", "c"));
		assertNull(util.queryDatabase("SELECT nothing FROM Scores"));
	}

	@org.junit.Test
	public void testSampleOnFreshTable() {
		// Constructing Test is expected to create its table and fill it.
		new Test();
		assertEquals(Arrays.<Object>asList(423), new MySQLUtil().queryDatabase("SELECT ELO FROM Test WHERE player_id=1"));
	}

	@org.junit.Test
	@SuppressWarnings("deprecation")
	public void originalConnectionWithClose() throws Exception {
		MySQLUtil util = new MySQLUtil();
		Connection conn = util.getOriginalConnection();
		PreparedStatement ps = conn.prepareStatement("SELECT 1");
		ResultSet rs = ps.executeQuery();
		// close shuts the result set, then the statement, then the connection.
		util.close(conn, ps, rs);
		assertTrue(conn.isClosed());
	}
}
