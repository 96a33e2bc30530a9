/*
 * Turns the download library's event callbacks into connect and disconnect notifications for its
 * download service. callback reacts only to connection-change events: it records their status,
 * then calls onServiceConnected for the connected status and onServiceDisconnected for any other
 * status.
 */
package unnamed;

import com.liulishuo.filedownloader.event.IDownloadEvent;
import com.liulishuo.filedownloader.event.IDownloadListener;

import com.liulishuo.filedownloader.event.DownloadServiceConnectChangedEvent;

public abstract class DownloadServiceListener extends IDownloadListener {
    /**
     * Null until the first connection-change event arrives; getConnectStatus returns it as it
     * stands.
     */
    private DownloadServiceConnectChangedEvent.ConnectStatus connectStatus;

    @Override
    public boolean callback(IDownloadEvent event) {
        if (event instanceof DownloadServiceConnectChangedEvent) {
            connectStatus = ((DownloadServiceConnectChangedEvent) event).getStatus();
            if (connectStatus == DownloadServiceConnectChangedEvent.ConnectStatus.connected) {
                onServiceConnected();
            } else {
                onServiceDisconnected();
            }
        }
        // Returns false for every event, whether or not it was a connection-change event.
        return false;
    }

    abstract public void onServiceDisconnected();

    abstract public void onServiceConnected();

    /**
     * The current service status.
     */
    public DownloadServiceConnectChangedEvent.ConnectStatus getConnectStatus() {
        return connectStatus;
    }
}
