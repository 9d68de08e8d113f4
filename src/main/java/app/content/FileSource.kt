package app.content

/**
 * An image source: a URL, a file or a bundled icon.
 */
interface FileSource
