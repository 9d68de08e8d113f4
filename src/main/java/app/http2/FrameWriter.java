/*
 * Writes SPDY or HTTP/2 frames for a single connection, using OkHttp's Settings and ErrorCode
 * types and okio Buffers for payloads. As a Closeable, it is closed when the connection ends.
 */
package app.http2;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Settings;
import okio.Buffer;

public interface FrameWriter extends Closeable {
    void ackSettings(Settings settings2) throws IOException;

    void connectionPreface() throws IOException;

    void data(boolean outFinished, int streamId, Buffer source, int byteCount) throws IOException;

    void flush() throws IOException;

    void goAway(int lastGoodStreamId, ErrorCode errorCode, byte[] debugData) throws IOException;

    /**
     * The largest payload that one data frame may carry.
     */
    int maxDataLength();

    /**
     * The ping payload travels as two 32-bit ints, and ack marks a reply.
     */
    void ping(boolean ack, int payload1, int payload2) throws IOException;

    void rstStream(int streamId, ErrorCode errorCode) throws IOException;

    void settings(Settings settings2) throws IOException;

    void synReply(boolean outFinished, boolean inFinished, int streamId, int associatedStreamId, List headerBlock) throws IOException;

    void windowUpdate(int streamId, long windowSizeIncrement) throws IOException;
}
