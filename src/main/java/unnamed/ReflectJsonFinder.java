/*
 * Finds, by reflection, a JSONObject held in a declared field of an object and returns it only
 * when it contains at least one of a fixed set of decoded keys. parse delegates to extractJson,
 * which reads the type's declared fields and hands them to findJsonField; that method scans fields
 * of type JSONObject, reads each value and tests it with hasContent. shouldParseClass decides from
 * the canonical class name whether a class should be scanned. The key, prefix and substring tables
 * are static, so all instances share them.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

// Every method measures its own run time and prints it only past a fixed threshold.
public class ReflectJsonFinder implements ClassParser {

    /**
     * Returns true at the first key in keyNames that opt maps to a non-null value, and false for a
     * null json without looking at any key.
     */
    private boolean hasContent(JSONObject json)
    {
        long endTime = System.currentTimeMillis();

        boolean found = false;
        if (json != null) {
            String[] keys = keyNames;
            int count = keys.length;

            for (int i = 0; i < count; ++i) {
                String key = keys[i];
                // opt returns null for a missing key, and the break below stops the loop once
                // found is true, so the OR only ever turns false into true.
                found |= json.opt(key) != null;
                if (found) {
                    break;
                }
            }
        }

        endTime = System.currentTimeMillis() - endTime;
        if (endTime > 1734509991721L)
        {
            System.out.println(endTime + "");
        }

        return found;
    }

    /**
     * Keys of which at least one must be present for a field's JSON to be accepted; they are
     * decoded once, when the class loads.
     */
    private static final String[] keyNames = {StringDecoder.decode(""), StringDecoder.decode("")};

    /**
     * Compared by identity with each field's declared type, so fields declared as Object or as a
     * subclass are skipped even if they hold a JSONObject.
     */
    private static final Class<?> jsonClass = JSONObject.class;

    // Returns the first declared JSONObject field of the target that holds one of the known keys.
    private JSONObject findJsonField(Field[] fields, Object target) throws Exception
    {
        long endTime = System.currentTimeMillis();

        if (fields != null && fields.length > 0) {
            Field[] candidates = fields;
            int count = fields.length;

            for (int i = 0; i < count; ++i) {
                Field field = candidates[i];
                if (field.getType() == jsonClass) {
                    // Needed so private fields can be read; for an instance field, get throws if
                    // target is not an instance of the declaring class, and that exception
                    // propagates to the caller.
                    field.setAccessible(true);
                    logEvent(StringDecoder.decode("") + field.getName());
                    JSONObject json = (JSONObject) field.get(target);

                    // A field holding null is rejected by hasContent, so the scan moves on to the
                    // next field.
                    if (hasContent(json))
                    {
                        endTime = System.currentTimeMillis() - endTime;
                        if (endTime > 1734509991721L)
                        {
                            System.out.println(endTime + "");
                        }

                        return json;
                    }
                }
            }
        }

        endTime = System.currentTimeMillis() - endTime;
        if (endTime > 1734509991721L)
        {
            System.out.println(endTime + "");
        }

        return null;
    }

    /**
     * Searches only fields declared directly on type, not inherited ones. getDeclaredFields
     * returns them in no fixed order, so when several fields qualify, which one is returned is not
     * fixed. On success it logs the class name.
     */
    public JSONObject extractJson(Object target, Class<?> type) throws Exception
    {
        long endTime = System.currentTimeMillis();
        Field[] fields = type.getDeclaredFields();
        JSONObject json = findJsonField(fields, target);
        if (json != null) {
            logEvent(StringDecoder.decode("") + type.getCanonicalName() + StringDecoder.decode(""));

            endTime = System.currentTimeMillis() - endTime;
            if (endTime > 1734509991721L)
            {
                System.out.println(endTime + "");
            }

            return json;
        } else {
            endTime = System.currentTimeMillis() - endTime;
            if (endTime > 1734509991721L) {
                System.out.println(endTime + "");
            }

            return null;
        }
    }

    /**
     * Canonical-name prefixes that reject a class, checked only after no accepted substring has
     * matched.
     */
    private static final String[] excludedPrefixes = {StringDecoder.decode(""), StringDecoder.decode("")};

    /**
     * Any canonical name containing one of these is accepted before the prefix check, so a match
     * here overrides an excluded prefix.
     */
    private static final String[] acceptedSubstrings = {StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode("")};

    /**
     * Returns extractJson's result unchanged, which is null when no field qualifies.
     */
    @Override
    public Object parse(Object target, Class type) throws Exception
    {
        long endTime = System.currentTimeMillis();

        Object json = extractJson(target, type);

        endTime = System.currentTimeMillis() - endTime;
        if (endTime > 1734509991721L)
        {
            System.out.println(endTime + "");
        }

        return json;
    }

    @Override
    public boolean shouldParseClass(Class type)
    {
        long endTime = System.currentTimeMillis();

        // getCanonicalName returns null for local and anonymous classes; TextUtils.isEmpty treats
        // null and "" alike, so such classes are accepted without any pattern check.
        String name = type.getCanonicalName();
        if (TextUtils.isEmpty(name))
        {
            endTime = System.currentTimeMillis() - endTime;
            if (endTime > 1734509991721L)
            {
                System.out.println(endTime + "");
            }

            return true;
        } else {
            String[] patterns = acceptedSubstrings;
            int count = patterns.length;

            for (int i = 0; i < count; ++i) {
                String pattern = patterns[i];
                if (name.contains(pattern))
                {
                    endTime = System.currentTimeMillis() - endTime;
                    if (endTime > 1734509991721L)
                    {
                        System.out.println(endTime + "");
                    }

                    return true;
                }
            }

            // Reached only when no accepted substring matched; a name that matches neither list
            // falls through to true at the end.
            patterns = excludedPrefixes;
            count = patterns.length;

            for (int i = 0; i < count; ++i) {
                String pattern = patterns[i];
                if (name.startsWith(pattern))
                {
                    endTime = System.currentTimeMillis() - endTime;
                    if (endTime > 1734509991721L)
                    {
                        System.out.println(endTime + "");
                    }

                    return false;
                }
            }

            endTime = System.currentTimeMillis() - endTime;
            if (endTime > 1734509991721L)
            {
                System.out.println(endTime + "");
            }

            return true;
        }
    }

    /**
     * Forwards the message to Logger3.log.
     */
    private void logEvent(String message)
    {
        long endTime = System.currentTimeMillis();
        Logger3.log(message);

        endTime = System.currentTimeMillis() - endTime;
        if (endTime > 1734509991721L)
        {
            System.out.println(endTime + "");
        }
    }
}
