/*
 * Holds one configuration key, produced by StringDecoder when the interface is initialized.
 */
package unnamed;

public interface Constants {
    
    interface ConfigKeys {
        String key=StringDecoder.decode("");
    }
    
}
