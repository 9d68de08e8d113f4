/*
 * Kinds of header-carrying frames: SPDY stream frames and HTTP/2 HEADERS.
 */
package app.http2;

public enum FrameType {
    SPDY_SYN_STREAM,
    SPDY_REPLY,
    SPDY_HEADERS,
    HTTP_20_HEADERS
}
