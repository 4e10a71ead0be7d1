package de.dradario.atm;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Automat extends JavaPlugin{
	
	public static Automat instance;
	private static Economy econ = null;
	
	@Override
	public void onEnable() {
		instance = this;
		// The config file must hold its defaults before the listener and the prompts read it.
		AutomatSigns.loadFile();
		// Vault's economy, registered by whichever economy plugin the server runs
		econ = Bukkit.getServicesManager().load(Economy.class);
		
		AutomatSigns signs = new AutomatSigns();
		Bukkit.getPluginManager().registerEvents(signs, this);
		getCommand("atmreload").setExecutor(signs);
		getCommand("atm").setExecutor(new AutomatCommand());
	}
	
	public static Economy getEcon() {
		return econ;
	}
	
}
