/*
 * Holds raw bytes, text, an Item list, nested messages, a scan id, points, a confidence double,
 * two int codes and an enabled flag, with presence tracked in bitField0_. The static block makes
 * the default instance and passes it with the class to R0_2.A; ListBuilder starts from that
 * instance and writes items through setItem. The int codes are converted on read with a fallback
 * of 1, and the nested-message getters fall back to default instances.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.R0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.X0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Y0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Y_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

import java.util.List;

public final class ScanOptions extends R0_2 implements w1_2 {
    static final ScanOptions DEFAULT_INSTANCE;
    private int bitField0_;
    /**
     * Starts at 2, which G returns for op 0; only G's fall-through branch overwrites it, with 0
     * when arg is null and 1 otherwise.
     */
    private byte memoizedIsInitialized = 2;
    private p0_2 rawBytes_ = p0_2.d;
    private String text_ = "";
    /**
     * Not private, so other code in the package can reach it; setItem may assign a new list here,
     * so do not keep an old reference.
     */
    Y0_2 items_ = R0_2.u();
    private ScannerOptions scannerOptions_;
    private Position position_;
    private ColorModel colorModel_;
    private Config config_;
    private DebugInfo debugInfo_;
    private Timing timing_;
    private ScannerInfo scanner_;
    private Detector detector_;
    private Bounds bounds_;
    private X0_2 unusedList_ = R0_2.t();
    private String scanId_ = "";
    private Y0_2 points_ = R0_2.u();
    private double confidence_;
    private Y_2 details_;
    private Metadata metadata_;
    private int errorCorrectionLevel_;
    /**
     * Starts true, so a message whose presence bit 4096 is clear still reads as enabled.
     */
    private boolean enabled_ = true;
    private int rotation_;
    private p0_2 defaultValue_ = p0_2.d;

    static {
        ScanOptions scanOptions = new ScanOptions();
        DEFAULT_INSTANCE = scanOptions;
        R0_2.A(ScanOptions.class, scanOptions);
    }

    private ScanOptions() {
    }

    /**
     * Replaces an existing element and never grows the list: List.set throws
     * IndexOutOfBoundsException outside the current size, so with two items index 1 replaces the
     * second and index 2 throws.
     */
    static void setItem(ScanOptions message, int index, Item item) {
        // Dereferences item so a null argument fails with NullPointerException before the list is
        // touched.
        item.getClass();
        Y0_2 items = message.items_;
        // copy the list before writing if it is still the shared immutable one
        if (!items.a()) {
            message.items_ = R0_2.v(items);
        }
        message.items_.set(index, item);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.R0_2
    protected final Object G(int method, Object arg, Object extra) {
        // Method 4 gives op 3 and a fresh ScanOptions; method 2 (op 1) or any method above 6 lands
        // in the branch that records whether arg is null and returns null.
        int op = method - 1;
        if (op == 0) {
            return this.memoizedIsInitialized;
        }
        if (op != 2) {
            if (op == 3) {
                return new ScanOptions();
            }
            if (op == 4) {
                return new ListBuilder(null);
            }
            if (op != 5) {
                this.memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        // Rebuilt on every op 2 call: 27 entries, with FormatVerifier.INSTANCE at index 2,
        // LevelVerifier.INSTANCE at index 6 and Item.class at indexes 14 and 17.
        Object[] objectArr = {"", "", FormatVerifier.INSTANCE, "", "", "", LevelVerifier.INSTANCE, "", "", "", "", "", "", "", Item.class, "", "", Item.class, "", "", "", "", "", "", "", "", ""};
        return R0_2.x(DEFAULT_INSTANCE, "", objectArr);
    }

    /**
     * Substitutes 1 whenever Rotation.forNumber yields 0, so a stored code mapping to 0 reads back
     * as 1, never 0.
     */
    public final int getRotation() {
        int value = Rotation.forNumber(this.rotation_);
        return value == 0 ? 1 : value;
    }

    public final int getItemsCount() {
        return this.items_.size();
    }

    public final Y_2 getDetailsOrDefault() {
        Y_2 details = this.details_;
        return details == null ? Y_2.I() : details;
    }

    /**
     * This and the other OrDefault getters return the field when it is set, else the type's
     * getDefaultInstance(); they do not report presence, which the has methods do.
     */
    public final Bounds getBoundsOrDefault() {
        Bounds bounds = this.bounds_;
        return bounds == null ? Bounds.getDefaultInstance() : bounds;
    }

    /**
     * Reads scannerOptions_, not scanner_; scanner_ has no getter in this class.
     */
    public final ScannerOptions getScannerOrDefault() {
        ScannerOptions scannerOptions = this.scannerOptions_;
        return scannerOptions == null ? ScannerOptions.getDefaultInstance() : scannerOptions;
    }

    public final Position getPositionOrDefault() {
        Position position = this.position_;
        return position == null ? Position.getDefaultInstance() : position;
    }

    public final ColorModel getColorModelOrDefault() {
        ColorModel colorModel = this.colorModel_;
        return colorModel == null ? ColorModel.getDefaultInstance() : colorModel;
    }

    public final Timing getTimingOrDefault() {
        Timing timing = this.timing_;
        return timing == null ? Timing.getDefaultInstance() : timing;
    }

    public final Detector getDetectorOrDefault() {
        Detector detector = this.detector_;
        return detector == null ? Detector.getDefaultInstance() : detector;
    }

    public final DebugInfo getDebugInfoOrDefault() {
        DebugInfo debugInfo = this.debugInfo_;
        return debugInfo == null ? DebugInfo.getDefaultInstance() : debugInfo;
    }

    public final Config getConfigOrDefault() {
        Config config = this.config_;
        return config == null ? Config.getDefaultInstance() : config;
    }

    public final p0_2 getRawBytes() {
        return this.rawBytes_;
    }

    public final String getText() {
        return this.text_;
    }

    /**
     * Returns the field itself, not a copy; once setItem assigns a new list to items_, a list
     * returned earlier is no longer the one held.
     */
    public final List getItemsList() {
        return this.items_;
    }

    /**
     * Each has method tests one bit of bitField0_: 32 scanId, 64 confidence, 128 debugInfo, 256
     * position, 512 detector, 1024 bounds, 2048 timing, 4096 enabled, 8192 metadata; for example
     * 4160 (4096 + 64) means enabled and confidence are present.
     */
    public final boolean hasEnabledFlag() {
        return (this.bitField0_ & 4096) != 0;
    }

    public final boolean hasScanId() {
        return (this.bitField0_ & 32) != 0;
    }

    public final boolean hasMetadata() {
        return (this.bitField0_ & 8192) != 0;
    }

    public final boolean hasConfidence() {
        return (this.bitField0_ & 64) != 0;
    }

    public final boolean hasTiming() {
        return (this.bitField0_ & 2048) != 0;
    }

    public final boolean hasDebugInfo() {
        return (this.bitField0_ & 128) != 0;
    }

    public final boolean hasPositionFlag() {
        return (this.bitField0_ & 256) != 0;
    }

    public final boolean hasBounds() {
        return (this.bitField0_ & 1024) != 0;
    }

    public final boolean hasDetector() {
        return (this.bitField0_ & 512) != 0;
    }

    /**
     * Same fallback of 1 as getRotation, here through ErrorCorrectionLevel.forNumber, the same
     * check FormatVerifier applies.
     */
    public final int getErrorCorrection() {
        int value = ErrorCorrectionLevel.forNumber(this.errorCorrectionLevel_);
        return value == 0 ? 1 : value;
    }
}
