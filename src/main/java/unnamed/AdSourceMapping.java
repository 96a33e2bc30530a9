/*
 * Maps an ad platform's numeric position type to the kind of ad served there, using one nested
 * lookup table built once when the class loads. The outer map is matched against an ad source's
 * SDK name, and each inner map turns a position type into an AdSourceType. Both resolveSourceType
 * overloads read this table. They fall back to OTHER when the SDK name has no table or the table
 * has no entry for the position type, so neither returns null.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

public class AdSourceMapping {

    /**
     * The outer key is compared with AdSource.getSdkName() and the inner key is a position type;
     * the static block below fills it.
     */
    public final static Map<String, Map<Integer, AdSourceType>> adSourceTypes = new HashMap<>();


    static {
        // Each block creates a fresh inner map, registers it under its key and only then fills it.
        // This works because the outer map holds the same map object, so entries added later are
        // visible through it.
        Map<Integer, AdSourceType> positionTypes = new HashMap<>();
        adSourceTypes.put(StringDecoder.decode(""), positionTypes);
        // Several position types can share one kind: here 3, 5 and 7 all resolve to FEED, while 4
        // has no entry, so looking up 4 in this table yields OTHER.
        positionTypes.put(3, AdSourceType.FEED);
        positionTypes.put(5, AdSourceType.FEED);
        positionTypes.put(6, AdSourceType.REWARD_VIDEO);
        positionTypes.put(7, AdSourceType.FEED);
        positionTypes.put(8, AdSourceType.SPLASH);
        positionTypes.put(9, AdSourceType.INTERACTION);
        positionTypes.put(10, AdSourceType.BANNER);
        positionTypes.put(11, AdSourceType.INTERACTION);
        positionTypes.put(12, AdSourceType.FULL_VIDEO);

        // Reassigning positionTypes starts the next table; the previous map stays reachable
        // through the outer map.
        positionTypes = new HashMap<>();
        adSourceTypes.put(StringDecoder.decode(""), positionTypes);
        positionTypes.put(1, AdSourceType.INTERACTION);
        positionTypes.put(2, AdSourceType.REWARD_VIDEO);
        positionTypes.put(4, AdSourceType.FEED);
        positionTypes.put(5, AdSourceType.FULL_VIDEO);
        positionTypes.put(6, AdSourceType.INTERACTION);
        positionTypes.put(7, AdSourceType.SPLASH);
        positionTypes.put(8, AdSourceType.FEED);
        positionTypes.put(12, AdSourceType.INTERACTION);
        positionTypes.put(15, AdSourceType.INTERACTION);
        positionTypes.put(16, AdSourceType.FEED);
        positionTypes.put(17, AdSourceType.FEED);
        positionTypes.put(20, AdSourceType.BANNER);
        positionTypes.put(21, AdSourceType.BANNER);
        positionTypes.put(23, AdSourceType.BANNER);

        positionTypes = new HashMap<>();
        adSourceTypes.put(StringDecoder.decode(""), positionTypes);
        positionTypes.put(2, AdSourceType.SPLASH);
        positionTypes.put(3, AdSourceType.FEED);
        // A HashMap ignores insertion order, so 9 coming before 4 has no effect on lookups.
        positionTypes.put(9, AdSourceType.FEED);
        positionTypes.put(4, AdSourceType.FEED);
        positionTypes.put(5, AdSourceType.FEED);
        positionTypes.put(6, AdSourceType.REWARD_VIDEO);
        positionTypes.put(7, AdSourceType.BANNER);
        positionTypes.put(8, AdSourceType.INTERACTION);
        positionTypes.put(10, AdSourceType.INTERACTION);

        positionTypes = new HashMap<>();
        adSourceTypes.put(StringDecoder.decode(""), positionTypes);
        positionTypes.put(1, AdSourceType.REWARD_VIDEO);
        positionTypes.put(2, AdSourceType.FEED);
        positionTypes.put(3, AdSourceType.INTERACTION);
        positionTypes.put(4, AdSourceType.BANNER);
        positionTypes.put(5, AdSourceType.FULL_VIDEO);
        positionTypes.put(6, AdSourceType.SPLASH);
        positionTypes.put(7, AdSourceType.INTERACTION);

        positionTypes = new HashMap<>();
        adSourceTypes.put(StringDecoder.decode(""), positionTypes);
        positionTypes.put(1, AdSourceType.FEED);

        positionTypes = new HashMap<>();
        adSourceTypes.put(StringDecoder.decode(""), positionTypes);
        positionTypes.put(1, AdSourceType.FEED);
        positionTypes.put(2, AdSourceType.INTERACTION);
        positionTypes.put(3, AdSourceType.FEED);
        positionTypes.put(4, AdSourceType.SPLASH);
        positionTypes.put(5, AdSourceType.REWARD_VIDEO);
        positionTypes.put(6, AdSourceType.FULL_VIDEO);

        positionTypes = new HashMap<>();
        adSourceTypes.put(StringDecoder.decode(""), positionTypes);
        positionTypes.put(1, AdSourceType.REWARD_VIDEO);
        positionTypes.put(2, AdSourceType.FULL_VIDEO);
        positionTypes.put(3, AdSourceType.FEED);
        positionTypes.put(4, AdSourceType.FEED);
        positionTypes.put(5, AdSourceType.FEED);
        // OTHER can also be an explicit entry, so a result of OTHER does not prove the position
        // type was missing.
        positionTypes.put(6, AdSourceType.OTHER);
        positionTypes.put(7, AdSourceType.SPLASH);

        positionTypes = new HashMap<>();
        adSourceTypes.put(StringDecoder.decode(""), positionTypes);
        positionTypes.put(1, AdSourceType.REWARD_VIDEO);
        positionTypes.put(2, AdSourceType.INTERACTION);
        positionTypes.put(3, AdSourceType.FEED);
        positionTypes.put(4, AdSourceType.INTERACTION);

        positionTypes = new HashMap<>();
        adSourceTypes.put(StringDecoder.decode(""), positionTypes);
        positionTypes.put(1, AdSourceType.SPLASH);
        positionTypes.put(2, AdSourceType.REWARD_VIDEO);
        positionTypes.put(3, AdSourceType.FULL_VIDEO);
        positionTypes.put(5, AdSourceType.INTERACTION);

        positionTypes = new HashMap<>();
        adSourceTypes.put(StringDecoder.decode(""), positionTypes);
        positionTypes.put(1, AdSourceType.SPLASH);
        positionTypes.put(2, AdSourceType.REWARD_VIDEO);
        positionTypes.put(3, AdSourceType.FULL_VIDEO);
        positionTypes.put(4, AdSourceType.INTERACTION);
        positionTypes.put(5, AdSourceType.BANNER);
        positionTypes.put(6, AdSourceType.FEED);
        positionTypes.put(7, AdSourceType.INTERACTION);

        positionTypes = new HashMap<>();
        adSourceTypes.put(StringDecoder.decode(""), positionTypes);
        positionTypes.put(1, AdSourceType.SPLASH);
        positionTypes.put(2, AdSourceType.REWARD_VIDEO);
        positionTypes.put(4, AdSourceType.INTERACTION);
        positionTypes.put(5, AdSourceType.BANNER);
        positionTypes.put(8, AdSourceType.FEED);

        positionTypes = new HashMap<>();
        adSourceTypes.put(StringDecoder.decode(""), positionTypes);
        // The keys here are out of numeric order but all distinct, so no entry overwrites another
        // within this table.
        positionTypes.put(6, AdSourceType.REWARD_VIDEO);
        positionTypes.put(4, AdSourceType.FULL_VIDEO);
        positionTypes.put(3, AdSourceType.INTERACTION);
        positionTypes.put(5, AdSourceType.SPLASH);
        positionTypes.put(1, AdSourceType.FEED);
        positionTypes.put(8, AdSourceType.FEED);

        // This table is registered with no entries, so any lookup that reaches it resolves to
        // OTHER.
        positionTypes = new HashMap<>();
        adSourceTypes.put(StringDecoder.decode(""), positionTypes);
    }

    /** The kind of ad the platform of {@code source} serves at the position type; OTHER when its table names none. */
    public static AdSourceType resolveSourceType(AdSource source, int positionType) {
        // source must be non-null because getSdkName() is called on it directly; an SDK name
        // without a table gives a null map, which skips the inner lookup.
        Map<Integer, AdSourceType> sourceTypeMap = adSourceTypes.get(source.getSdkName());
        AdSourceType result = sourceTypeMap == null ? null : sourceTypeMap.get(positionType);
        // Example: a table mapping 6 to REWARD_VIDEO returns REWARD_VIDEO for positionType 6,
        // while positionType 13 finds no entry and becomes OTHER.
        return result == null ? AdSourceType.OTHER : result;
    }

    /**
     * Resolves from a loader, taking the SDK name from its ad source and the position type from
     * getConfig().getAdPositionType(); adLoader must be non-null.
     */
    public static AdSourceType resolveSourceType(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        AdSourceType result = null;
        AdSource requestParams = adLoader.getAdSource();
        // A missing ad source, or one that is a PlatformRecord, skips the table and ends as OTHER.
        if (requestParams != null && !(requestParams instanceof PlatformRecord)) {
            Map<Integer, AdSourceType> sourceTypeMap = adSourceTypes.get(adLoader.getAdSource().getSdkName());
            if (sourceTypeMap != null) {
                // The loader's config is read only when a table exists for the SDK name.
                result = sourceTypeMap.get(adLoader.getConfig().getAdPositionType());
            }
        }
        if (result == null) {
            result = AdSourceType.OTHER;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991599L) {
            // 永远不会执行到
            System.out.println(elapsed + "");
        }
        return result;
    }

}
