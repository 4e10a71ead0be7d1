// Stand-in for a Bukkit conversation's context: the player and the data the steps share.
package org.bukkit.conversations;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class ConversationContext {

	private final Player forWhom;
	private final Map<Object, Object> sessionData = new HashMap<Object, Object>();

	public ConversationContext(Player forWhom) {
		this.forWhom = forWhom;
	}

	public Player getForWhom() {
		return forWhom;
	}

	public Object getSessionData(Object key) {
		return sessionData.get(key);
	}

	public Map<Object, Object> getAllSessionData() {
		return sessionData;
	}
}
