// Stand-in for the missing com.dandelion framework: maps a reply field to a JSON key.
package com.dandelion.serialization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * name is the JSON key. type is the element class of an ArrayList field (String when not given).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonField {
	String name();
	Class<?> type() default String.class;
}
