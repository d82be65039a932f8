/*
 * Builds the Test table, inserts a row with a random UUID and ELO 1000, sets ELO to 423 on
 * player_id 1, and logs the stored values, all from the constructor through inherited helpers.
 */
package us.cyvivio.sigler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

/**
 * Very simple test class that will create a table and input values in it.
 * 
 */
public class Test extends MySQLUtil {

	public Test() {
		tableName = "Test";
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		// Every type but the last carries its own trailing comma, because makeTable puts only a
		// space between each name and its type.
		map.put("player_id", "INT AUTO_INCREMENT PRIMARY KEY,");
		map.put("UUID", "varchar(50),");
		map.put("ELO", "INT");

		this.makeTable(map);

		String uuid = UUID.randomUUID().toString();
		String query = "INSERT INTO " + tableName + " (UUID,ELO) VALUES (?,?)";
		this.runStatement(query, uuid, 1000);

		this.runStatement("UPDATE " + tableName + " SET ELO = ? WHERE (`player_id` = ?)", 423, 1);

		outprintValues();

	}

	public void outprintValues() {
		// queryDatabase returns null rather than an empty list when no rows match.
		List<Object> uuids = this.queryDatabase("SELECT `UUID` FROM " + tableName + " WHERE (`player_id` < 5)");
		List<Object> elo = this.queryDatabase("SELECT `ELO` FROM " + tableName + " WHERE (`player_id`=?)", 1);
		if (uuids != null) {
			for (int x = 0; x < uuids.size(); x++) {
				MySQLManager.i.getLogger().info("UUID: " + uuids.get(x) + "   ELO: " + elo.get(0));
			}
		} else {
			MySQLManager.i.getLogger().info("List is null");
		}

	}

}
