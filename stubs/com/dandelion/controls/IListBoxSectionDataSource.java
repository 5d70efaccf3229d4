// Stand-in for the missing com.dandelion framework: a section of a ListBox.
package com.dandelion.controls;

import java.util.List;

/**
 * A top-level ListBox item shown as a header (String.valueOf(title), none when null) followed by its items.
 */
public interface IListBoxSectionDataSource {
	Object getTitle();
	List getItems();
}
