/*
 * Drives the plugin through the console and checks worn and held items, blocks, flight, food,
 * health, the sidebar and the printed lines. Armour comes from a crafted stand: placeStand crafts
 * one and puts it on the stone. suitUp then keeps tony on the stand for 100 ticks so the pieces
 * arrive in turn, and moves him up to 0 5 0 to fly. Tests that use the suit's powers call suitUp
 * first; the others start from start alone, where tony wears only the helmet.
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
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.Before;
import org.junit.Test;

import standin.Console;

public class IronManTest {
	private static final String LORE = "Hero Universe Plugin-IronMan";
	/**
	 * The helmet's colour-coded name. The chestplate is expected to carry it followed by Armour.
	 */
	private static final String NAME = "§cI§6r§co§6n§cM§6a§cn";
	private static final String HELMET = "craft tony GOLD_BLOCK DIAMOND_BLOCK GOLD_BLOCK EMERALD_BLOCK INK_SACK:1 EMERALD_BLOCK GOLD_BLOCK DIAMOND_BLOCK GOLD_BLOCK";
	/**
	 * The stand's grid, row by row: each row puts one leather piece between two cells of the same
	 * material.
	 */
	private static final String STAND = "craft tony REDSTONE LEATHER_CHESTPLATE REDSTONE EMERALD LEATHER_LEGGINGS EMERALD WOOD LEATHER_BOOTS WOOD";
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private Console console;
	private Player tony;
	/**
	 * Tony's inventory, fetched once; later changes to worn pieces show through this same object.
	 */
	private PlayerInventory worn;

	/** Tony wears the crafted helmet, at 0 0 0 above a stone at 0 -1 0. */
	@Before
	public void start() throws Exception {
		console = new Console(getClass().getClassLoader());
		Bukkit.getServer().out = new PrintStream(printed, true, StandardCharsets.UTF_8);
		// The stone at 0 -1 0 is what placeStand clicks, so the stand lands on its top at 0 0 0.
		console.run("join tony", HELMET, "wear tony helmet", "block 0 -1 0 STONE");
		tony = Bukkit.getServer().getPlayer("tony");
		worn = tony.getInventory();
	}

	/** Crafts the stand and places it on the stone, at 0 0 0. */
	private void placeStand() {
		// From 0 0 0 looking straight down (pitch 90), the right click targets the stone's top
		// face.
		console.run(STAND, "move tony 0 0 0 0 90", "click tony right");
	}

	/** Suits up on the stand, then flies at 0 5 0, looking down. */
	private void suitUp() {
		placeStand();
		// Standing on the stand for 100 ticks dresses tony. The later move to 0 5 0 lets the suit
		// check start flight.
		console.run("move tony 0 0 0", "tick 100", "move tony 0 5 0");
	}

	private String printed() {
		return printed.toString(StandardCharsets.UTF_8);
	}

	private Material at(int x, int y, int z) {
		// A fresh Block works here because blocks are equal by world and place, so this reads the
		// type the console set.
		return new Block(Bukkit.getServer().getWorld(), x, y, z).getType();
	}

	@Test
	public void enableAndDisableLogUnderThePluginName() throws Exception {
		List<String> logged = new ArrayList<String>();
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
		Console console = new Console(getClass().getClassLoader());
		// The plugin is looked up as Costume, while the expected log lines begin with IronMan, so
		// the two names are checked separately.
		assertNotNull(Bukkit.getPluginManager().getPlugin("Costume"));
		console.stop();
		// The handler is removed before the assertion, so a failing check leaves the shared logger
		// without it.
		Logger.getLogger("Minecraft").removeHandler(handler);
		assertEquals(Arrays.asList("IronMan Enabled", "IronMan Disabled"), logged);
	}

	@Test
	public void theHelmetComesFromItsGridAlone() {
		ItemMeta helmet = worn.getHelmet().getItemMeta();
		assertEquals(3, worn.getHelmet().getDurability());
		assertEquals(NAME, helmet.getDisplayName());
		assertEquals(Arrays.asList(LORE), helmet.getLore());
		// The same grid with only the dye's data value changed must craft nothing.
		console.run(HELMET.replace("INK_SACK:1", "INK_SACK:0"));
		assertNull(tony.getItemInHand());
	}

	@Test
	public void theStandComesFromItsGrid() {
		// The crafted stand lands in tony's hand as a named chest with a one-line lore.
		console.run(STAND);
		ItemMeta stand = tony.getItemInHand().getItemMeta();
		assertEquals(Material.CHEST, tony.getItemInHand().getType());
		assertEquals("IronMan Suit", stand.getDisplayName());
		assertEquals(Arrays.asList("Place and Stand to use"), stand.getLore());
	}

	@Test
	public void theStandIsPlacedAgainstTheClickedFace() {
		placeStand();
		// The place event is expected to be reported as cancelled, with a slab set against the
		// clicked face and the single stand used up.
		assertTrue(printed().contains("cancelled"));
		assertEquals(Material.WOOD_STEP, at(0, 0, 0));
		assertNull(tony.getItemInHand());
	}

	@Test
	public void breakingTheStandDropsItAndUnregistersIt() {
		placeStand();
		console.run("break tony 0 0 0");
		// Breaking the registered stand prints a drop of the stand item at its place and leaves
		// air behind.
		assertTrue(printed().contains("dropped CHEST x1 named IronMan Suit lore [Place and Stand to use] at 0 0 0"));
		assertEquals(Material.AIR, at(0, 0, 0));
		// A plain slab put at the same place must not dress tony, showing that the place was
		// forgotten.
		console.run("block 0 0 0 WOOD_STEP", "move tony 0 0 0", "tick 100");
		assertNull(worn.getBoots());
	}

	@Test
	public void aStackOfTwoLosesOneAndAPlainSlabBreaksAsUsual() {
		console.run(STAND);
		// With two stands in hand, one placement leaves one. The slab at 5 0 0 was never a stand,
		// so it breaks with no printed drop.
		tony.getItemInHand().setAmount(2);
		console.run("move tony 0 0 0 0 90", "click tony right", "block 5 0 0 WOOD_STEP", "break tony 5 0 0");
		assertEquals(1, tony.getItemInHand().getAmount());
		assertEquals(Material.AIR, at(5, 0, 0));
		assertFalse(printed().contains("dropped"));
	}

	@Test
	public void theStandSuitsUpInTurnThenStrips() {
		placeStand();
		console.run("move tony 0 0 0", "tick 5");
		// After 5 ticks only the boots are on. Food reads 21 here, one above the join value of 20.
		assertEquals(21, tony.getFoodLevel());
		assertNotNull(worn.getBoots());
		assertNull(worn.getLeggings());
		console.run("tick 5");
		assertNotNull(worn.getLeggings());
		assertNull(worn.getChestplate());
		console.run("tick 5");
		// The chestplate comes last, after 15 ticks: red, named and carrying the lore. The
		// leggings are gold, 255 215 0.
		LeatherArmorMeta chestplate = (LeatherArmorMeta) worn.getChestplate().getItemMeta();
		assertEquals(Color.RED, chestplate.getColor());
		assertEquals(NAME + " Armour", chestplate.getDisplayName());
		assertEquals(Arrays.asList(LORE), chestplate.getLore());
		assertEquals(Color.fromRGB(255, 215, 0), ((LeatherArmorMeta) worn.getLeggings().getItemMeta()).getColor());
		// The 85 further ticks make 100 on the stand. A move and 15 more ticks then take all three
		// pieces off.
		console.run("tick 85", "move tony 0 0 0", "tick 15");
		assertNull(worn.getChestplate());
		assertNull(worn.getLeggings());
		assertNull(worn.getBoots());
	}

	@Test
	public void suitUpKeepsAPieceAlreadyWorn() {
		ItemStack plain = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
		worn.setChestplate(plain);
		placeStand();
		console.run("move tony 0 0 0", "tick 15");
		// This checks identity, not equality: the plain chestplate worn beforehand must be the
		// very same object, while the stand still adds the other pieces.
		assertTrue(worn.getChestplate() == plain);
		assertNotNull(worn.getLeggings());
	}

	@Test
	public void armourClicksAreRefusedWhileCostumed() {
		suitUp();
		// Clicks on slots 36, 37 and 38 leave boots, leggings and chestplate in place. The click
		// on 39 does take the helmet off.
		console.run("invclick tony 36", "invclick tony 37", "invclick tony 38");
		assertNotNull(worn.getBoots());
		assertNotNull(worn.getLeggings());
		assertNotNull(worn.getChestplate());
		console.run("invclick tony 39");
		assertNull(worn.getHelmet());
	}

	@Test
	public void suitFlightShowsTheSidebarUntilItEnds() {
		suitUp();
		// The zombie at 10 must be counted and the pig at 30 must not. Sneaking while looking
		// straight down turns the 1.5 push into y velocity -1.5, since pitch 90 gives direction
		// (0, -1, 0) within the tolerance.
		console.run("spawn ZOMBIE 10 5 0", "spawn PIG 30 5 0", "set tony fire 45", "set tony health 17",
				"set tony sneaking true", "move tony 0 5 0");
		assertTrue(tony.getAllowFlight() && tony.isFlying());
		assertEquals(0.2F, tony.getFlySpeed(), 0);
		assertEquals(-1.5, tony.getVelocity().y(), 1e-9);
		// Energy 21 is the food level and Health 17 the health just set. Fire(s) reads 3 after 45
		// fire ticks.
		assertEquals("Suit Info {§5CloseMobs:=1, §9Energy:=21, §2Health:=17, §cFire(s):=3}",
				tony.getScoreboard().getObjective(DisplaySlot.SIDEBAR).toString());
		// Still water ends flight, restores the 0.1 fly speed and removes the sidebar.
		console.run("block 0 5 0 STATIONARY_WATER", "move tony 0 5 0");
		assertFalse(tony.getAllowFlight() || tony.isFlying());
		assertEquals(0.1F, tony.getFlySpeed(), 0);
		assertNull(tony.getScoreboard().getObjective(DisplaySlot.SIDEBAR));
	}

	@Test
	public void failedSuitChecksSwitchTheSuitOffAndClearTheSidebar() {
		suitUp();
		// Food 0 ends flight and clears the sidebar.
		console.run("set tony food 0", "move tony 0 5 0");
		assertFalse(tony.isFlying());
		assertNull(tony.getScoreboard().getObjective(DisplaySlot.SIDEBAR));
		// With food restored, a wear command on the chestplate must still leave tony grounded.
		console.run("set tony food 20", "move tony 0 5 0", "wear tony chestplate", "move tony 0 5 0");
		assertFalse(tony.isFlying());
		assertNull(tony.getScoreboard().getObjective(DisplaySlot.SIDEBAR));
		// A plain leather chestplate without the lore, worn in place of the suit's, must also keep
		// tony grounded.
		console.run("wear tony chestplate", "move tony 0 5 0", "give tony LEATHER_CHESTPLATE", "wear tony chestplate",
				"move tony 0 5 0");
		assertFalse(tony.isFlying());
		assertNull(tony.getScoreboard().getObjective(DisplaySlot.SIDEBAR));
		console.run("wear tony chestplate", "move tony 0 5 0");
		ItemMeta meta = worn.getHelmet().getItemMeta();
		// A second lore line on the helmet must switch the suit off.
		meta.setLore(Arrays.asList(LORE, "Mark II"));
		worn.getHelmet().setItemMeta(meta);
		console.run("move tony 0 5 0");
		assertFalse(tony.isFlying());
	}

	@Test
	public void creativeFlightAndFlightFromElsewhereAreKept() {
		suitUp();
		// Creative mode must keep tony flying in still water. Pepper, who has no suit, must keep
		// the flight she was given elsewhere.
		console.run("set tony gamemode creative", "block 0 5 0 STATIONARY_WATER", "move tony 0 5 0", "join pepper");
		assertTrue(tony.isFlying());
		Player pepper = Bukkit.getServer().getPlayer("pepper");
		pepper.setAllowFlight(true);
		pepper.setFlying(true);
		console.run("move pepper 0 0 0");
		assertTrue(pepper.getAllowFlight() && pepper.isFlying());
	}

	@Test
	public void theBlastExplodesTheTargetForFood() {
		suitUp();
		// Looking down from eyes at 11.62, the plain blast explodes at 0 1 0, just above the stand
		// at 0 0 0, and costs 2 (21 to 19). The sneaking blast reaches the stand's block at power
		// 5.0 and costs 4 (19 to 15).
		console.run("move tony 0 10 0", "click tony left");
		assertTrue(printed().contains("explosion at 0 1 0 power 2.0"));
		assertEquals(19, tony.getFoodLevel());
		console.run("set tony sneaking true", "click tony left");
		assertTrue(printed().contains("explosion at 0 0 0 power 5.0"));
		assertEquals(15, tony.getFoodLevel());
	}

	@Test
	public void theMissileExplodesWhereItLandsAndIsGone() {
		suitUp();
		// At yaw 0 and pitch 0 from 0 5 0, the eyes are at y 6.62, so the arrow along +Z meets the
		// stone at 0 6 20. It costs 1 food, 21 to 20.
		console.run("move tony 0 5 0 0 0", "block 0 6 20 STONE", "click tony right");
		assertEquals(20, tony.getFoodLevel());
		console.run("tick");
		assertTrue(printed().contains("explosion at 0 6 20 power 0.5"));
		// The missile arrow must be gone, leaving tony as the world's only entity.
		assertEquals(Arrays.asList(tony), Bukkit.getServer().getWorld().getEntities());
	}

	@Test
	public void anOrdinaryArrowLandsAsUsual() {
		// An arrow fired without the suit must land quietly and stay in the world.
		Arrow arrow = tony.shootArrow();
		console.run("tick");
		assertFalse(printed().contains("explosion"));
		assertTrue(Bukkit.getServer().getWorld().getEntities().contains(arrow));
	}

	@Test
	public void explosionDamageIsCancelledAndAllDamageDrainsFood() {
		suitUp();
		// Food starts at 21 here: 21 - 3 - 2 - 4 = 12. Only the fall's 4 reaches health.
		console.run("damage tony BLOCK_EXPLOSION 3", "damage tony ENTITY_EXPLOSION 2", "damage tony FALL 4");
		assertEquals(16, tony.getHealth());
		assertEquals(12, tony.getFoodLevel());
	}

	@Test
	public void theFoodFloorsStopEachPowerAndTheDrainStopsAtZero() {
		suitUp();
		// Each power is tried with food equal to its cost (2, 4, then 1). None may fire or spend
		// food.
		console.run("set tony food 2", "click tony left", "set tony sneaking true", "set tony food 4",
				"click tony left", "set tony sneaking false", "set tony food 1", "click tony right", "tick");
		assertFalse(printed().contains("explosion"));
		assertEquals(1, tony.getFoodLevel());
		// At food 5 the explosion hurts (20 - 3 = 17) and food stays 5.
		console.run("set tony food 5", "damage tony BLOCK_EXPLOSION 3");
		assertEquals(17, tony.getHealth());
		assertEquals(5, tony.getFoodLevel());
		// A fall of 10 at food 8 drains food to 0, not to -2.
		console.run("set tony food 8", "damage tony FALL 10");
		assertEquals(0, tony.getFoodLevel());
	}
}
