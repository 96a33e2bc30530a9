package unnamed;

import java.util.List;

/**
 * The ad display index the server sends: pages (by number or path), each with blocks that
 * cover a range [height, left] of positions and carry tags, a top (priority) and placements.
 */
public class SiteIndex {

    public List<Page> drafts;

    public List<Page> getDrafts() {
        return drafts;
    }

    public static class Page {
        public int number;
        public String path;
        public String title;
        public List<Block> blocks;

        public int getNumber() {
            return number;
        }

        public String getPath() {
            return path;
        }

        public String getTitle() {
            return title;
        }

        public List<Block> getBlocks() {
            return blocks;
        }
    }

    public static class Block {
        public int top;
        public double height;
        public double left;
        public List<String> tags;
        public List<Placement> placements;

        public int getTop() {
            return top;
        }

        public double getHeight() {
            return height;
        }

        public double getLeft() {
            return left;
        }

        public List<String> getTags() {
            return tags;
        }

        public List<Placement> getPlacements() {
            return placements;
        }
    }

    public static class Placement {
        public double layer;
        public double column;

        public double getLayer() {
            return layer;
        }

        public double getColumn() {
            return column;
        }
    }
}
