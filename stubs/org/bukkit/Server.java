// Stand-in for the Minecraft server. It loads the plug-in from plugin.yml the way a server does,
// with an in-memory economy registered for Vault, and runs 20 ticks a second. Its console reads
// one command a line from standard input; see the README.
package org.bukkit;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface that server software implements; this class is itself the
 * server, loading the plug-in and driving it from console lines.
 */
public class Server {

	// No line read holds a line break, so this one marks the end of the input
	private static final String END = "\n";

	final BukkitScheduler scheduler = new BukkitScheduler();
	final PluginManager pluginManager = new PluginManager();
	final ServicesManager servicesManager = new ServicesManager();
	final Map<String, Player> players = new HashMap<String, Player>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Map<String, Block> blocks = new HashMap<String, Block>();
	// The in-memory economy's balances by player name
	private final Map<String, Double> balances = new HashMap<String, Double>();
	// The console as a command sender: it holds every permission and prints on lines beginning with [CONSOLE]
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			System.out.println("[CONSOLE] " + ChatColor.stripColor(message));
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public Server() throws Exception {
		Bukkit.server = this;
		servicesManager.register(Economy.class, new Economy() {
			public double getBalance(Player player) {
				return balances.get(player.getName());
			}

			public void withdrawPlayer(Player player, double amount) {
				balances.put(player.getName(), getBalance(player) - amount);
			}

			public void depositPlayer(Player player, double amount) {
				balances.put(player.getName(), getBalance(player) + amount);
			}
		});
		Map<String, Object> description;
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) name, new Command());
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		// Only onEnable is called here, whereas Bukkit calls onLoad when it loads a plug-in and
		// onEnable afterwards.
		plugin.onEnable();
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			Scanner in = new Scanner(System.in);
			while (in.hasNextLine()) {
				lines.add(in.nextLine());
			}
			lines.add(END);
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			// A tick each time no line has come for 50 ms
			String line = lines.poll(50, TimeUnit.MILLISECONDS);
			if (line == null) {
				// Unlike a Bukkit server, which ticks 20 times a second whatever happens, this
				// loop ticks only after 50 ms pass with no line, so a burst of lines holds the
				// ticks back.
				server.scheduler.tick();
			} else if (line.equals(END)) {
				return;
			} else if (!line.trim().isEmpty()) {
				server.run(line);
			}
		}
	}

	// Runs one console line; a mistake in it is told on one line, and the server goes on
	public void run(String line) {
		try {
			command(line.trim().split(" +"));
		} catch (RuntimeException e) {
			System.out.println("Could not run '" + line + "': " + e.getMessage());
		}
	}

	private void command(String[] words) {
		if (words[0].equals("join")) {
			balances.put(words[1], Double.valueOf(words[2]));
			players.put(words[1].toLowerCase(), new Player(words[1], Arrays.asList(words).subList(3, words.length)));
			return;
		}
		if (words[0].equals("wait")) {
			for (int i = Integer.parseInt(words[1]); i > 0; i--) {
				scheduler.tick();
			}
			return;
		}
		if (!Arrays.asList("quit", "sign", "rightclick", "click", "say", "cmd", "look").contains(words[0])) {
			throw new IllegalArgumentException("no such console command");
		}
		Player player = Bukkit.getPlayer(words[1]);
		if (player == null && !(words[0].equals("cmd") && words[1].equals("console"))) {
			throw new IllegalArgumentException("no player " + words[1] + " is online");
		}
		switch (words[0]) {
		case "quit":
			pluginManager.callEvent(new PlayerQuitEvent(player));
			players.remove(words[1].toLowerCase());
			break;
		case "sign":
			// Every sign is made a SIGN_POST here, while in Bukkit a sign placed on a wall is a
			// WALL_SIGN.
			Block sign = new Block(words[2], Material.SIGN_POST);
			blocks.put(words[2], sign);
			SignChangeEvent change = new SignChangeEvent(sign, player, new String[] {text(words, 3), "", "", ""});
			pluginManager.callEvent(change);
			if (!change.isCancelled()) {
				sign.setLines(change.getLines());
			}
			break;
		case "rightclick":
			Block block = blocks.get(words[2]);
			if (block == null) {
				throw new IllegalArgumentException("no block " + words[2]);
			}
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
			break;
		case "click":
			Inventory open = player.getOpenInventory();
			if (open == null) {
				throw new IllegalArgumentException(player.getName() + " has no inventory open");
			}
			int slot = Integer.parseInt(words[2]);
			InventoryClickEvent click = new InventoryClickEvent(player, open, open.getItem(slot));
			pluginManager.callEvent(click);
			// A click that no handler cancels takes the item out of the slot
			if (!click.isCancelled() && click.getCurrentItem() != null) {
				open.setItem(slot, null);
				player.getInventory().addItem(click.getCurrentItem());
			}
			break;
		case "say":
			if (!player.chat(text(words, 2))) {
				for (Player other : players.values()) {
					other.sendMessage("<" + player.getName() + "> " + text(words, 2));
				}
			}
			break;
		case "cmd":
			Command command = commands.get(words[2].toLowerCase());
			if (command == null) {
				throw new IllegalArgumentException("unknown command /" + words[2]);
			}
			command.execute(player == null ? console : player, words[2], Arrays.copyOfRange(words, 3, words.length));
			break;
		default:
			player.print("balance: " + balances.get(player.getName()) + "\nopen: " + player.getOpenInventory() + "\nitems: " + player.getInventory());
		}
	}

	private static String text(String[] words, int from) {
		return String.join(" ", Arrays.copyOfRange(words, from, words.length));
	}
}
