package app.chat;

/**
 * The type MessageClickListener takes as its (unused) first argument.
 */
public class GlobalState {
}
