// Stand-in for Vault's economy interface: the three calls the plug-in makes. The stand-in server
// registers an in-memory economy for it.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {

	double getBalance(Player player);

	void withdrawPlayer(Player player, double amount);

	void depositPlayer(Player player, double amount);
}
