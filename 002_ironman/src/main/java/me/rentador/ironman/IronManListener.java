/*
 * Turns a skull helmet and three leather armour pieces into an Iron Man suit, run entirely from
 * Bukkit events, with the player's food level serving as the suit's energy. Move events hand out
 * and strip the armour while a player stands on a registered stand block. Move events also switch
 * flight and a sidebar of suit readings on or off, depending on whether every worn piece carries
 * the marker lore. Interact events spend energy on explosions and tracked arrows, and the hit
 * event detonates those arrows. Damage events trade energy for immunity to explosions. The static
 * maps hold the shared state: placed stands, players partway through the costume cycle, live
 * missiles, and flight state for each player.
 */
package me.rentador.ironman;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

public class IronManListener implements Listener {

	/**
	 * Maps each arrow fired by Interact to its shooter. An entry is added per shot and removed in
	 * onProjectileHit, and membership in this map is what makes an arrow a missile rather than an
	 * ordinary shot.
	 */
	public static final HashMap<Arrow, Player> IronManMissle = new HashMap<Arrow, Player>();
	/**
	 * Holds the players whose flight FLY has switched on. The stored 1 is never read, only whether
	 * the key is present, so the grounding branches only revoke flight for players this class put
	 * in the air.
	 */
	private static final HashMap<Player, Integer> IronManFlying = new HashMap<Player, Integer>();
	/**
	 * Checked by the grounding branches in FLY. When a listed player is grounded, a fresh
	 * scoreboard team of all online players is built and then the entry is dropped.
	 */
	private static final HashMap<Player, Integer> stealthy = new HashMap<Player, Integer>();


	/**
	 * Runs on every move while a player with a skull helmet that has lore stands on a registered
	 * stand. It first strips the armour if the player is already in Costumed, then hands it out if
	 * the helmet carries the IronMan marker and the player is not in Costumed. Both halves
	 * schedule delayed tasks instead of editing the inventory at once, so each piece appears or
	 * vanishes after its own delay: boots after 5 ticks, leggings after 10, chestplate after 15.
	 */
	@EventHandler
	public void ChangeCostume(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		// The suit is keyed on the helmet.
		ItemStack helmet = player.getInventory().getHelmet();

		if (helmet != null) {
			// Any skull helmet with lore passes these gates. The exact IronMan marker is only
			// required by the handout branch further down, so the stripping branch also runs for
			// skulls with other lore.
			if (helmet.getType().equals(Material.SKULL_ITEM)) {
				if (helmet.getItemMeta().getLore() != null) {
					// This is a one-element list compared with List.equals, so the helmet lore
					// must be exactly this single line, with no extra lines, to match.
					List<String> Ironman = Arrays.asList("Hero Universe Plugin"
							+ "-IronMan");
					// Takes the block containing the player's location. The map lookup only hits
					// when that is the very block CostumePlace registered.
					Block block = player.getLocation().getBlock();
					if (Costume.containsKey(block)) {

						// Each qualifying move event adds one food point while the player stays on
						// the stand, so the stand also recharges suit energy.
						player.setFoodLevel(player.getFoodLevel() + 1);
						// Stripping branch, reached once a previous visit has finished the handout
						// and marked the player. Every move event that gets here schedules another
						// full set of removal tasks.
						if (Costumed.containsKey(player)) {

							// Delays are in server ticks, and the chestplate is taken last, at 15
							// ticks. The tasks are registered under whatever plugin the manager
							// returns for the name "Costume".
							Bukkit.getServer()
									.getScheduler()
									.scheduleSyncDelayedTask(
											Bukkit.getPluginManager().getPlugin(
													"Costume"),
											new Runnable() {
												public void run() {
													// The check runs when the task fires, not when it
													// was scheduled, so a piece the player took off or
													// swapped in the meantime is judged by what is worn
													// at that moment.
													ItemStack chest = player
															.getInventory()
															.getChestplate();
													if (chest != null) {
														if (chest
																.getType()
																.equals(Material.LEATHER_CHESTPLATE)) {
															if (chest
																	.getItemMeta()
																	.getLore() != null) {
																// Any leather chestplate with lore is removed, not
																// only the IronMan one. Setting the slot to null
																// empties it without dropping the item anywhere.
																player.getInventory()
																		.setChestplate(
																				null);
															}
														}
													}
												}
											}, 15L);
							// Leggings are stripped after 10 ticks, between the boots and the
							// chestplate.
							Bukkit.getServer()
									.getScheduler()
									.scheduleSyncDelayedTask(
											Bukkit.getPluginManager().getPlugin(
													"Costume"),
											new Runnable() {
												public void run() {
													ItemStack leggings = player
															.getInventory()
															.getLeggings();
													if (leggings != null) {
														if (leggings
																.getType()
																.equals(Material.LEATHER_LEGGINGS)) {
															if (leggings
																	.getItemMeta()
																	.getLore() != null) {
																player.getInventory()
																		.setLeggings(
																				null);
															}
														}
													}
												}
											}, 10L);
							// Boots go first, after 5 ticks, so the suit comes off from the feet
							// up.
							Bukkit.getServer()
									.getScheduler()
									.scheduleSyncDelayedTask(
											Bukkit.getPluginManager().getPlugin(
													"Costume"),
											new Runnable() {
												public void run() {
													ItemStack boots = player
															.getInventory()
															.getBoots();
													if (boots != null) {
														if (boots.getType()
																.equals(Material.LEATHER_BOOTS)) {
															if (boots
																	.getItemMeta()
																	.getLore() != null) {
																player.getInventory()
																		.setBoots(
																				null);
															}
														}
													}
												}
											}, 5L);
							// After 100 ticks the player leaves Costumed, and the next move on the
							// stand hands the suit out again. Until then the handout branch below
							// stays closed.
							Bukkit.getServer()
									.getScheduler()
									.scheduleSyncDelayedTask(
											Bukkit.getPluginManager().getPlugin(
													"Costume"),
											new Runnable() {
												public void run() {
													Costumed.remove(player);
												}
											}, 100L);
						}
						// IRONMAN SUIT
						if (helmet.getItemMeta().getLore().equals(Ironman)) {
							// Handout branch. It is skipped while the player is in Costumed, which
							// includes the same event that just scheduled the stripping tasks,
							// because the removal from Costumed is still 100 ticks away.
							if (!Costumed.containsKey(player)) {
							Bukkit.getServer()
									.getScheduler()
									.scheduleSyncDelayedTask(
											Bukkit.getPluginManager().getPlugin(
													"Costume"),
											new Runnable() {
												public void run() {
													ItemStack ChestPlate = player
															.getInventory()
															.getChestplate();
													// A piece is only created when its slot is empty, so
													// armour the player already wears is never
													// overwritten.
													if (ChestPlate == null) {
														ItemStack armor = new ItemStack(
																Material.LEATHER_CHESTPLATE,
																1);
														// The cast holds because a new leather armour stack
														// carries LeatherArmorMeta. The coloured meta must
														// be written back with setItemMeta before Setname
														// runs, or the colour would not be on the item
														// Setname receives.
														LeatherArmorMeta lam = (LeatherArmorMeta) armor
																.getItemMeta();
														lam.setColor(Color.RED);
														armor.setItemMeta(lam);
														// The last argument to Setname is the same marker
														// text that FLY, Interact and Invicible compare each
														// piece's lore against.
														armor = Main.Setname(
																armor,
																ChatColor.RED
																		+ "I"
																		+ ChatColor.GOLD
																		+ "r"
																		+ ChatColor.RED
																		+ "o"
																		+ ChatColor.GOLD
																		+ "n"
																		+ ChatColor.RED
																		+ "M"
																		+ ChatColor.GOLD
																		+ "a"
																		+ ChatColor.RED
																		+ "n Armour",
																"Hero Universe Plugin"
																		+ "-IronMan");
														player.getInventory()
																.setChestplate(
																		armor);
													}
												}
											}, 15L);
							Bukkit.getServer()
									.getScheduler()
									.scheduleSyncDelayedTask(
											Bukkit.getPluginManager().getPlugin(
													"Costume"),
											new Runnable() {
												public void run() {
													ItemStack Leggings = player
															.getInventory()
															.getLeggings();
													if (Leggings == null) {
														ItemStack armor = new ItemStack(
																Material.LEATHER_LEGGINGS,
																1);
														LeatherArmorMeta lam = (LeatherArmorMeta) armor
																.getItemMeta();
														// The leggings are coloured RGB 255, 215, 0, a gold
														// tone against the red chestplate and boots.
														lam.setColor(Color.fromRGB(255,215,0));
														armor.setItemMeta(lam);
														armor = Main.Setname(
																armor,
																ChatColor.RED
																		+ "I"
																		+ ChatColor.GOLD
																		+ "r"
																		+ ChatColor.RED
																		+ "o"
																		+ ChatColor.GOLD
																		+ "n"
																		+ ChatColor.RED
																		+ "M"
																		+ ChatColor.GOLD
																		+ "a"
																		+ ChatColor.RED
																		+ "n Armour",
																"Hero Universe Plugin"
																		+ "-IronMan");
														player.getInventory()
																.setLeggings(
																		armor);
													}
												}
											}, 10L);
							Bukkit.getServer()
									.getScheduler()
									.scheduleSyncDelayedTask(
											Bukkit.getPluginManager().getPlugin(
													"Costume"),
											new Runnable() {
												public void run() {
													ItemStack Boots = player
															.getInventory()
															.getBoots();
													// Boots are checked and filled at 5 ticks, the
													// earliest of the three, mirroring the stripping
													// order.
													if (Boots == null) {
														ItemStack armor = new ItemStack(
																Material.LEATHER_BOOTS,
																1);
														LeatherArmorMeta lam = (LeatherArmorMeta) armor
																.getItemMeta();
														lam.setColor(Color.RED);
														armor.setItemMeta(lam);
														armor = Main.Setname(
																armor,
																ChatColor.RED
																		+ "I"
																		+ ChatColor.GOLD
																		+ "r"
																		+ ChatColor.RED
																		+ "o"
																		+ ChatColor.GOLD
																		+ "n"
																		+ ChatColor.RED
																		+ "M"
																		+ ChatColor.GOLD
																		+ "a"
																		+ ChatColor.RED
																		+ "n Armour",
																"Hero Universe Plugin"
																		+ "-IronMan");
														player.getInventory()
																.setBoots(
																		armor);
													}
												}
											}, 5L);

							// Marking the player only after 100 ticks means move events inside
							// that window still pass the Costumed check and schedule more handout
							// tasks; those tasks do nothing for slots that are already filled.
							// Once the player is marked, the next move on the stand takes the
							// stripping branch.
							Bukkit.getServer()
									.getScheduler()
									.scheduleSyncDelayedTask(
											Bukkit.getPluginManager().getPlugin(
													"Costume"),
											new Runnable() {
												public void run() {
													Costumed.put(player, "IronMan");
												}
											}, 100L);}
						}

					}
				}
			}
		}
	}
	/**
	 * Decides on every move event whether the player flies as the suit. All four worn pieces must
	 * carry the marker lore, the player must not be in still water, and food must be above 0. If
	 * everything holds, it grants flight and redraws the sidebar. Each failed check lands in its
	 * own else branch, and every one of those resets fly speed and, for non-creative players in
	 * IronManFlying, takes flight away.
	 */
	@EventHandler
	public void FLY(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		ItemStack armor = player.getInventory().getHelmet();
		boolean notInWater = true;
		// Only the STATIONARY_WATER material counts as water here, so flowing water does not
		// ground the suit.
		if (player.getLocation().getBlock().getType()
				.equals(Material.STATIONARY_WATER))
			notInWater = false;

		if (notInWater) {
			if (armor != null) {
				if (armor.getType().equals(Material.SKULL_ITEM)) {
					if (armor.getItemMeta().getLore() != null) {
						List<String> lorea = Arrays.asList("Hero Universe Plugin"
								+ "-IronMan");
						if (armor.getItemMeta().getLore().equals(lorea)) {
							// Food level is the suit's energy: at 0 the suit stops flying, for
							// example after blasts from Interact have drained it.
							if (player.getFoodLevel() > 0) {
								// The armor variable is reused for each piece in turn. Chestplate,
								// leggings and boots are matched by lore alone, not by material.
								armor = player.getInventory().getChestplate();
								if (armor != null) {
									if (armor.getItemMeta().getLore() != null) {
										lorea = Arrays.asList("Hero Universe Plugin"
												+ "-IronMan");
										if (armor.getItemMeta().getLore()
												.equals(lorea)) {
											armor = player.getInventory()
													.getLeggings();
											if (armor != null) {
												if (armor.getItemMeta()
														.getLore() != null) {
													lorea = Arrays.asList("Hero Universe Plugin"
															+ "-IronMan");
													if (armor
															.getItemMeta()
															.getLore()
															.equals(lorea)) {
														armor = player
																.getInventory()
																.getBoots();
														if (armor != null) {
															if (armor
																	.getItemMeta()
																	.getLore() != null) {
																lorea = Arrays.asList("Hero Universe Plugin"
																		+ "-IronMan");
																if (armor
																		.getItemMeta()
																		.getLore()
																		.equals(lorea)) {
																	// Only the first qualifying event adds the entry.
																	// Later events leave it in place, and the grounding
																	// branches rely on it being there.
																	if (!IronManFlying
																			.containsKey(player)) {
																		IronManFlying
																				.put(player,
																						1);
																	}
																	// getNearbyEntities takes the half-sizes of a box,
																	// so this counts every entity within 20 blocks on
																	// each axis. That includes dropped items and other
																	// players, not only mobs.
																	List<Entity> enemies = player
																			.getNearbyEntities(
																					20,
																					20,
																					20);
																	int enemieslength = enemies
																			.size();
																	ScoreboardManager manager = Bukkit
																			.getScoreboardManager();
																	// A brand-new scoreboard is built on every
																	// qualifying move event and replaces the player's
																	// board, so the readings stay current but any other
																	// board assigned to this player is replaced while
																	// flying.
																	Scoreboard board = manager
																			.getNewScoreboard();
																	Objective objective = board
																			.registerNewObjective(
																					"test",
																					"dummy");
																	objective.setDisplaySlot(DisplaySlot.SIDEBAR);

																	board.resetScores(Bukkit
																			.getOfflinePlayer(ChatColor.DARK_PURPLE
																					+ "CloseMobs:"));
																	// Each score is keyed by an offline-player entry
																	// whose name is a coloured label, and the sidebar
																	// shows each label next to its number.
																	Score score = objective
																			.getScore(Bukkit
																					.getOfflinePlayer(ChatColor.DARK_PURPLE
																							+ "CloseMobs:"));
																	score.setScore(enemieslength);
																	objective
																			.setDisplayName("Suit Info");
																	board.resetScores(Bukkit
																			.getOfflinePlayer(ChatColor.BLUE
																					+ "Energy:"));
																	score = objective
																			.getScore(Bukkit
																					.getOfflinePlayer(ChatColor.BLUE
																							+ "Energy:"));
																	score.setScore(player
																			.getFoodLevel());
																	board.resetScores(Bukkit
																			.getOfflinePlayer(ChatColor.DARK_GREEN
																					+ "Health:"));
																	score = objective
																			.getScore(Bukkit
																					.getOfflinePlayer(ChatColor.DARK_GREEN
																							+ "Health:"));
																	score.setScore(player
																			.getHealth());
																	board.resetScores(Bukkit
																			.getOfflinePlayer(ChatColor.RED
																					+ "Fire(s):"));
																	score = objective
																			.getScore(Bukkit
																					.getOfflinePlayer(ChatColor.RED
																							+ "Fire(s):"));
																	// Integer division runs before Math.round, so the
																	// value is whole seconds plus one. For example, 45
																	// fire ticks give 45/20 = 2 and then 3, and 0 ticks
																	// give 1.
																	score.setScore(Math.round(player
																			.getFireTicks() / 20) + 1);
																	player.setScoreboard(board);
																	// allowFlight is switched on before setFlying,
																	// because the player is only allowed to fly once
																	// flight is permitted.
																	player.setAllowFlight(true);
																	player.setFlying(true);

																	// Sneaking while suited sets velocity along the look
																	// direction at 1.5 times the unit vector on every
																	// move event, so holding sneak keeps boosting.
																	if (player
																			.isSneaking())
																		player.setVelocity(player
																				.getLocation()
																				.getDirection()
																				.multiply(1.5));
																	// 0.2 is double the 0.1 restored by every grounding
																	// branch below.
																	player.setFlySpeed(0.2F);
																} else {
																	// Reached when the boots' lore differs from the
																	// marker. The same grounding body is repeated in
																	// every else branch that follows, so any change to
																	// grounding must be made in each copy.
																	player.setFlySpeed(0.1F);
																	// Creative players keep their flight and their
																	// IronManFlying entry, since creative mode grants
																	// flight on its own.
																	if (!player
																			.getGameMode()
																			.equals(GameMode.CREATIVE)) {
																		if (IronManFlying
																				.containsKey(player)) {
																			player.setFlying(false);
																			player.setAllowFlight(false);
																			IronManFlying
																					.remove(player);
																			// Clears the sidebar slot on whatever board the
																			// player currently has.
																			player.getScoreboard()
																					.clearSlot(
																							DisplaySlot.SIDEBAR);
																			// When stealthy holds the player, a new board is
																			// made with a team of every online player that
																			// cannot see friendly invisibles, and the entry is
																			// then removed.
																			if (stealthy
																					.containsKey(player)) {
																				ScoreboardManager manager = Bukkit
																						.getScoreboardManager();
																				Scoreboard board = manager
																						.getNewScoreboard();
																				Team team = board
																						.registerNewTeam("teamname");

																				Player[] Oplayer = Bukkit
																						.getOnlinePlayers();
																				for (int i = 0; i < Oplayer.length; i++) {
																					team.addPlayer(Oplayer[i]);
																				}

																				team.setCanSeeFriendlyInvisibles(false);

																				stealthy.remove(player);
																			}
																			return;
																		}
																	}
																}
															} else {
																// Boots are worn but carry no lore at all.
																player.setFlySpeed(0.1F);
																if (!player
																		.getGameMode()
																		.equals(GameMode.CREATIVE)) {
																	if (IronManFlying
																			.containsKey(player)) {
																		player.setFlying(false);
																		player.setAllowFlight(false);
																		IronManFlying
																				.remove(player);
																		player.getScoreboard()
																				.clearSlot(
																						DisplaySlot.SIDEBAR);
																		if (stealthy
																				.containsKey(player)) {
																			ScoreboardManager manager = Bukkit
																					.getScoreboardManager();
																			Scoreboard board = manager
																					.getNewScoreboard();
																			Team team = board
																					.registerNewTeam("teamname");

																			Player[] Oplayer = Bukkit
																					.getOnlinePlayers();
																			for (int i = 0; i < Oplayer.length; i++) {
																				team.addPlayer(Oplayer[i]);
																			}

																			team.setCanSeeFriendlyInvisibles(false);

																			stealthy.remove(player);
																		}
																		return;
																	}
																}
															}
														} else {
															// No boots are worn.
															player.setFlySpeed(0.1F);
															if (!player
																	.getGameMode()
																	.equals(GameMode.CREATIVE)) {
																if (IronManFlying
																		.containsKey(player)) {
																	player.setFlying(false);
																	player.setAllowFlight(false);
																	IronManFlying
																			.remove(player);
																	player.getScoreboard()
																			.clearSlot(
																					DisplaySlot.SIDEBAR);
																	if (stealthy
																			.containsKey(player)) {
																		ScoreboardManager manager = Bukkit
																				.getScoreboardManager();
																		Scoreboard board = manager
																				.getNewScoreboard();
																		Team team = board
																				.registerNewTeam("teamname");

																		Player[] Oplayer = Bukkit
																				.getOnlinePlayers();
																		for (int i = 0; i < Oplayer.length; i++) {
																			team.addPlayer(Oplayer[i]);
																		}

																		team.setCanSeeFriendlyInvisibles(false);

																		stealthy.remove(player);
																	}
																	return;
																}
															}
														}
													} else {
														// The leggings' lore differs from the marker.
														player.setFlySpeed(0.1F);
														if (!player.getGameMode()
																.equals(GameMode.CREATIVE)) {
															if (IronManFlying
																	.containsKey(player)) {
																player.setFlying(false);
																player.setAllowFlight(false);
																IronManFlying
																		.remove(player);
																player.getScoreboard()
																		.clearSlot(
																				DisplaySlot.SIDEBAR);
																if (stealthy
																		.containsKey(player)) {
																	ScoreboardManager manager = Bukkit
																			.getScoreboardManager();
																	Scoreboard board = manager
																			.getNewScoreboard();
																	Team team = board
																			.registerNewTeam("teamname");

																	Player[] Oplayer = Bukkit
																			.getOnlinePlayers();
																	for (int i = 0; i < Oplayer.length; i++) {
																		team.addPlayer(Oplayer[i]);
																	}

																	team.setCanSeeFriendlyInvisibles(false);

																	stealthy.remove(player);
																}
																return;
															}
														}
													}
												} else {
													// The leggings carry no lore.
													player.setFlySpeed(0.1F);
													if (!player.getGameMode()
															.equals(GameMode.CREATIVE)) {
														if (IronManFlying
																.containsKey(player)) {
															player.setFlying(false);
															player.setAllowFlight(false);
															IronManFlying
																	.remove(player);
															player.getScoreboard()
																	.clearSlot(
																			DisplaySlot.SIDEBAR);
															if (stealthy
																	.containsKey(player)) {
																ScoreboardManager manager = Bukkit
																		.getScoreboardManager();
																Scoreboard board = manager
																		.getNewScoreboard();
																Team team = board
																		.registerNewTeam("teamname");

																Player[] Oplayer = Bukkit
																		.getOnlinePlayers();
																for (int i = 0; i < Oplayer.length; i++) {
																	team.addPlayer(Oplayer[i]);
																}

																team.setCanSeeFriendlyInvisibles(false);
																stealthy.remove(player);
															}
															return;
														}
													}
												}
											} else {
												// No leggings are worn. From here outward, the
												// creative and IronManFlying tests are joined into
												// one condition, which has the same effect as the
												// nested form above.
												player.setFlySpeed(0.1F);
												if (!player.getGameMode().equals(
														GameMode.CREATIVE)
														&& IronManFlying
																.containsKey(player)) {
													player.setFlying(false);
													player.setAllowFlight(false);

													IronManFlying
															.remove(player);
													player.getScoreboard()
															.clearSlot(
																	DisplaySlot.SIDEBAR);
													if (stealthy
															.containsKey(player)) {
														ScoreboardManager manager = Bukkit
																.getScoreboardManager();
														Scoreboard board = manager
																.getNewScoreboard();
														Team team = board
																.registerNewTeam("teamname");

														Player[] Oplayer = Bukkit
																.getOnlinePlayers();
														for (int i = 0; i < Oplayer.length; i++) {
															team.addPlayer(Oplayer[i]);
														}

														team.setCanSeeFriendlyInvisibles(false);

														stealthy.remove(player);
													}
													return;
												}
											}
										} else {
											// The chestplate's lore differs from the marker.
											player.setFlySpeed(0.1F);
											if (!player.getGameMode().equals(
													GameMode.CREATIVE)
													&& IronManFlying
															.containsKey(player)) {
												player.setFlying(false);
												player.setAllowFlight(false);

												IronManFlying.remove(player);
												player.getScoreboard()
														.clearSlot(
																DisplaySlot.SIDEBAR);
												if (stealthy
														.containsKey(player)) {
													ScoreboardManager manager = Bukkit
															.getScoreboardManager();
													Scoreboard board = manager
															.getNewScoreboard();
													Team team = board
															.registerNewTeam("teamname");

													Player[] Oplayer = Bukkit
															.getOnlinePlayers();
													for (int i = 0; i < Oplayer.length; i++) {
														team.addPlayer(Oplayer[i]);
													}

													team.setCanSeeFriendlyInvisibles(false);

													stealthy.remove(player);
												}
												return;
											}
										}
									} else {
										// The chestplate carries no lore.
										player.setFlySpeed(0.1F);
										if (!player.getGameMode().equals(
												GameMode.CREATIVE)
												&& IronManFlying
														.containsKey(player)) {
											player.setFlying(false);
											player.setAllowFlight(false);

											IronManFlying.remove(player);

											player.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
											if (stealthy.containsKey(player)) {
												ScoreboardManager manager = Bukkit
														.getScoreboardManager();
												Scoreboard board = manager
														.getNewScoreboard();
												Team team = board
														.registerNewTeam("teamname");

												Player[] Oplayer = Bukkit
														.getOnlinePlayers();
												for (int i = 0; i < Oplayer.length; i++) {
													team.addPlayer(Oplayer[i]);
												}

												team.setCanSeeFriendlyInvisibles(false);

												stealthy.remove(player);
											}
											return;
										}
									}
								} else {
									// No chestplate is worn.
									player.setFlySpeed(0.1F);
									if (!player.getGameMode().equals(
											GameMode.CREATIVE)
											&& IronManFlying
													.containsKey(player)) {
										player.setFlying(false);
										player.setAllowFlight(false);

										IronManFlying.remove(player);
										player.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
										if (stealthy.containsKey(player)) {
											ScoreboardManager manager = Bukkit
													.getScoreboardManager();
											Scoreboard board = manager
													.getNewScoreboard();
											Team team = board
													.registerNewTeam("teamname");

											Player[] Oplayer = Bukkit
													.getOnlinePlayers();
											for (int i = 0; i < Oplayer.length; i++) {
												team.addPlayer(Oplayer[i]);
											}

											team.setCanSeeFriendlyInvisibles(false);

											stealthy.remove(player);
										}
										return;
									}
								}
							} else {
								// A full suit with food at 0: the player drops out of the air
								// until food rises again, for example by standing on a stand.
								player.setFlySpeed(0.1F);
								if (!player.getGameMode().equals(
										GameMode.CREATIVE)
										&& IronManFlying.containsKey(player)) {
									player.setFlying(false);
									player.setAllowFlight(false);

									IronManFlying.remove(player);
									player.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
									if (stealthy.containsKey(player)) {
										ScoreboardManager manager = Bukkit
												.getScoreboardManager();
										Scoreboard board = manager
												.getNewScoreboard();
										Team team = board
												.registerNewTeam("teamname");

										Player[] Oplayer = Bukkit
												.getOnlinePlayers();
										for (int i = 0; i < Oplayer.length; i++) {
											team.addPlayer(Oplayer[i]);
										}

										team.setCanSeeFriendlyInvisibles(false);
										stealthy.remove(player);
									}
									return;
								}
							}
						} else {
							// The helmet's lore is not exactly the one-line marker list.
							player.setFlySpeed(0.1F);
							if (!player.getGameMode().equals(GameMode.CREATIVE)
									&& IronManFlying.containsKey(player)) {
								player.setFlying(false);
								player.setAllowFlight(false);

								IronManFlying.remove(player);
								player.getScoreboard().clearSlot(
										DisplaySlot.SIDEBAR);
								if (stealthy.containsKey(player)) {
									ScoreboardManager manager = Bukkit
											.getScoreboardManager();
									Scoreboard board = manager
											.getNewScoreboard();
									Team team = board.registerNewTeam("teamname");

									Player[] Oplayer = Bukkit
											.getOnlinePlayers();
									for (int i = 0; i < Oplayer.length; i++) {
										team.addPlayer(Oplayer[i]);
									}

									team.setCanSeeFriendlyInvisibles(false);
									stealthy.remove(player);
								}
								return;
							}
						}
					} else {
						// The skull helmet has no lore.
						player.setFlySpeed(0.1F);
						if (!player.getGameMode().equals(GameMode.CREATIVE)
								&& IronManFlying.containsKey(player)) {
							player.setFlying(false);
							player.setAllowFlight(false);
							IronManFlying.remove(player);
							player.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
							if (stealthy.containsKey(player)) {
								ScoreboardManager manager = Bukkit
										.getScoreboardManager();
								Scoreboard board = manager.getNewScoreboard();
								Team team = board.registerNewTeam("teamname");

								Player[] Oplayer = Bukkit.getOnlinePlayers();
								for (int i = 0; i < Oplayer.length; i++) {
									team.addPlayer(Oplayer[i]);
								}

								team.setCanSeeFriendlyInvisibles(false);
								stealthy.remove(player);
							}
							return;
						}
					}
				} else {
					// The helmet is not a skull.
					player.setFlySpeed(0.1F);
					if (!player.getGameMode().equals(GameMode.CREATIVE)
							&& IronManFlying.containsKey(player)) {
						player.setFlying(false);
						player.setAllowFlight(false);
						IronManFlying.remove(player);
						player.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
						if (stealthy.containsKey(player)) {
							ScoreboardManager manager = Bukkit
									.getScoreboardManager();
							Scoreboard board = manager.getNewScoreboard();
							Team team = board.registerNewTeam("teamname");

							Player[] Oplayer = Bukkit.getOnlinePlayers();
							for (int i = 0; i < Oplayer.length; i++) {
								team.addPlayer(Oplayer[i]);
							}

							team.setCanSeeFriendlyInvisibles(false);
							stealthy.remove(player);
						}
						return;
					}
				}
			} else {
				// No helmet is worn.
				player.setFlySpeed(0.1F);
				if (!player.getGameMode().equals(GameMode.CREATIVE)
						&& IronManFlying.containsKey(player)) {
					player.setFlying(false);
					player.setAllowFlight(false);
					IronManFlying.remove(player);
					player.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
					if (stealthy.containsKey(player)) {
						ScoreboardManager manager = Bukkit
								.getScoreboardManager();
						Scoreboard board = manager.getNewScoreboard();
						Team team = board.registerNewTeam("teamname");

						Player[] Oplayer = Bukkit.getOnlinePlayers();
						for (int i = 0; i < Oplayer.length; i++) {
							team.addPlayer(Oplayer[i]);
						}

						team.setCanSeeFriendlyInvisibles(false);
						stealthy.remove(player);
					}
					return;
				}
			}
		} else {
			// Standing in still water grounds the suit regardless of what is worn.
			player.setFlySpeed(0.1F);
			if (!player.getGameMode().equals(GameMode.CREATIVE)
					&& IronManFlying.containsKey(player)) {
				player.setFlying(false);
				player.setAllowFlight(false);
				IronManFlying.remove(player);
				player.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
				if (stealthy.containsKey(player)) {
					ScoreboardManager manager = Bukkit.getScoreboardManager();
					Scoreboard board = manager.getNewScoreboard();
					Team team = board.registerNewTeam("teamname");

					Player[] Oplayer = Bukkit.getOnlinePlayers();
					for (int i = 0; i < Oplayer.length; i++) {
						team.addPlayer(Oplayer[i]);
					}

					team.setCanSeeFriendlyInvisibles(false);
					stealthy.remove(player);
				}
				return;
			}
		}
	}
	/**
	 * Turns clicks by a fully suited player outside still water into attacks paid for in food
	 * level. A left click blasts the targeted block, and a non-sneaking right click fires a
	 * tracked arrow. The same suit check chain as FLY guards both, but there is no general energy
	 * floor; each action checks its own cost.
	 */
	@EventHandler
	public void Interact(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		Block block;

		ItemStack armor = player.getInventory().getChestplate();
		boolean notInWater = true;
		if (player.getLocation().getBlock().getType()
				.equals(Material.STATIONARY_WATER))
			notInWater = false;

		if (notInWater) {
			// The helmet is the first piece checked, in the same order as FLY and Invicible.
			armor = player.getInventory().getHelmet();
			if (armor != null) {
				if (armor.getType().equals(Material.SKULL_ITEM)) {
					if (armor.getItemMeta().getLore() != null) {
						List<String> lorea = Arrays.asList("Hero Universe Plugin"
								+ "-IronMan");
						if (armor.getItemMeta().getLore().equals(lorea)) {
							armor = player.getInventory().getChestplate();
							if (armor != null) {
								if (armor.getItemMeta().getLore() != null) {
									lorea = Arrays.asList("Hero Universe Plugin"
											+ "-IronMan");
									if (armor.getItemMeta().getLore()
											.equals(lorea)) {
										armor = player.getInventory()
												.getLeggings();
										if (armor != null) {
											if (armor.getItemMeta()
													.getLore() != null) {
												lorea = Arrays.asList("Hero Universe Plugin"
														+ "-IronMan");
												if (armor
														.getItemMeta()
														.getLore()
														.equals(lorea)) {
													armor = player
															.getInventory()
															.getBoots();
													if (armor != null) {
														if (armor
																.getItemMeta()
																.getLore() != null) {
															lorea = Arrays.asList("Hero Universe Plugin"
																	+ "-IronMan");
															if (armor
																	.getItemMeta()
																	.getLore()
																	.equals(lorea)) {
																Action action = event
																		.getAction();

																// explosion at the targeted block
																if (action
																		.equals(Action.LEFT_CLICK_AIR)
																		|| (action
																				.equals(Action.LEFT_CLICK_BLOCK))) {

																	// The normal blast targets the block in line of
																	// sight up to 10 blocks away; the sneaking blast
																	// looks again, up to 20 blocks.
																	block = player
																			.getTargetBlock(
																					null,
																					10);

																	if (player
																			.isSneaking()) {

																		// Food must be strictly above the cost: at 5 food a
																		// heavy blast leaves 1, and at exactly 4 nothing
																		// happens.
																		if (player
																				.getFoodLevel() > 4) {
																			block = player
																					.getTargetBlock(
																							null,
																							20);
																			// A power 5 explosion at up to 20 blocks, costing 4
																			// food.
																			block.getWorld()
																					.createExplosion(
																							block.getLocation(),
																							5);
																			player.setFoodLevel(player.getFoodLevel() - 4);
																		}

																	} else {
																		// A light blast of power 2 costs 2 food and needs
																		// more than 2, so 3 food leaves 1.
																		if (player
																				.getFoodLevel() > 2) {
																			block.getWorld()
																					.createExplosion(
																							block.getLocation(),
																							2);
																			player.setFoodLevel(player.getFoodLevel() - 2);
																		}
																	}
																}

																// missle

																if (action
																		.equals(Action.RIGHT_CLICK_AIR)
																		|| (action
																				.equals(Action.RIGHT_CLICK_BLOCK))) {
																	// A sneaking right click spends nothing and fires
																	// nothing.
																	if (player
																			.isSneaking()) {
																		player.getFoodLevel();
																	}

																	else {
																		if (player
																				.getFoodLevel() > 1) {
																			// shootArrow launches an ordinary arrow from the
																			// player. It only counts as a missile because it is
																			// recorded in IronManMissle here, before it can
																			// land.
																			Arrow arrow = player
																					.shootArrow();
																			IronManMissle
																					.put(arrow,
																							player);
																			// One food per missile, so a player at 2 food can
																			// fire once and ends at 1.
																			player.setFoodLevel(player.getFoodLevel() - 1);
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Detonates recorded missiles where they land. The entry is removed before the explosion so
	 * each arrow is handled once, and the arrow entity is then deleted so nothing is left stuck in
	 * the ground.
	 */
	@EventHandler
	public void onProjectileHit(ProjectileHitEvent event) {
		Projectile entity = event.getEntity();
		if (entity instanceof Arrow) {
			Arrow arrow = (Arrow) entity;
			LivingEntity shooter = arrow.getShooter();
			if (shooter instanceof Player) {
				Player player = (Player) shooter;
				// Arrows that were not recorded, including ordinary shots by the same player, pass
				// through untouched.
				if (IronManMissle.containsKey(arrow)) {
					IronManMissle.remove(arrow);
					// Power 0.5 is far weaker than either click blast, so a missile is only a
					// light hit.
					player.getWorld().createExplosion(arrow.getLocation(), 0.5F);
					arrow.remove();
				}
			}
		}
	}
	/**
	 * Stand blocks registered by CostumePlace. Only whether a key is present matters:
	 * ChangeCostume looks up the block under a moving player and CostumeRemove looks up broken
	 * blocks. Entries live only in this in-memory map.
	 */
	public static final HashMap<Block, String> Costume = new HashMap<Block, String>();
	/**
	 * Places a stand from a chest item whose lore is exactly one line, the same text CostumeRemove
	 * passes when it rebuilds the item. The normal interaction is cancelled so no real chest is
	 * placed. Instead the block next to the clicked face becomes a wooden slab, is registered in
	 * Costume, and one item is taken from the stack in hand.
	 */
	@EventHandler
	public void CostumePlace(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		// This holds whatever item is in hand; its material is checked against CHEST on the next
		// lines.
		ItemStack chest = player.getItemInHand();
		if (chest != null) {
			if (chest.getType().equals(Material.CHEST)) {
				if (chest.getItemMeta().getLore() != null) {
					List<String> lorea = Arrays.asList("Place and Stand to use");
					if (chest.getItemMeta().getLore().equals(lorea)) {
						Action action = event.getAction();
						// Only right clicks on a block place a stand, because the clicked block
						// and face are needed to find the target position.
						if (action.equals(Action.RIGHT_CLICK_BLOCK)) {
							event.setCancelled(true);

							// Sets the neighbour on the clicked face to a slab, whatever that
							// block held before.
							event.getClickedBlock().getRelative(event.getBlockFace())
									.setType(Material.WOOD_STEP);
							// The same relative block is looked up again, so the key is the slab's
							// own position, which is what ChangeCostume and CostumeRemove later
							// look up.
							Costume.put(event.getClickedBlock().getRelative(event.getBlockFace()), "yep... nothing to do here");
							ItemStack item = chest;
							// A stack of one empties the hand. Larger stacks are decremented in
							// place, so 3 becomes 2, and the same object is set back.
							if(chest.getAmount()==1) {
								item= null;
							}else {
							item.setAmount(chest.getAmount() - 1);
							}
							player.setItemInHand(item);
						}
					}
				}
			}
		}
	}
	/**
	 * Intercepts the breaking of a registered stand: the normal break is cancelled, a new chest
	 * item is dropped instead, and the block is unregistered and cleared by hand. Blocks that are
	 * not in Costume break normally.
	 */
	@EventHandler
	public void CostumeRemove(BlockBreakEvent event) {
		Player player = event.getPlayer();
		if (Costume.containsKey(event.getBlock())) {
			event.setCancelled(true);
			ItemStack stand = new ItemStack(Material.CHEST, 1);
			// Passes the exact lore text that CostumePlace compares against, along with the
			// display name.
			stand = Main.Setname(stand, "IronMan Suit", "Place and Stand to use");
			player.getWorld().dropItemNaturally(event.getBlock().getLocation(), stand);
			Costume.remove(event.getBlock());
			// Setting the block to air after the cancelled break removes the slab. The cancel is
			// what stops it dropping as an ordinary slab.
			event.getBlock().setType(Material.AIR);
		}
	}
	/**
	 * Players who have been handed the suit. An entry is added 100 ticks after the handout tasks
	 * and removed 100 ticks after the stripping tasks, and NODUPE reads it. The stored name is
	 * never read in this class.
	 */
	public static final HashMap<Player,String> Costumed = new HashMap<Player,String>();
	/**
	 * While a player wearing a skull helmet with lore is in Costumed, clicks on slot indices 36,
	 * 37 and 38 are cancelled, and every other slot behaves as usual.
	 */
	@EventHandler
	public void NODUPE(InventoryClickEvent event) {
		Player player = (Player) event.getWhoClicked();
		ItemStack helmet = player.getInventory().getHelmet();
		if (helmet != null) {
			if (helmet.getType().equals(Material.SKULL_ITEM)) {
				if (helmet.getItemMeta().getLore() != null) {
					if(Costumed.containsKey(player)){
						// Each of the three slot numbers is tested separately, and any one match
						// cancels the click.
						if (event.getSlot() == 36)
							event.setCancelled(true);
						if (event.getSlot() == 37)
							event.setCancelled(true);
						if (event.getSlot() == 38)
							event.setCancelled(true);

					}
				}
			}
		}
	}

	/**
	 * For a player in the full suit, outside still water and with more than 5 food, block and
	 * entity explosion damage is cancelled. Damage from any cause, cancelled or not, is also taken
	 * off the food level. Damage from other causes still hurts, and at 5 food or less this handler
	 * changes nothing.
	 */
	@EventHandler
	public void Invicible(EntityDamageEvent event) {
		if (event.getEntityType().equals(EntityType.PLAYER)) {
			// The PLAYER entity-type check above guarantees this cast succeeds.
			Player player = (Player) event.getEntity();
			boolean notInWater = true;
			if (player.getLocation().getBlock().getType()
					.equals(Material.STATIONARY_WATER))
				notInWater = false;

			if (notInWater) {

				ItemStack armor = player.getInventory().getHelmet();
				if (armor != null) {
					if (armor.getType().equals(Material.SKULL_ITEM)) {
						if (armor.getItemMeta().getLore() != null) {
							List<String> lorea = Arrays.asList("Hero Universe Plugin"
									+ "-IronMan");
							if (armor.getItemMeta().getLore().equals(lorea)) {
								armor = player.getInventory().getChestplate();
								if (armor != null) {
									if (armor.getItemMeta().getLore() != null) {
										lorea = Arrays.asList("Hero Universe Plugin"
												+ "-IronMan");
										if (armor.getItemMeta().getLore()
												.equals(lorea)) {
											armor = player.getInventory()
													.getLeggings();
											if (armor != null) {
												if (armor.getItemMeta()
														.getLore() != null) {
													lorea = Arrays.asList("Hero Universe Plugin"
															+ "-IronMan");
													if (armor
															.getItemMeta()
															.getLore()
															.equals(lorea)) {
														armor = player
																.getInventory()
																.getBoots();
														if (armor != null) {
															if (armor
																	.getItemMeta()
																	.getLore() != null) {
																lorea = Arrays.asList("Hero Universe Plugin"
																		+ "-IronMan");
																if (armor
																		.getItemMeta()
																		.getLore()
																		.equals(lorea)) {
																	// The threshold is strictly above 5, so protection
																	// switches off once energy falls to 5.
																	if (player.getFoodLevel() > 5) {

																		// Both explosion causes are cancelled, so explosions
																		// from blocks or from entities deal no damage to the
																		// suited player.
																		if (event.getCause()
																				.equals(EntityDamageEvent.DamageCause.BLOCK_EXPLOSION))
																			event.setCancelled(true);

																		if (event.getCause()
																				.equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION))
																			event.setCancelled(true);

																		// Energy drops by the damage amount and is floored
																		// at 0: 8 food and 4 damage leave 4, while 6 food
																		// and 10 damage give 0. Because this runs after the
																		// cancel, blocked explosions still cost energy.
																		if ((player.getFoodLevel() - event.getDamage()) < 0) {
																			player.setFoodLevel(0);
																		} else
																			player.setFoodLevel(player.getFoodLevel() - event.getDamage());

																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
