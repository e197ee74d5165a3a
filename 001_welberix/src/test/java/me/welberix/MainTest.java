/*
 * Runs the plug-in inside a Server that prints to an in-memory buffer, types console lines into it
 * and compares the exact text printed. Player messages show as "[Name] text", console replies have
 * no prefix, and chat shows as "<Name> text". Each expected string therefore fixes both the
 * wording and the order of messages and player changes. Each test gets a fresh server and an empty
 * folder, because start() runs before every test.
 */
package me.welberix;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Starts the built plug-in in the stand-in server and types console lines into it. */
public class MainTest {

	/**
	 * A new folder per test, so a config.yml written by one test (the saved default, a new MOTD, a
	 * spawn) never reaches another.
	 */
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		server = new Server(plugins.getRoot(), new PrintStream(output, true, "UTF-8"));
		server.load(new File("target/classes"));
	}

	/**
	 * The buffer is cleared first, so the result holds only what these lines printed; output of
	 * setup lines such as join or damage is dropped by the next call.
	 */
	private String type(String... lines) {
		output.reset();
		for (String line : lines) {
			server.console(line);
		}
		return new String(output.toByteArray(), StandardCharsets.UTF_8);
	}

	private File config() {
		return new File(plugins.getRoot(), "RadiationSeven/config.yml");
	}

	@Test
	public void enableSavesDefaultConfigAndDisableLogs() throws Exception {
		String config = new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8);
		assertThat(config, containsString("motd: Welcome to the server!"));
		assertThat(config, containsString("- darn"));
		assertThat(output.toString("UTF-8"), containsString("[RadiationSeven] Radiation Seven Plugin was enabled."));
		assertEquals("[RadiationSeven] Radiation Seven Plugin was disabled.\n", type("stop"));
	}

	@Test
	public void chatFilterCancelsBlockedWordsOnce() {
		type("join Alice");
		assertEquals("<Alice> hello there\n", type("Alice: hello there"));
		// The blocked word appears twice, yet the warning pair is printed once and no "<Alice>
		// ..." line follows, which shows the chat event was cancelled.
		assertEquals("[Alice] The chat filter detected a blocked word in your message.\n"
				+ "[Alice] If you believe this is a mistake, contact the server admins.\n", type("Alice: oh darn, darn heck"));
	}

	@Test
	public void joinShowsMotd() {
		assertEquals("[Alice] Welcome to the server!\n", type("join Alice"));
	}

	@Test
	public void playerWithoutPermissionIsRefused() {
		type("join Alice", "join Bob");
		for (String command : new String[] { "rld", "rconfigrl", "rspawn", "rspawnset", "rtp Bob", "rmotd", "rsetmotd Hi", "rversion", "rheal", "rfeed" }) {
			// Alice is never made op, and a player's hasPermission returns just its op flag, so
			// each command must be refused; the command text labels a failing assertion.
			assertEquals(command, "[Alice] You have insufficient permissions.\n", type("Alice: /" + command));
		}
	}

	@Test
	public void lastDamageAfterDamage() {
		// Health goes 20, then 18, then 14.5; /rld must report only the latest hit, 3.5, not the
		// 5.5 total.
		type("join Alice", "op Alice", "damage Alice 2", "damage Alice 3.5");
		assertEquals("[Alice] Your last damage was: 3.5\n", type("Alice: /rld"));
	}

	@Test
	public void configReloadReadsEditedFile() throws Exception {
		Files.write(config().toPath(), "motd: Edited on disk\n".getBytes(StandardCharsets.UTF_8));
		assertEquals("RadiationSeven config reloaded.\nEdited on disk\n", type("rconfigrl", "rmotd"));
	}

	@Test
	public void motdCommandShowsMotd() {
		type("join Alice", "op Alice");
		assertEquals("[Alice] Welcome to the server!\n", type("Alice: /rmotd"));
	}

	@Test
	public void setMotdStoresAndShowsWords() throws Exception {
		assertEquals("Specify a message.\n", type("rsetmotd"));
		// The console splits on runs of spaces, so the double space vanishes and the arguments are
		// Hello, brave and world; the expected text has a space after each word, the last one
		// included.
		assertEquals("MOTD successfully set to: Hello brave world \n", type("rsetmotd Hello  brave world"));
		// SnakeYAML quotes the value because it ends in a space.
		assertThat(new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8), containsString("motd: 'Hello brave world '"));
		assertEquals("[Bob] Hello brave world \n", type("join Bob"));
	}

	@Test
	public void spawnIsSetSurvivesRestartAndTeleports() throws Exception {
		type("join Alice 10 65 -3", "op Alice");
		assertEquals("[Alice] The Spawn has not been set.\n", type("Alice: /rspawn"));
		assertEquals("[Alice] Spawn set.\n", type("Alice: /rspawnset"));
		// A restart on the same folder: Bob joins the new server at the default 0 64 0, so the 10
		// 65 -3 he is sent to can only come from what was saved in config.yml.
		type("stop");
		start();
		type("join Bob", "op Bob");
		assertEquals("Bob teleported to world 10.0 65.0 -3.0\n", type("Bob: /rspawn"));
	}

	@Test
	public void teleportToPlayerByPartialName() {
		type("join Alice", "join Bobby 5 70 5", "op Alice");
		// No player is named exactly "bob", so getPlayer falls back to the prefix and finds Bobby;
		// Player.teleport prints its line before either message.
		assertEquals("Alice teleported to world 5.0 70.0 5.0\n[Alice] Teleported to Bobby.\n[Bobby] Alice teleported to you.\n", type("Alice: /rtp bob"));
		assertEquals("[Alice] Specify a player.\n", type("Alice: /rtp"));
		assertEquals("[Alice] Invalid user.\n", type("Alice: /rtp Carol"));
	}

	@Test
	public void versionNamesAuthor() {
		type("join Alice", "op Alice");
		assertEquals("[Alice] You are running Radiation7, Version 1.0 created by SampleAuthor.\n", type("Alice: /rversion"));
	}

	@Test
	public void healSelfAndOther() {
		type("join Alice", "join Bob", "op Alice", "damage Bob 5");
		assertEquals("Alice's health is now 20.0\nAlice hears GLASS at world 0.0 64.0 0.0\n[Alice] You have been healed.\n", type("Alice: /rheal"));
		assertEquals("Bob's health is now 20.0\nBob hears GLASS at world 0.0 64.0 0.0\n[Bob] You have been healed.\n[Alice] Bob was healed.\n", type("Alice: /rheal bob"));
		assertEquals("[Alice] Could not find player!\n", type("Alice: /rheal Carol"));
		assertEquals("Bob's health is now 20.0\nBob hears GLASS at world 0.0 64.0 0.0\n[Bob] You have been healed.\nBob was healed.\n", type("rheal Bob"));
	}

	@Test
	public void feedSelfAndOther() {
		type("join Alice", "join Bob", "op Alice");
		assertEquals("Alice's food level is now 20\nAlice hears EAT at world 0.0 64.0 0.0\n[Alice] You have been fed.\n", type("Alice: /rfeed"));
		assertEquals("Bob's food level is now 20\nBob hears EAT at world 0.0 64.0 0.0\n[Bob] You have been fed.\n[Alice] Bob was fed.\n", type("Alice: /rfeed Bob"));
		assertEquals("[Alice] Could not find player!\n", type("Alice: /rfeed Carol"));
		assertEquals("Bob's food level is now 20\nBob hears EAT at world 0.0 64.0 0.0\n[Bob] You have been fed.\nBob was fed.\n", type("rfeed Bob"));
	}
}
