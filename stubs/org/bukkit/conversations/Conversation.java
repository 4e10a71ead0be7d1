// Stand-in for a Bukkit conversation: while it runs, the player's chat goes to the current prompt.
package org.bukkit.conversations;

public class Conversation {

	private final ConversationContext context;
	private final boolean localEcho;
	private Prompt prompt;

	public Conversation(ConversationContext context, Prompt firstPrompt, boolean localEcho) {
		this.context = context;
		this.prompt = firstPrompt;
		this.localEcho = localEcho;
	}

	public void begin() {
		context.getForWhom().beginConversation(this);
		context.getForWhom().sendRawMessage(prompt.getPromptText(context));
	}

	// Hands the typed line to the prompt and sends the next one's text; false once it has ended
	public boolean acceptInput(String input) {
		if (localEcho) {
			context.getForWhom().sendRawMessage(input);
		}
		prompt = prompt.acceptInput(context, input);
		if (prompt == null) {
			return false;
		}
		context.getForWhom().sendRawMessage(prompt.getPromptText(context));
		return true;
	}
}
