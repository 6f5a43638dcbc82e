package lvl;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Bukkit;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class LvlTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Captures everything printed while the input runs. Each call builds a new plug-in instance,
	 * which reads config.yml again.
	 */
	private String run(String lines) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		System.setOut(new PrintStream(output, true, "UTF-8"));
		Bukkit.run(folder.getRoot(), new BufferedReader(new StringReader("join Alice world\njoin Bob world\n" + lines)));
		System.setOut(console);
		return output.toString("UTF-8");
	}

	private Path path(String file) {
		return new File(folder.getRoot(), "plugins/PVPlevels/" + file).toPath();
	}

	@Test
	public void enableWritesConfig() throws Exception {
		run("");
		assertTrue(Files.readString(path("config.yml")).contains("Global: true"));
	}

	@Test
	public void killsGiveXpAndLevelUp() throws Exception {
		// A kill by a killer who never joined, or by the victim itself, must not count. One real
		// kill gives 20 XP and level 1.
		assertTrue(run("kill lava Bob\nkill Bob Bob\nkill Alice Bob").contains("[Alice] §aYou Just"));
		assertFalse(Files.exists(path("players/Bob.yml")));
		assertEquals("{world.xp: 20, world.pvplevel: 1, world.pvplevellast: -1}\n", Files.readString(path("players/Alice.yml")));
		// Commands not listed in plugin.yml print as [server] lines, so the reward commands appear
		// in the output.
		assertTrue(run("kill Alice Bob\n".repeat(9)).contains("give Alice diamond 1\n[server] say Alice levelled up!\n[Alice] §a[PVP] Alice Just got level up!\n[Bob] "));
		assertTrue(Files.readString(path("players/Alice.yml")).contains("xp: '0', world.pvplevel: 2,"));
		// Turns every true in the config to false, Global included; the next run reads the changed
		// file.
		Files.writeString(path("config.yml"), Files.readString(path("config.yml")).replace("true", "false"));
		String output = run("kill Alice Bob\n".repeat(10));
		assertTrue(output.contains("[Alice] You levelled up!"));
		assertFalse(output.contains("say"));
	}

	@Test
	public void chatTagsTheLevel() throws Exception {
		// Repeated chats must not stack the tag in front of the name.
		String output = run("chat Bob a\nkill Alice Bob\nchat Alice a\nchat Alice a\nchat Alice b");
		assertTrue(output.contains("<§a[LVL 0]§fBob> a"));
		assertTrue(output.contains("<§a[LVL 1]§fAlice> a"));
		assertTrue(output.contains("<§a[LVL 1]§fAlice> b"));
	}

	@Test
	public void pvpShowsLevelToPlayersOnly() throws Exception {
		String output = run("kill Alice Bob\ncmd Alice pvp\npvp");
		assertTrue(output.contains("[Alice] §cYour level: §a1\n[Alice] §cYour XP: §a20"));
		assertFalse(output.contains("[console]"));
	}
}
