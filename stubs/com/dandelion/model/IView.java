// Stand-in for the missing com.dandelion framework: a cell view of a ListBox.
package com.dandelion.model;

/**
 * A view with a (Context) constructor that shows one item.
 */
public interface IView {
	void bind(Object item);
}
