/*
 * Turns JSON object text into plain Java collections. fromJson parses the text and toMap walks
 * each key, while toValue recurses: nested objects become HashMaps, arrays become ArrayLists, and
 * JSON null becomes Java null. Strings, numbers and booleans are kept as they were parsed.
 * getMapValue reads a key and falls back to a default.
 */
package meltavex.utils.sdk.tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns JSON text into HashMaps: nested objects become HashMaps and arrays ArrayLists.
 */
public class Hashon {

    /**
     * Returns an empty map when the text is not a JSON object.
     */
    public HashMap<String, Object> fromJson(String json) {
        try {
            // The JSONObject constructor throws JSONException for text that is not an object,
            // including an array at the top level, and the catch turns that into an empty map.
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            LogUtils.d("Hashon: " + e.getMessage());
            return new HashMap<String, Object>();
        }
    }

    public static <T> T getMapValue(HashMap<String, Object> map, String key, T defaultValue) {
        Object value = map.get(key);
        // A key that is missing and a key mapped to null both give the default. The unchecked cast
        // means a value of the wrong type fails only at the caller, with a ClassCastException.
        return value == null ? defaultValue : (T) value;
    }

    private static HashMap<String, Object> toMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL is mapped to Java null. For example, {"a":null,"b":[1,{}]} gives a→null
        // and b→[1, {}], where {} is an empty HashMap.
        return value == JSONObject.NULL ? null : value;
    }
}
