// Stand-in for the missing com.dandelion framework: an item that names its cell view.
package com.dandelion.model;

public interface IViewModel {
	/** The IView class that shows this item. */
	Class<?> getViewClass();
}
