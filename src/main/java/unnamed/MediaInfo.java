/*
 * Mutable holder for one media item's URL, title, duration, width and height, filled through
 * setters and read back through getters.
 */
package unnamed;

public class MediaInfo {
    private String url;
    private String title;
    private long duration;
    private int width;
    private int height;


    @Override
    public String toString() {
        // Joins the fields in the order title, width, height, duration, url, each preceded by a
        // piece from StringDecoder.decode. Title is followed by a single quote and url by a quote
        // and closing brace, and a null title or url appears as null.
        return StringDecoder.decode("") + title + "'" +
                StringDecoder.decode("") + width +
                StringDecoder.decode("") + height +
                StringDecoder.decode("") + duration +
                StringDecoder.decode("") + url + "'}";
    }

    public String getUrl() {
        return url;
    }

    public void setDuration(final long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public long getDuration() {
        return duration;
    }

    public void setWidth(final int width) {
        this.width = width;
    }

    public void setHeight(final int height) {
        this.height = height;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public int getHeight() {
        return height;
    }
}
