/*
 * Room type converters between a list of strings and its JSON array text, in both directions, with
 * null kept as null.
 */
package v6;

import androidx.room.TypeConverter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stores a list of strings in one column as a JSON array, so that a LIKE '%"42"%' finds an element.
 */
public final class Converters {

    @TypeConverter
    public static List<String> stringToList(String value) {
        if (value == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(value);
            List<String> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            return list;
        } catch (JSONException e) {
            // Malformed column text fails as an IllegalArgumentException carrying the JSON error,
            // so no partial list is ever returned.
            throw new IllegalArgumentException("Not a list column: " + value, e);
        }
    }

    @TypeConverter
    public static String listToString(List<String> list) {
        // Example: a list of "a" and "42" becomes ["a","42"].
        return list == null ? null : new JSONArray(list).toString();
    }
}
