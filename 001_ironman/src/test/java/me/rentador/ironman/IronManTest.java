/*
 * Runs the plugin through the console, which takes text commands, and checks what the server then
 * shows: items worn and held, flight, food, health, and the explosion and chat lines printed to a
 * buffer. Before every test, suitUp has tony wear the crafted helmet and three leather pieces that
 * carry the lore. Each test then issues its own commands and reads tony's state or the printed
 * text.
 */
package me.rentador.ironman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Before;
import org.junit.Test;

import standin.Console;

public class IronManTest {
	/**
	 * This is the only lore line a suit piece carries. A test expects a second line on the helmet
	 * to switch the suit off.
	 */
	private static final String LORE = "Hero Universe Plugin-IronMan";
	/**
	 * One craft command: the player's name, then the nine grid cells row by row. A test also
	 * crafts it with the dye cell changed, to show that no other grid makes the helmet.
	 */
	private static final String HELMET = "craft tony GOLD_BLOCK DIAMOND_BLOCK GOLD_BLOCK EMERALD_BLOCK INK_SACK:1 EMERALD_BLOCK GOLD_BLOCK DIAMOND_BLOCK GOLD_BLOCK";
	/**
	 * Collects everything the server prints, so tests can search it for explosion and chat lines.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private Console console;
	private Player tony;

	/** Tony wears the crafted helmet and the other three pieces with the lore, at 0 0 0 looking to +Z. */
	@Before
	public void suitUp() throws Exception {
		console = new Console(getClass().getClassLoader());
		// This is set after the console is built, so it replaces the stream the server had.
		// Autoflush puts each line in the buffer at once.
		Bukkit.getServer().out = new PrintStream(printed, true, StandardCharsets.UTF_8);
		console.run("join tony", HELMET, "wear tony helmet");
		for (String piece : new String[] { "chestplate", "leggings", "boots" }) {
			// Builds, for example, give tony LEATHER_BOOTS 1 followed by the lore, so each worn
			// piece carries exactly the suit lore.
			console.run("give tony LEATHER_" + piece.toUpperCase() + " 1 " + LORE, "wear tony " + piece);
		}
		tony = Bukkit.getServer().getPlayer("tony");
	}

	private String printed() {
		// Decodes as UTF-8 to match the stream, so the section signs in colour codes compare
		// equal.
		return printed.toString(StandardCharsets.UTF_8);
	}

	@Test
	public void enableAndDisableLogUnderThePluginName() throws Exception {
		List<String> logged = new ArrayList<String>();
		// Keeps only the messages, in order, so the list can be compared whole.
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
		Logger.getLogger("Minecraft").addHandler(handler);
		// A second console, so the enable line of its plugin is caught from the start.
		Console console = new Console(getClass().getClassLoader());
		assertNotNull(Bukkit.getPluginManager().getPlugin("IronMan"));
		console.stop();
		// The handler is removed before the assertion, so a failing check still leaves the shared
		// logger without it.
		Logger.getLogger("Minecraft").removeHandler(handler);
		// Exactly these two lines must be logged, in this order, between enable and stop.
		assertEquals(Arrays.asList("IronMan Enabled", "IronMan Disabled"), logged);
	}

	@Test
	public void theHelmetComesFromItsGridAlone() {
		ItemStack helmet = tony.getInventory().getHelmet();
		assertEquals(Material.SKULL_ITEM, helmet.getType());
		assertEquals(3, helmet.getDurability());
		assertEquals("§cI§6r§co§6n§cM§6a§cn", helmet.getItemMeta().getDisplayName());
		assertEquals(Arrays.asList(LORE), helmet.getItemMeta().getLore());
		// The same grid with only the dye's data value changed must craft nothing, leaving the
		// hand empty.
		console.run(HELMET.replace("INK_SACK:1", "INK_SACK:0"));
		assertNull(tony.getItemInHand());
	}

	@Test
	public void theSuitFliesAndSneakingPushesAlongTheLook() {
		console.run("set tony sneaking true", "move tony 0 5 0");
		assertTrue(tony.getAllowFlight() && tony.isFlying());
		// Twice the default fly speed of 0.1.
		assertEquals(0.2F, tony.getFlySpeed(), 0);
		// At yaw 0 and pitch 0 the look is (0, 0, 1), since -sin 0 = 0 and cos 0 · cos 0 = 1. A
		// push of 1.5 along it therefore shows up wholly as z velocity 1.5.
		assertEquals(1.5, tony.getVelocity().z(), 1e-9);
	}

	@Test
	public void stillWaterAnExtraLoreLineOrNoFoodSwitchTheSuitOff() {
		// With tony standing in still water, flight must end, and so must the blast and the
		// explosion cancelling.
		console.run("move tony 0 0 0", "block 0 0 0 STATIONARY_WATER", "move tony 0 0 0",
				"click tony left", "damage tony BLOCK_EXPLOSION 3");
		assertFalse(tony.getAllowFlight() || tony.isFlying());
		assertEquals(0.1F, tony.getFlySpeed(), 0);
		assertFalse(printed().contains("explosion"));
		// No blast explosion was printed, and the 3 explosion damage went through: 20 - 3 = 17.
		assertEquals(17, tony.getHealth());
		// Back in air, food 0 alone must also keep tony out of flight.
		console.run("block 0 0 0 AIR", "set tony food 0", "move tony 0 0 0");
		assertFalse(tony.isFlying());
		console.run("set tony food 20", "move tony 0 0 0");
		ItemStack helmet = tony.getInventory().getHelmet();
		ItemMeta meta = helmet.getItemMeta();
		// With food back at 20, a second lore line on the helmet must switch the suit off again.
		meta.setLore(Arrays.asList(LORE, "Mark II"));
		helmet.setItemMeta(meta);
		console.run("move tony 0 0 0");
		assertFalse(tony.isFlying());
	}

	@Test
	public void creativeFlightAndFlightFromElsewhereAreKept() {
		// Creative mode must keep tony flying even after he moves into still water.
		console.run("move tony 0 5 0", "set tony gamemode creative", "block 0 5 0 STATIONARY_WATER", "move tony 0 5 0",
				"join pepper");
		assertTrue(tony.isFlying());
		Player pepper = Bukkit.getServer().getPlayer("pepper");
		// Pepper wears no suit. Her flight is set directly, and the move check must not take it
		// away.
		pepper.setAllowFlight(true);
		pepper.setFlying(true);
		console.run("move pepper 0 0 0");
		assertTrue(pepper.getAllowFlight() && pepper.isFlying());
	}

	@Test
	public void theBlastExplodesTheTargetForFood() {
		// Looking straight down from eyes at 1.62, the plain blast is expected to explode at 0 -4
		// 0, short of the stone at 0 -7 0, and to cost 2 food (20 to 18). The sneaking blast
		// reaches the stone at power 5.0 and costs 4 more (18 to 14).
		console.run("block 0 -7 0 STONE", "move tony 0 0 0 0 90", "click tony left");
		assertTrue(printed().contains("explosion at 0 -4 0 power 2.0"));
		assertEquals(18, tony.getFoodLevel());
		console.run("set tony sneaking true", "click tony left");
		assertTrue(printed().contains("explosion at 0 -7 0 power 5.0"));
		assertEquals(14, tony.getFoodLevel());
	}

	@Test
	public void theScanReportsEachEntityWithinFifty() {
		console.run("join pepper", "move pepper 3 -4 2", "spawn ZOMBIE 10 0 0", "spawn CREEPER 51 0 0",
				"set tony sneaking true", "click tony right");
		assertTrue(printed().contains("to tony: §1pepper is 9 blocks away, Sir"));
		assertTrue(printed().contains("to tony: §9There is a Zombie 10 blocks away, Sir"));
		assertFalse(printed().contains("Creeper"));
	}

	@Test
	public void theMissileExplodesWhereItLandsAndIsGone() {
		// From eyes at 0 1.62 0 looking to +Z, the arrow meets the stone at 0 1 20. Firing costs 1
		// food (20 to 19), and the explosion waits for the next tick.
		console.run("block 0 1 20 STONE", "click tony right");
		assertEquals(19, tony.getFoodLevel());
		console.run("tick");
		assertTrue(printed().contains("explosion at 0 1 20 power 0.5"));
		// The missile arrow must be gone, leaving tony as the world's only entity.
		assertEquals(Arrays.asList(tony), Bukkit.getServer().getWorld().getEntities());
	}

	@Test
	public void anOrdinaryArrowLandsAsUsual() {
		// An arrow not fired by the suit must land without an explosion and stay in the world.
		Arrow arrow = tony.shootArrow();
		console.run("tick");
		assertFalse(printed().contains("explosion"));
		assertTrue(Bukkit.getServer().getWorld().getEntities().contains(arrow));
	}

	@Test
	public void explosionDamageIsCancelledAndAllDamageDrainsFood() {
		// Explosion damage of 3 and 2 is cancelled, while the fall's 4 is taken: 20 - 4 = 16.
		// Every hit drains its amount from food: 20 - 3 - 2 - 4 = 11.
		console.run("damage tony BLOCK_EXPLOSION 3", "damage tony ENTITY_EXPLOSION 2", "damage tony FALL 4");
		assertEquals(16, tony.getHealth());
		assertEquals(11, tony.getFoodLevel());
	}

	@Test
	public void theFoodFloorsStopEachPowerAndTheDrainStopsAtZero() {
		// Each power is tried with food equal to its cost: blast 2 at food 2, sneaking blast 4 at
		// food 4, missile 1 at food 1. None may fire or spend food.
		console.run("block 0 1 20 STONE", "set tony food 2", "click tony left", "set tony sneaking true",
				"set tony food 4", "click tony left", "set tony sneaking false", "set tony food 1", "click tony right",
				"tick");
		assertFalse(printed().contains("explosion"));
		assertEquals(1, tony.getFoodLevel());
		// At food 5 the explosion hurts (20 - 3 = 17) and leaves food at 5.
		console.run("set tony food 5", "damage tony BLOCK_EXPLOSION 3");
		assertEquals(17, tony.getHealth());
		assertEquals(5, tony.getFoodLevel());
		// A fall of 10 at food 8 drains food to 0, not to -2.
		console.run("set tony food 8", "damage tony FALL 10");
		assertEquals(0, tony.getFoodLevel());
	}
}
