// Stand-in for the missing com.dandelion framework: fills @JsonField classes from org.json values.
package com.dandelion.serialization;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A missing key, a JSON null or a value that cannot be converted leaves the field's default.
 * Numbers and strings are converted into each other.
 */
public class JsonMapper {

	/** A new cls, made with its no-arg constructor, filled from json. */
	public static <T> T read(Class<T> cls, JSONObject json) throws Exception {
		T target = cls.newInstance();
		for (Field field : cls.getFields()) {
			JsonField ann = field.getAnnotation(JsonField.class);
			if (ann == null || json.isNull(ann.name())) {
				continue;
			}
			Object value = convert(field.getType(), ann.type(), json.get(ann.name()));
			if (value != null) {
				field.set(target, value);
			}
		}
		return target;
	}

	// value as type (elementType for lists), or null when it cannot be converted.
	private static Object convert(Class<?> type, Class<?> elementType, Object value) throws Exception {
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		try {
			if (type == String.class) {
				return String.valueOf(value);
			}
			if (type == int.class || type == Integer.class) {
				return value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(value.toString().trim());
			}
			if (type == float.class || type == Float.class) {
				return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString().trim());
			}
			if (type == boolean.class || type == Boolean.class) {
				if (value instanceof Number) {
					return ((Number) value).intValue() != 0;
				}
				String s = value.toString().trim();
				return "true".equalsIgnoreCase(s) || "1".equals(s);
			}
		} catch (NumberFormatException e) {
			return null;
		}
		if (type.isAssignableFrom(ArrayList.class)) {
			if (!(value instanceof JSONArray)) {
				return null;
			}
			JSONArray array = (JSONArray) value;
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(convert(elementType, String.class, array.get(i)));
			}
			return list;
		}
		if (value instanceof JSONObject) {
			return read(type, (JSONObject) value);
		}
		return null;
	}
}
