/*
 * Creates a FileTask for a given CachedUrl target.
 */
package app.files;

public interface FileTaskFactory {
    FileTask create(CachedUrl target);
}
