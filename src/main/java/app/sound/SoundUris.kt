/*
 * Holds each sound's URI, or null, in a map; empty by default.
 */
package app.sound

import android.net.Uri
import media.Sound

@JvmInline
value class SoundUris(val uris: Map<Sound, Uri?> = emptyMap())
