// Stand-in for the Bukkit API: a player, who starts in survival on the server's main scoreboard.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends LivingEntity implements OfflinePlayer {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private ItemStack itemInHand;
	private GameMode gameMode = GameMode.SURVIVAL;
	private int foodLevel = 20;
	private boolean sneaking, flying, allowFlight;
	private float flySpeed = 0.1F;
	private Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();

	public Player(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().out.println("to " + name + ": " + message);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int value) {
		foodLevel = value;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneak) {
		sneaking = sneak;
	}

	public boolean isFlying() {
		return flying;
	}

	/**
	 * Sets flying even when flight is not allowed, unlike Bukkit, which throws in that case.
	 */
	public void setFlying(boolean value) {
		flying = value;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	/**
	 * Leaves flying as it is, unlike Bukkit, which also stops a flying player when flight is taken
	 * away.
	 */
	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
	}

	public float getFlySpeed() {
		return flySpeed;
	}

	public void setFlySpeed(float value) {
		flySpeed = value;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	/** A server refuses a null scoreboard. */
	public void setScoreboard(Scoreboard scoreboard) {
		if (scoreboard == null) {
			throw new IllegalArgumentException("Scoreboard cannot be null");
		}
		this.scoreboard = scoreboard;
	}
}
