package app.intent;

public abstract class BitFlags {

    /**
     * Mask bit 0 is set here, so the result is 0x8000000 | 0x4000000 = 0xC000000 (201326592).
     */
    public static final int defaultFlags() {
        return withFlagOrDefault(0, 1, null);
    }

    // Bit 0 of the mask replaces the given flags with the default 0x8000000.
    public static int withFlagOrDefault(
            int from,
            int mask,
            Object marker
    ) {
        return withFlag(
                (mask & 1) != 0 ? 134217728 : from
        );
    }

    /**
     * Sets bit 26 on any value; applying it twice changes nothing.
     */
    public static final int withFlag(
            int from
    ) {
        return from | 0x4000000;
    }
}
