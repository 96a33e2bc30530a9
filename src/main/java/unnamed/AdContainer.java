package unnamed;

import android.view.ViewGroup;

/**
 * Where an ad of one request is rendered: the page hands over the ViewGroup
 * (banner / feed / splash holder) and the ad sources add their views to it.
 */
public class AdContainer {
    private ViewGroup containerView;

    public ViewGroup getContainerView() {
        return containerView;
    }

    public void setContainerView(ViewGroup containerView) {
        this.containerView = containerView;
    }
}
