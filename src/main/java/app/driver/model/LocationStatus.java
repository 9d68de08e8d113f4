/*
 * Three location states, each carrying a fixed byte code from 1 to 3 that getCode() returns.
 */
package app.driver.model;

public enum LocationStatus {
    Valid((byte) 1),
    Stale((byte) 2),
    Emulator((byte) 3);

    private final byte numVal;

    LocationStatus(byte numVal) {
        this.numVal = numVal;
    }

    public byte getCode() {
        return numVal;
    }
}
