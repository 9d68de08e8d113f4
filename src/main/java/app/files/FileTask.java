/*
 * Describes a file job that exposes its storage DocumentFile and local File and can be aborted.
 * The default methods pass the task to the nested FileTaskUtils, which wraps it in a new
 * DownloadWriter or reads the File's modification time.
 */
package app.files;

import androidx.documentfile.provider.DocumentFile;
import java.io.File;

public interface FileTask {
    DocumentFile getStorage();

    File getFile();

    void abort();

    default DownloadWriter newSession() {
        return FileTaskUtils.create(this);
    }

    default long getLastModified() {
        return FileTaskUtils.getLastModified(this);
    }

    abstract class FileTaskUtils {
        public static long getLastModified(FileTask task) {
            return task.getFile().lastModified();
        }

        public static DownloadWriter create(FileTask task) {
            return new DownloadWriter(task);
        }
    }
}
