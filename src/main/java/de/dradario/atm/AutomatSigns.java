/*
 * Runs the ATM signs: it turns a sign whose first line is "[ATM]" into an ATM, opens a shared
 * nine-slot menu when such a sign is right-clicked, and handles the menu's two buttons. Balance
 * check plays a short animation, switches to a printing menu and finally hands the player a
 * written book with their balance. Transfer plays the same animation, then starts a chat
 * conversation with ConvPrompt and marks the player busy in the static user list. Per-player
 * scheduler task ids in taskID and printTaskID block repeat clicks while an animation runs. All
 * text, sign lines and the tax come from one static YAML config that loadFile creates with
 * defaults and reloads.
 */
package de.dradario.atm;

import de.dradario.prompts.ConvPrompt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.conversations.Conversation;
import org.bukkit.conversations.ConversationFactory;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class AutomatSigns implements Listener, CommandExecutor{
	
	/**
	 * Builds the conversation for the transfer button, tied to the plugin instance so the
	 * conversation runs under it.
	 */
	ConversationFactory cf = new ConversationFactory(Automat.instance);
	public static boolean use;
	HashMap<String, Player> map = new HashMap<String, Player>();
	public static Economy econ = null;
	
	/**
	 * The config is read once when the class initializes; loadFile later refreshes cfg from the
	 * same file, so every method shares this one object.
	 */
	static File file = new File("plugins/ATMs", "config.yml");
	static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	/**
	 * One menu instance is shared by every player who opens an ATM, so setItem calls made for one
	 * player show up for any other player viewing it.
	 */
	static Inventory overview = Bukkit.createInventory(null, 9, "§aATM");
	/**
	 * The printing menu is shared in the same way; the balance-check task fills its slots one by
	 * one.
	 */
	static Inventory print = Bukkit.createInventory(null, 9, "§cPrinting...");
	/**
	 * This is read once when the listener is constructed. onClick and onItemClick read the current
	 * value into a local of the same name.
	 */
	double tax = cfg.getInt("Misc.ATM.TaxInPercent");

	/**
	 * Maps a player name to the id of that player's receipt-printing task; an entry is present
	 * only while printing runs.
	 */
	public HashMap<String, Integer> printTaskID = new HashMap<String, Integer>();
	/**
	 * Maps a player name to the id of that player's running button animation; onItemClick ignores
	 * buttons while an entry exists.
	 */
	public HashMap<String, Integer> taskID = new HashMap<String, Integer>();
	
	
	
	/**
	 * Names of players in a transfer conversation; onClick refuses to reopen the menu for them,
	 * and in this file they are removed only on quit.
	 */
	public static List<String> user= new ArrayList<String>();
	
	
	// Main Listener for the ATM GUI
	@EventHandler
	public void onClick(PlayerInteractEvent e){
		// Reloads the config on every interaction, so edits to the file show up without a reload
		// command.
		loadFile();
		// The percentage is stored as an integer and widened to double, so a TaxInPercent of 10
		// reads as 10.0 and prints as "10.0%".
		double tax = cfg.getInt("Misc.ATM.TaxInPercent");
		String line0 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Misc.ATM.Sign.Line1"));
		String line1 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Misc.ATM.Sign.Line2"));
		
		String noperms = ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.errors.noperms"));
		String using = ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.errors.UsingAlready(SubTitle)"));
	
		
		if(!(e.getAction() == Action.RIGHT_CLICK_BLOCK)) return;
		// Only wall signs and standing signs are handled; other blocks are passed over.
		if(!(e.getClickedBlock().getType() == Material.WALL_SIGN) && !(e.getClickedBlock().getType() == Material.SIGN_POST)) return;
		Sign sign = (Sign) e.getClickedBlock().getState();
		
		// The sign is skipped only when both line checks fail, so a match on either the configured
		// first line or the configured second line is enough.
		if(!(sign.getLine(1).equals(line1)) && !(sign.getLine(0).equals(line0)))return;
		Player p = e.getPlayer();
		
		// Players already in a transfer get a denial title and a shield sound before any
		// permission check.
		if(user.contains(p.getName())){
			p.sendTitle("§cDenied", using.replace("{Tax}",  tax + "%").replace("{Player}", p.getName()));
			p.playSound(p.getLocation(), Sound.ITEM_SHIELD_BLOCK,1.0f,1.0f);
			return;
			
		}
		
		if(!p.hasPermission("atm.open")){
			
			p.sendMessage(noperms.replace("{Sender}", p.getName()));
			return;
		}
		// Refreshes the economy handle, which onItemClick also reads.
		econ = Automat.getEcon();
	
		List<String> loreList = new ArrayList<String>();
		// Both buttons carry the same one-line lore.
		loreList.add("§aATM");
		
		String transferitem = ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.GUI.ItemNames.Transfer"));
		String checkitem = ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.GUI.ItemNames.Check"));
		
		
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



		// Data value 15 panes fill every slot except 3 and 5; since the menu is shared, this also
		// resets slots turned green by an earlier animation.
		ItemStack fill = new ItemStack(Material.STAINED_GLASS_PANE,1, (short) 15);
		overview.setItem(0, fill);
		overview.setItem(1, fill);
		overview.setItem(2, fill);
		overview.setItem(4, fill);
		overview.setItem(6, fill);
		overview.setItem(7, fill);
		overview.setItem(8, fill);

		// The transfer and balance buttons sit at slots 3 and 5, matched later by display name
		// only.
		overview.setItem(3, sendmoney);
		overview.setItem(5, balance);

		p.openInventory(overview);

	}
	
	// Listens for the Items defined in the onClick method
	@EventHandler
	public void onItemClick(InventoryClickEvent e){
		
	    
	    // onItemClick does not call loadFile, so these names and the tax come from cfg as last
	    // loaded.
	    String transferitem = ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.GUI.ItemNames.Transfer"));
	    String checkitem = ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.GUI.ItemNames.Check"));
		double tax = cfg.getInt("Misc.ATM.TaxInPercent");
		
		List<String> loreList = new ArrayList<String>();
		loreList.add("§aATM");

		// Data value 5 fills the printing progress and data value 14 is the empty state; both have
		// an empty display name with attributes hidden.
		ItemStack green = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);
		ItemMeta greenmeta = green.getItemMeta();
		greenmeta.setDisplayName("");
		greenmeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		green.setItemMeta(greenmeta);

		ItemStack red = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14);
		ItemMeta redmeta = red.getItemMeta();
		redmeta.setDisplayName("");
		redmeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		red.setItemMeta(redmeta);
		// Printing Gui Changes
		print.setItem(0, red);
		// This runs for every inventory click before any filtering, so all nine printing slots go
		// back to the empty panes each time.
		print.setItem(1, red);
		print.setItem(2, red);
		print.setItem(3, red);
		print.setItem(4, red);
		print.setItem(5, red);
		print.setItem(6, red);
		print.setItem(7, red);
		print.setItem(8, red);

		// The receipt date is taken at the moment of the click.
		Date date = new Date();
		String datestring = date.toString();
		
		// Getting the Player that interacted with the GUI 
		
		final Player p = (Player) e.getWhoClicked();
		final ItemStack fillgreen = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);

		String welcometitle = ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.transfer.conversation.IntroductionTitle"));
		String welcomesubtitle = ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.transfer.conversation.IntroductionSubTitle"));
		
		String printed = ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.general.conversation.Printed"));
		String Page1 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.balance.Receipt.Page1"));
		String title = ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.balance.Receipt.Title"));
		String author = ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.balance.Receipt.SignedBy"));
		
		econ = Automat.getEcon();
		// The balance is read at click time, so the receipt shows the balance from the click, not
		// from when printing ends.
		final double amount = econ.getBalance(p);


		List<String> pages = new ArrayList<String>();
		// Page1 fills {Balance}, {Player} and {Date}, while the title and author templates fill
		// {Amount} instead of {Balance}.
		pages.add(Page1.replace("{Balance}", String.valueOf(amount)).replace("{Player}", p.getName()).replace("{Date}", datestring));
		
		final ItemStack writtenBook = new ItemStack(Material.WRITTEN_BOOK);
        BookMeta bookMeta = (BookMeta) writtenBook.getItemMeta();
        bookMeta.setTitle(title.replace("{Amount}", String.valueOf(amount)).replace("{Player}", p.getName()).replace("{Date}", datestring));
        bookMeta.setAuthor(author.replace("{Amount}", String.valueOf(amount)).replace("{Player}", p.getName()).replace("{Date}", datestring));
        bookMeta.setPages(pages);
        writtenBook.setItemMeta(bookMeta);
        
		// Clicks on empty slots are ignored.
		if(e.getCurrentItem() == null) {return;}
		// Only the two ATM menus are handled, matched by title without regard to case.
		if(!(e.getClickedInventory().getName().equalsIgnoreCase("§aATM")) && !(e.getClickedInventory().getName().equalsIgnoreCase("§cPrinting..."))){return;}
		ItemMeta cmeta = e.getCurrentItem().getItemMeta();
		// Cancelling keeps players from taking buttons or panes out of the ATM menus.
		e.setCancelled(true);
		// Only items with a display name count as buttons.
		if(!cmeta.hasDisplayName()){return;}
		// A button click is ignored while this player's animation still runs
		if(taskID.containsKey(p.getName())){return;}
		
// Checking for correct interaction
		
		if(cmeta.getDisplayName().equalsIgnoreCase(checkitem)){
			// Nor is a second balance check started while this player's receipt is still printing
			if(printTaskID.containsKey(p.getName())){return;}
		
			// Animation task starting after 5 ticks and repeating every 3: frames i=0..3 at ticks
			// 5, 8, 11 and 14 turn the panes green from slot 4 outward, and i=4 at tick 17 opens
			// the printing menu.
			taskID.put(p.getName(), Bukkit.getScheduler().scheduleSyncRepeatingTask(Automat.instance, new Runnable() {
					int i = 0;
					public void run() {

						if (i == 0) {
							overview.setItem(4, fillgreen);
						}

						if (i == 1) {
							overview.setItem(2, fillgreen);
							overview.setItem(6, fillgreen);

						}

						if (i == 2) {

							overview.setItem(1, fillgreen);
							overview.setItem(7, fillgreen);
						}
						if (i == 3) {
							overview.setItem(0, fillgreen);
							overview.setItem(8, fillgreen);
						}
						
						if (i == 4) {
							

							p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 6.0F, 6.0F);
							p.closeInventory();
							p.openInventory(print);
							
							// Removing the entry both frees the id for cancelTask and lifts the
							// per-player click guard.
							Bukkit.getScheduler().cancelTask(taskID.remove(p.getName()));
						
				
						}

						i++;
						
						
						
					}

				}, 5L, 3L));
			
			// Printing task scheduled at the same click, starting after 10 ticks and repeating
			// every 20: r=0..8 fill slots 0..8, so slot 0 is set at tick 10 and slot 8 at tick
			// 170.
			printTaskID.put(p.getName(), Bukkit.getScheduler().scheduleSyncRepeatingTask(Automat.instance, new Runnable() {
				int r = 0;
				public void run() {

					if (r == 0) {
						print.setItem(0, green);
					}

					if (r == 1) {
						print.setItem(1, green);
					
					}

					if (r == 2) {

						print.setItem(2, green);
						
					}
					if (r == 3) {
						print.setItem(3, green);
						
					}
					
					if (r == 4) {
						print.setItem(4, green);
						
						
					}
					
					if (r == 5) {
						print.setItem(5, green);
						
						
					}
					
			
					if (r == 6) {
						print.setItem(6, green);
						
					}
					if (r == 7) {
						print.setItem(7, green);
						
					}
					
					if (r == 8) {
						print.setItem(8,green);
						
					}
					// r=9 does nothing, so the book arrives at r=10, tick 210, one period after
					// the last slot turns green.
					if(r == 10){
						
						p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 6.0F, 6.0F);
					
						p.sendMessage(printed);
						p.getInventory().addItem(writtenBook);
						
						p.closeInventory();
						
						
						// Removing the entry ends the printing guard, so this player may start
						// another balance check.
						Bukkit.getScheduler().cancelTask(printTaskID.remove(p.getName()));
						
						
					}
					r++;
					
					
					
				}

			}, 10L, 20L));
			// Returns so a balance click never reaches the transfer check.
			return;
		
		}
		// Conversation + InputPrompt
		if(cmeta.getDisplayName().equalsIgnoreCase(transferitem)){
			// Marks the player busy before the animation, so right-clicking an ATM sign during it
			// is already denied.
			user.add(p.getName());
		
			
			// Same 5-tick delay and 3-tick period as the balance animation; the conversation
			// starts at frame i=4, tick 17.
			taskID.put(p.getName(), Bukkit.getScheduler().scheduleSyncRepeatingTask(Automat.instance, new Runnable() {
				int i = 0;
				public void run() {

					if (i == 0) {
						overview.setItem(4, fillgreen);
					}

					if (i == 1) {
						overview.setItem(2, fillgreen);
						overview.setItem(6, fillgreen);

					}

					if (i == 2) {

						overview.setItem(1, fillgreen);
						overview.setItem(7, fillgreen);
					}
					if (i == 3) {
						overview.setItem(0, fillgreen);
						overview.setItem(8, fillgreen);
					}
					
					if (i == 4) {
					
						// The first prompt is ConvPrompt and the player's typed input is echoed
						// back to them.
						Conversation conv = cf.withFirstPrompt(new ConvPrompt()).withLocalEcho(true).buildConversation(p);
						
						
						p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 6.0F, 6.0F);
					    // This uses the tax read from the config when the button was clicked.
					    p.sendTitle(welcometitle.replace("{Tax}",  tax + "%").replace("{Sender}", p.getName()), welcomesubtitle.replace("{Tax}",  tax + "%").replace("{Sender}", p.getName()));
						conv.begin();
						p.closeInventory();
						
						// Drops the animation entry so the guard in onItemClick lets this player
						// click buttons again.
						Bukkit.getScheduler().cancelTask(taskID.remove(p.getName()));
						
						
				
					}

					i++;
					
					
					
				}

			}, 5L, 3L));
			
	}
}


	/**
	 * Replaces the lines typed on a new "[ATM]" sign with the four configured lines.
	 */
	@EventHandler
	public void onSignCreate(SignChangeEvent e){
		
		// Uses cfg as last loaded; onSignCreate does not reload the file.
		String line0 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Misc.ATM.Sign.Line1"));
		String line1 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Misc.ATM.Sign.Line2"));
		String line2 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Misc.ATM.Sign.Line3"));
		String line3 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Misc.ATM.Sign.Line4"));
		String noperms = ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.errors.noperms"));
		
		// The marker "[ATM]" is matched without regard to case, and only on the first line.
		if(!(e.getLine(0).equalsIgnoreCase("[ATM]"))){
			
			return;
		}
		Player p = e.getPlayer();
		if(!p.hasPermission("ATM.create")){
			p.sendMessage(noperms.replace("{Sender}", p.getName()));
			return;
		}
		
		// Cancelling stops the typed lines from being written over the lines set on the block
		// state below.
		e.setCancelled(true);
		
		Sign sign = (Sign) e.getBlock().getState();
		
		sign.setLine(0, line0);
		sign.setLine(1, line1);
		sign.setLine(2, line2);
		sign.setLine(3, line3);
		// Forcing the update writes the new lines to the block.
		sign.update(true);
		p.sendMessage("§a[ATM] ATM created. ");
		
		
	
	

		
	}
	
	// Removing the player from the user list in case of quit
	@EventHandler
	public void playerLeave(PlayerQuitEvent e){
		
		// A player who quits is removed from the busy list, so they can use ATMs again after
		// rejoining.
		user.remove(e.getPlayer().getName());
	}
	
	
	
	// ConfigLoader
	
	public static void loadFile() {
		// Defaults are added and saved only when the file does not exist yet; an existing file is
		// never given missing keys here.
		if (!file.exists()) {
			cfg.addDefault("Messages.transfer.conversation.IntroductionTitle", "&aWelcome to the &6Bank of Notch");
			cfg.addDefault("Messages.transfer.conversation.IntroductionSubTitle", "&6You may return to the chat at any time by writing &l&cAbort");
			
			cfg.addDefault("Messages.transfer.conversation.EnterName", "&a[ATM] To what player do you wish to transfer money? (Has to be online!)");
			cfg.addDefault("Messages.transfer.conversation.EnterAmount", "&a[ATM] What amount of money do you wish to transfer to &6 {Player} &a? &c(Only numbers) &r&cThe current Taxation is &l{Tax}");
			cfg.addDefault("Messages.transfer.conversation.confirm", "&6[ATM] Please confirm the following by writing \n&a&lConfirm &6or &c&lAbort: &6Transfer &a{Amount}&6 to &a{Player}");
			cfg.addDefault("Messages.transfer.conversation.success", "&a[ATM] Transfer was succesful.");
			cfg.addDefault("Messages.transfer.conversation.cancelled", "&a[ATM] Transfer cancelled.");
			cfg.addDefault("Messages.transfer.conversation.AboutToCancel", "&c[ATM] Aborting...");
			cfg.addDefault("Messages.transfer.conversation.ReceiptQuestion", "&a[ATM] Would you like to print the receipt? Type &2&lYes &r&aor &c&lNo.");
			cfg.addDefault("Messages.transfer.Receipt.Page1", "&6Transfer Receipt\n&cDate: {Date} \n &r&0This Receipt proofs that &2{Sender} &0transfered &6{Amount} &0to &2{Player}&0.\n\n\n&rNote: This document is only valid with the correct signature.");
			cfg.addDefault("Messages.transfer.Receipt.Title", "&aTransfer Receipt");
			cfg.addDefault("Messages.transfer.Receipt.SignedBy", "&6The Bank of Notch");
			cfg.addDefault("Messages.general.conversation.Printing", "&6Printing... please be patient");
			cfg.addDefault("Messages.general.conversation.Printed", "&6The Receipt has been added to your inventory.");
			
			cfg.addDefault("Messages.balance.Receipt.Page1", "&6Transfer Receipt\n&cDate: {Date} \n &r&0Current balance: &6{Balance}\n\n\nThis Receipt was printed from recycled paper to protect the nature.");
			cfg.addDefault("Messages.balance.Receipt.Title", "&aCurrent Balance");
			cfg.addDefault("Messages.balance.Receipt.SignedBy", "&6The Bank of Notch");
			
			cfg.addDefault("Messages.transfer.errors.PlayerNotFound", "&cThis player is not online.");
			
			cfg.addDefault("Messages.transfer.errors.NotEnoughMoney", "&c[ATM] You do not have that much money! Your balance is {Balance}.");
			
			cfg.addDefault("Messages.transfer.errors.NotANumber", "&c[ATM] Use numbers only! Example: 10.4");
			cfg.addDefault("Messages.transfer.errors.InvalidInput", "&c[ATM] Read the instructions carefully!");
			
			
			cfg.addDefault("Messages.errors.noperms", "&c[ATM] You do not have permission to interact with ATMs.");
			cfg.addDefault("Messages.errors.ATMInUse", "&cPlease be patient, {Player}. This ATM is currently in use.");
			cfg.addDefault("Messages.errors.UsingAlready(SubTitle)", "&cYou are using this ATM already. Write &cAbort to cancel.");
			cfg.addDefault("Messages.GUI.ItemNames.Check", "&aCheck balance");
			cfg.addDefault("Messages.GUI.ItemNames.Transfer", "&eTransfer money");
			
			// Of these Misc keys, onClick and onItemClick read only TaxInPercent and the sign
			// lines.
			cfg.addDefault("Misc.ATM.EnableProcessDelay", true);
			cfg.addDefault("Misc.ATM.ProcessingDelay", 30);
			
			cfg.addDefault("Misc.ATM.Taxation", true);
			// Stored as an integer because the tax is read with getInt.
			cfg.addDefault("Misc.ATM.TaxInPercent", 10);
			
			cfg.addDefault("Misc.ATM.Sign.Line1", "&0&lATM");
			cfg.addDefault("Misc.ATM.Sign.Line2", "&2Rightclick to use");
			cfg.addDefault("Misc.ATM.Sign.Line3", "&cBank of Mojang");
			cfg.addDefault("Misc.ATM.Sign.Line4", "&a- - -");
			
			
			
			
			cfg.options().header("=== A production of atm-studio.example === All Rights reserved\nNOTE: Please read the documentation at https://atm-studio.example/atms.html carefully!\nWebsite: https://atm-studio.example\nWanne advertise your server on my website? Only 0.49$ a day! Contact me on SpigotMC (ExampleDev)!\nYou can use &-Colorcodes in Strings. For parameters and known issues check the documentation on the website\nThe configuration from the website may be copy-pasted in here if you want the explanations to be in the config.\nFound a bug? Tell me!");
			// With copyDefaults on, the defaults above become real values, so save writes them
			// into the new file.
			cfg.options().copyDefaults(true);
			cfg.options().copyHeader(true);
			
			try {
				cfg.save(file);
			} catch (IOException ex) {
				// If saving fails, the trace is printed and loading below still runs.
				ex.printStackTrace();
			}

		}

		try {
			// Runs on every call, whether or not the file was just created, so cfg always matches
			// the file on disk; on any failure the trace is printed and cfg keeps what it had.
			cfg.load(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Any command routed here reloads the config when the sender has ATM.reload; without it,
	 * nothing is sent.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender.hasPermission("ATM.reload")){
			loadFile();
			sender.sendMessage("§c[ATM] Note that reloading the config / reloading the plugin can cause Errors related to Vault. A Relog is recommended if you were interacting with the ATM in the time of the relaod.");
		}
		// Returning true means Bukkit never shows the command's usage text.
		return true;
	}
	
}
