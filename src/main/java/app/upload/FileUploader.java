/*
 * Kotlin suspend upload call that takes a server string, a file and an oid.
 */
package app.upload;

import java.io.File;

import kotlin.coroutines.Continuation;

public interface FileUploader {
    Object upload(String server, File file, String oid, Continuation continuation);
}
