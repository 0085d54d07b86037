// Stand-in for the Minecraft server: loads one plugin by its plugin.yml, enables it, and drives its
// world from a console, one command a line, until "stop" or the end of input (see README.md).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;

public class Console {
	private static final List<String> ARMOUR = Arrays.asList("boots", "leggings", "chestplate", "helmet");
	private final Server server = new Server();
	private final JavaPlugin plugin;

	/** A new server that loads and enables the plugin whose plugin.yml the loader finds. */
	public Console(ClassLoader loader) throws Exception {
		Bukkit.setServer(server);
		plugin = server.getPluginManager().loadPlugin(loader);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%6$s%n");
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Console console = new Console(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() },
				Console.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				console.run(line);
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
		console.stop();
	}

	public void stop() {
		plugin.onDisable();
	}

	public void run(String... lines) {
		for (String line : lines) {
			String[] word = line.trim().split("\\s+");
			Player player = word.length > 1 ? server.getPlayer(word[1]) : null;
			PluginManager events = server.getPluginManager();
			switch (word[0]) {
			case "join":
				server.join(word[1]);
				break;
			case "move":
				Location at = player.getLocation();
				player.teleport(new Location(server.getWorld(), Double.parseDouble(word[2]), Double.parseDouble(word[3]),
						Double.parseDouble(word[4]), word.length > 5 ? Float.parseFloat(word[5]) : at.yaw(),
						word.length > 6 ? Float.parseFloat(word[6]) : at.pitch()));
				// Fired after the teleport, and a cancel is ignored; on a server, cancelling a
				// move puts the player back where they were.
				events.callEvent(new PlayerMoveEvent(player));
				break;
			case "set":
				set(player, word[2], word[3]);
				break;
			case "give":
				ItemStack item = stack(word[2]);
				int lore = 3;
				if (word.length > 3 && word[3].matches("\\d+")) {
					item.setAmount(Integer.parseInt(word[lore++]));
				}
				if (word.length > lore) {
					ItemMeta meta = item.getItemMeta();
					meta.setLore(Arrays.asList(String.join(" ", Arrays.copyOfRange(word, lore, word.length))));
					item.setItemMeta(meta);
				}
				player.setItemInHand(item);
				break;
			case "wear":
				swap(player, 36 + ARMOUR.indexOf(word[2]));
				break;
			case "craft":
				ItemStack[] grid = new ItemStack[9];
				for (int i = 0; i < 9; i++) {
					grid[i] = stack(word[i + 2]);
				}
				ItemStack result = server.craft(grid);
				if (result != null) {
					player.setItemInHand(result);
				}
				server.out.println(result == null ? "nothing crafted" : "crafted " + result);
				break;
			case "click":
				click(player, word[2].equals("left"));
				break;
			case "break":
				Block block = block(word, 2);
				BlockBreakEvent broken = new BlockBreakEvent(block, player);
				events.callEvent(broken);
				if (!broken.isCancelled()) {
					block.setType(Material.AIR);
				}
				break;
			case "invclick":
				InventoryClickEvent click = new InventoryClickEvent(player, Integer.parseInt(word[2]));
				events.callEvent(click);
				if (!click.isCancelled()) {
					// Swaps with the hand, not a cursor; on a server, a click moves the slot's
					// stack onto the cursor.
					swap(player, click.getSlot());
				}
				break;
			case "damage":
				EntityDamageEvent damage = new EntityDamageEvent(player,
						EntityDamageEvent.DamageCause.valueOf(word[2]), Integer.parseInt(word[3]));
				events.callEvent(damage);
				if (!damage.isCancelled()) {
					// Subtracts the raw damage; a server first lowers it by armour and other
					// modifiers.
					player.setHealth(player.getHealth() - damage.getDamage());
				}
				break;
			case "block":
				if (word.length > 4) {
					block(word, 1).setType(Material.valueOf(word[4]));
				} else {
					server.out.println(block(word, 1).getType());
				}
				break;
			case "spawn":
				new LivingEntity(EntityType.valueOf(word[1]), block(word, 2).getLocation());
				break;
			case "tick":
				for (int i = word.length > 1 ? Integer.parseInt(word[1]) : 1; i > 0; i--) {
					server.tick();
				}
				break;
			case "show":
				show(player);
				break;
			default:
				server.out.println("unknown command: " + line);
			}
		}
	}

	private void set(Player player, String state, String value) {
		switch (state) {
		case "food":
			player.setFoodLevel(Integer.parseInt(value));
			break;
		case "health":
			player.setHealth(Integer.parseInt(value));
			break;
		case "fire":
			player.setFireTicks(Integer.parseInt(value));
			break;
		case "sneaking":
			player.setSneaking(Boolean.parseBoolean(value));
			break;
		case "gamemode":
			player.setGameMode(GameMode.valueOf(value.toUpperCase()));
			break;
		default:
			server.out.println("unknown state: " + state);
		}
	}

	/** MATERIAL[:DATA] as a stack of one, or null for AIR. */
	private static ItemStack stack(String word) {
		String[] part = word.split(":");
		Material type = Material.valueOf(part[0]);
		return type == Material.AIR ? null
				: new ItemStack(type, 1, part.length > 1 ? Short.parseShort(part[1]) : (short) 0);
	}

	private Block block(String[] word, int from) {
		return new Block(server.getWorld(), Integer.parseInt(word[from]), Integer.parseInt(word[from + 1]),
				Integer.parseInt(word[from + 2]));
	}

	/** The hand and an inventory slot change places. */
	private static void swap(Player player, int slot) {
		ItemStack hand = player.getItemInHand();
		player.setItemInHand(player.getInventory().getItem(slot));
		player.getInventory().setItem(slot, hand);
	}

	/** On the first non-air block within 5 on the look, with the face the look entered by, else on air. */
	private void click(Player player, boolean left) {
		List<Block> line = server.getWorld().line(player.getEyeLocation(), player.getLocation().getDirection(), 5, null);
		Block hit = line.get(line.size() - 1);
		PlayerInteractEvent event;
		if (hit.getType() == Material.AIR) {
			// Fires even with an empty hand; a real server gets no right click on air when the
			// hand is empty.
			event = new PlayerInteractEvent(player, left ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR, null, null);
		} else {
			Block from = line.get(Math.max(0, line.size() - 2));
			int dx = from.x() - hit.x(), dy = from.y() - hit.y(), dz = from.z() - hit.z();
			BlockFace face = dy != 0 ? (dy > 0 ? BlockFace.UP : BlockFace.DOWN)
					: dx != 0 ? (dx > 0 ? BlockFace.EAST : BlockFace.WEST) : dz > 0 ? BlockFace.SOUTH : BlockFace.NORTH;
			event = new PlayerInteractEvent(player, left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, hit, face);
		}
		server.getPluginManager().callEvent(event);
	}

	private void show(Player player) {
		Location at = player.getLocation();
		PlayerInventory inventory = player.getInventory();
		server.out.println(player.getName() + " at " + at.x() + " " + at.y() + " " + at.z() + " yaw " + at.yaw()
				+ " pitch " + at.pitch() + ", " + player.getGameMode() + ", food " + player.getFoodLevel() + ", health "
				+ player.getHealth() + ", fire " + player.getFireTicks() + ", sneaking " + player.isSneaking()
				+ ", flying " + player.isFlying() + ", flight allowed " + player.getAllowFlight() + ", fly speed "
				+ player.getFlySpeed() + ", velocity " + player.getVelocity());
		server.out.println("hand: " + player.getItemInHand());
		server.out.println("helmet: " + inventory.getHelmet() + ", chestplate: " + inventory.getChestplate()
				+ ", leggings: " + inventory.getLeggings() + ", boots: " + inventory.getBoots());
		server.out.println("sidebar: " + player.getScoreboard().getObjective(DisplaySlot.SIDEBAR));
	}
}
