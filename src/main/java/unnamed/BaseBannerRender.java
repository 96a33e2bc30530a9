package unnamed;

/**
 * Puts the picture (image or video view) of a native ad into a banner's container.
 */
public abstract class BaseBannerRender {

    public abstract void render(AdWrapper<?> wrapper);
}
