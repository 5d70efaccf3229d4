// Stand-in for the missing com.dandelion framework: click on a ListBox row.
package com.dandelion.controls;

public interface OnListBoxItemClickListener {
	/** item is the clicked element (inside its section, if any). Section headers are not clicked. */
	void onItemClick(ListBox listBox, Object item);
}
