/*
 * Looks up a page in the site index held by AdPositionCache, drops pages with no blocks from the
 * shared RegionIndex, and turns a position inside a tagged block into a SearchNode. findAndVerify
 * and findNode both go through findMatchingEntry, then removeEmptyEntry, then hasItems. findNode
 * then scans the page's blocks by tag and range. findInRange takes a node built that way and picks
 * a placement of its block, shifted by the node's weight. Every range test is half-open and
 * accepts its two bounds in either order. Each method also times itself with the system clock.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TreeSearchHelper {
    /**
     * Tag that replaces an attr equal to the decoded marker, and that drives the fallback block
     * scan in findNode.
     */
    private final static String defaultText = StringDecoder.decode("");
    /**
     * Returned by validateType for any tag outside the accepted set.
     */
    private final static int INVALID_TYPE = -1;

    /**
     * Returns true only when a matching page exists and has at least one block. A matched page
     * with no blocks is first removed from RegionIndex, and the result is then false.
     */
    public static boolean findAndVerify(int pageType, String category, int tag) {
        long startTime = System.currentTimeMillis();
        SiteIndex.Page page = findMatchingEntry(pageType, AdPositionCache.getAdState(), category, tag);
        if (page != null) {
            removeEmptyEntry(page);
        }
        boolean result = hasItems(page);
        long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509991643L) {System.out.println(endTime + "");}
        return result;
    }

    /**
     * Passes 1 to 6 and 8 through unchanged and maps anything else to INVALID_TYPE; for example, 7
     * gives -1.
     */
    private static int validateType(int value) {
        long startTime = System.currentTimeMillis();
        if (
                value == 1
            || value == 2
            || value == 3
            || value == 4
            || value == 5
            || value == 6
            || value == 8
        ){
            long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509991644L) {System.out.println(endTime + "");}
            return value;
        }
        long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509991644L) {System.out.println(endTime + "");}
        return INVALID_TYPE;
    }

    /**
     * Half-open test min <= value < max, with bounds in either order: value 5 with bounds 10 and 0
     * is in range, but value 10 is not.
     */
    private static boolean isInRange(double value, double bound1, double bound2) {
        long startTime = System.currentTimeMillis();
        double min = Math.min(bound1, bound2);
        double max = Math.max(bound1, bound2);
        boolean result = value >= min && value < max;
        long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509991644L) {System.out.println(endTime + "");}
        return result;
    }

    @Nullable
    private static SiteIndex.Page findMatchingEntry(int pageType, SiteIndex siteIndex, @Nullable String category, int tag) {
        long startTime = System.currentTimeMillis();
        // A tag outside the accepted set becomes -1, so it can only match a draft whose number is
        // -1.
        tag = validateType(tag);
        SiteIndex.Page matchedPage = null;
        if (pageType == 5) {
            if (siteIndex != null && siteIndex.getDrafts() != null && siteIndex.getDrafts().size() > 0) {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
                for (SiteIndex.Page draft : siteIndex.getDrafts()) {
                    if (tag == draft.getNumber()) {
                        matchedPage = draft;
                        break;
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(category)) {
                if (siteIndex != null && siteIndex.getDrafts() != null) {
                    for (SiteIndex.Page draft : siteIndex.getDrafts()) {
                        if (category.equals(draft.getPath())) {
                            matchedPage = draft;
                            break;
                        }
                    }
                }
            }
        }
        long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509991644L) {System.out.println(endTime + "");}
        return matchedPage;
    }


    @NonNull
    public static SearchNode getOrBuildNode(int pageType, @Nullable String category, int postType, double position, String attr) {
        long startTime = System.currentTimeMillis();
        SearchNode node = findNode(pageType, category, postType, position, attr);
        if (node == null) {
            node = createNode(category, attr, null, position);
        }
        long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509991643L) {System.out.println(endTime + "");}
        return node;
    }

    /**
     * A page whose block list is null or empty is removed from the lazily created RegionIndex by
     * path and title. The page object itself is left untouched for the caller.
     */
    private static void removeEmptyEntry(SiteIndex.Page page) {
        long startTime = System.currentTimeMillis();
        if (page != null && (page.getBlocks() == null || page.getBlocks().size() == 0)) {
            AdLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + page.getPath() + StringDecoder.decode(""));
            getInstance().remove(page.getPath(), page.getTitle());
        }
        long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509991644L) {System.out.println(endTime + "");}
    }

    /**
     * The first argument becomes the node's name and the block its parent. initialValue becomes
     * the weight, which findInRange later adds to placement bounds.
     */
    private static SearchNode createNode(String value, String key, SiteIndex.Block block, double initialValue) {
        long startTime = System.currentTimeMillis();
        SearchNode node = new SearchNode();
        node.name = value;
        node.value = StringDecoder.decode("").equals(key) ? StringDecoder.decode("") : key;
        node.parent = block;
        node.weight = initialValue;
        long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509991644L) {System.out.println(endTime + "");}
        return node;
    }

    /**
     * False for a null page, a null block list or an empty one.
     */
    private static boolean hasItems(SiteIndex.Page matchedPage) {
        long startTime = System.currentTimeMillis();
        boolean result = matchedPage != null && matchedPage.getBlocks() != null && matchedPage.getBlocks().size() > 0;
        long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509991643L) {System.out.println(endTime + "");}
        return result;
    }

    /**
     * Returns null when no page matches, when the page has no blocks, or when no tagged block's
     * range holds position.
     */
    public static SearchNode findNode(int pageType, @Nullable String category, int postType, double position, String attr) {
        long startTime = System.currentTimeMillis();
        SearchNode node = null;
        SiteIndex.Page matchedPage = findMatchingEntry(pageType, AdPositionCache.getAdState(), category, postType);
        if (matchedPage != null) {
            removeEmptyEntry(matchedPage);
        }
        // An attr equal to the decoded marker is replaced by defaultText for tag matching only;
        // createNode still receives the original attr.
        String tagKey = StringDecoder.decode("").equals(attr) ? defaultText : attr;
        if (hasItems(matchedPage)) {
            boolean isFindTag = false;
            // Blocks are scanned in list order. The first tagged block whose range, from
            // getHeight() to getLeft(), contains position wins, and the node's weight is that
            // position.
            for (SiteIndex.Block tree : matchedPage.getBlocks()) {
                if (tree.getTags() == null || tree.getTags().size() <= 0 || !tree.getTags().contains(tagKey)) {
                    continue;
                }
                // This is set even when the range misses, so the fallback runs only if no block
                // carries the tag at all. For example, a block tagged with the key that covers 0
                // to 100 keeps position 150 from falling back.
                isFindTag = true;
                if (isInRange(position, tree.getHeight(), tree.getLeft())) {
                    node = createNode(matchedPage.getPath(), attr, tree, position);
                    break;
                }
            }

            // 没有任何块带有该标签时，回退到默认标签的块
            if (node == null && !isFindTag) {
                for (SiteIndex.Block tree : matchedPage.getBlocks()) {
                    if (tree.getTags() == null || tree.getTags().size() <= 0 || !tree.getTags().contains(defaultText)) {
                        continue;
                    }
                    if (isInRange(position, tree.getHeight(), tree.getLeft())) {
                        node = createNode(matchedPage.getPath(), attr, tree, position);
                        break;
                    }
                }
            }
        }
        long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509991644L) {System.out.println(endTime + "");}
        return node;
    }

    @Nullable
    public static SiteIndex.Placement findInRange(double point, SearchNode node) {
        long startTime = System.currentTimeMillis();
        SiteIndex.Placement placement = null;
        if (node != null && node.parent != null && node.parent.getPlacements() != null && point >= 0) {
            double offset = node.weight;
            for (SiteIndex.Placement place : node.parent.getPlacements()) {
                if (isInRange(point, place.getLayer() + offset, place.getColumn() + offset)) {
                    placement = place;
                    break;
                }
            }
        }
        long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509991644L) {System.out.println(endTime + "");}
        return placement;
    }

    /**
     * Shared RegionIndex, created on first use and read only through getInstance.
     */
    private static RegionIndex instance;

    /**
     * Synchronized on the class so that concurrent first calls create a single instance.
     */
    private static synchronized RegionIndex getInstance() {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            instance = RegionIndex.create();
        }
        RegionIndex regionIndex = instance;
        long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509991644L) {System.out.println(endTime + "");}
        return regionIndex;
    }

    /**
     * Search result. When built by createNode, parent is the matched block, name is the page path
     * and weight is the position later used as the placement offset.
     */
    public final static class SearchNode {
        public SiteIndex.Block parent;
        public String name;
        public double scale;
        public double offset;
        public String value;
        public String tag;
        public String description;
        public double weight;

        /**
         * Factory with no parent block: tag, description and value all take the same string, and
         * weight copies scale.
         */
        public static SearchNode create(String name, double scale, double offset, String value) {
            long startTime = System.currentTimeMillis();
            SearchNode searchNode = new SearchNode();
            searchNode.name = name;
            searchNode.scale = scale;
            searchNode.offset = offset;
            searchNode.tag = value;
            searchNode.description = value;
            searchNode.value = value;
            searchNode.weight = scale;
            long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509991643L) {System.out.println(endTime + "");}
            return searchNode;
        }

        /**
         * Joins weight, the parent block's two bounds and the parent itself with decoded
         * separators; a null parent prints as null in each of its slots.
         */
        public String describe() {
            long startTime = System.currentTimeMillis();
            String result = StringDecoder.decode("")
                    + weight
                    + StringDecoder.decode("")
                    + (parent == null ? null : parent.getHeight())
                    + StringDecoder.decode("")
                    + (parent == null ? null : parent.getLeft())
                    + StringDecoder.decode("")
                    + parent;
            long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509991643L) {System.out.println(endTime + "");}
            return result;
        }
    }
}
