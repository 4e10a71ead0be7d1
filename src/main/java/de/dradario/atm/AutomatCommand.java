/*
 * Opens a nine-slot ATM menu for a player who has the atm.opencmd permission. Each call reloads
 * the YAML config from plugins/ATMs and reads the refusal message and the two button names from
 * it. It then puts a transfer button in slot 3 and a balance button in slot 5, with filler panes
 * around them. A second nine-slot printing inventory is filled with red panes but is not opened in
 * this method.
 */
package de.dradario.atm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AutomatCommand implements CommandExecutor{

	
	
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender cs, Command command, String label, String[] args) {
		// The config is read from disk on every call, so edits to it apply on the next use of the
		// command.
		File file = new File("plugins/ATMs", "config.yml");
	    FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		Inventory overview = Bukkit.createInventory(null, 9, "§aATM");
		Inventory print = Bukkit.createInventory(null, 9, "§cPrinting...");
		
		AutomatSigns.loadFile();
		String line1 = cfg.getString("Misc.ATM.Sign.Line2");
		String noperms = ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.errors.noperms"));
		String transferitem = ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.GUI.ItemNames.Transfer"));
		String checkitem = ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.GUI.ItemNames.Check"));
		// Only a player can open the menu, so any other sender is refused
		if(!(cs instanceof Player)) {
			// The {Sender} placeholder in the configured message is replaced with the sender's
			// name.
			cs.sendMessage(noperms.replace("{Sender}", cs.getName()));
			return true;
		}
		Player p = (Player) cs;
		if(!p.hasPermission("atm.opencmd")) {
			p.sendMessage(noperms.replace("{Sender}", p.getName()));
			return true;
		}
		
		// Both buttons get this same one-line lore.
		List<String> loreList = new ArrayList<String>();
		loreList.add("§aATM");
		
		ItemStack sendmoney = new ItemStack(Material.MINECART);
		ItemMeta sendmoneymeta = sendmoney.getItemMeta();
		sendmoneymeta.setDisplayName(transferitem);
		sendmoneymeta.setLore(loreList);
		sendmoney.setItemMeta(sendmoneymeta);
		
		ItemStack balance = new ItemStack(Material.PAPER);
		ItemMeta balancemeta = balance.getItemMeta();
		balancemeta.setDisplayName(checkitem);
		balancemeta.setLore(loreList);
		balance.setItemMeta(balancemeta);

		// On this item API the short damage value selects the pane colour, so 15, 5 and 14 give
		// three different pane colours.
		ItemStack fill = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
		// Every slot from 0 to 8 except 3 and 5 gets a filler pane, which leaves the two buttons
		// separated by panes.
		overview.setItem(0, fill);
		overview.setItem(1, fill);
		overview.setItem(2, fill);
		overview.setItem(4, fill);
		overview.setItem(6, fill);
		overview.setItem(7, fill);
		overview.setItem(8, fill);
		overview.setItem(3, sendmoney);
		overview.setItem(5, balance);
		p.openInventory(overview);
		
		
		ItemStack green = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);
		ItemMeta greenmeta = green.getItemMeta();
		// An empty name and HIDE_ATTRIBUTES keep the pane's tooltip nearly blank.
		greenmeta.setDisplayName("");
		greenmeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		green.setItemMeta(greenmeta);
		
		ItemStack red = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14);
		ItemMeta redmeta = red.getItemMeta();
		redmeta.setDisplayName("");
		redmeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		red.setItemMeta(redmeta);
		
		print.setItem(0, red);
		print.setItem(1, red);
		print.setItem(2, red);
		print.setItem(3, red);
		print.setItem(4, red);
		print.setItem(5, red);
		print.setItem(6, red);
		print.setItem(7, red);
		print.setItem(8, red);
		
		// Returning true tells Bukkit the command was handled, so it does not show a usage
		// message.
		return true;
	}
	


}
