/*
 * A single step that takes and returns nothing and runs when its holder calls it.
 */
package app.downloads.callbacks;

/**
 * Run by MainActivity once the storage permissions it asked for are granted.
 */
public interface ItemFilter {
    void apply();
}
