/*
 * Callback that receives a File together with a bytesRead count.
 */
package storage;

import java.io.File;

public interface FileCallback {
    /**
     * The int bytesRead caps the count at Integer.MAX_VALUE.
     */
    void onFile(File source, int bytesRead);
}
