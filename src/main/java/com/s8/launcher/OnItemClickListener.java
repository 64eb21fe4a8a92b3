/*
 * Callback given only the tapped cell's adapter position, not its view.
 */
package com.s8.launcher;

/** A cell of a RecyclerView grid was tapped: its position in the adapter. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
