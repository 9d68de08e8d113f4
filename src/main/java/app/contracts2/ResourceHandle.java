/*
 * Package-private view of a resource: its name, an InputStream and its entry config.
 */
package app.contracts2;

import app.resources.ResourcePack;

import java.io.InputStream;

interface ResourceHandle {
    String getName();

    InputStream openStream();

    ResourcePack.Entry.Config getConfig();
}
