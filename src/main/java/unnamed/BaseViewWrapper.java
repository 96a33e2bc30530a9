package unnamed;

/** A {@link BaseView} standing for another one. */
public class BaseViewWrapper implements BaseView {
    protected final BaseView delegate;

    public BaseViewWrapper(BaseView delegate) {
        this.delegate = delegate;
    }
}
