/*
 * Receives the title id of a tapped menu entry from MenuItemClickListener.
 */
package app.ui.adapters;

public interface OnMenuItemClickListener {
    void onMenuItemClick(int itemId);
}
