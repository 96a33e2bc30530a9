/*
 * Callback interface that receives a single boolean whenever a watched state changes.
 */
package unnamed;

public interface StateListener {
    
    void onStateChanged(boolean state);
    
}
