/*
 * Holds three addresses, three flags and an Android Location as mutable fields. The address
 * setters turn blank strings into null, so isEmpty2() can test for emptiness with null checks
 * alone.
 */
package app.driver.model;

import android.location.Location;

public class LocationState {
    private String originAddress = null;
    private String destinationAddress = null;
    private String extraAddress = null;
    private boolean cashless = false;
    private boolean fixedPrice = false;
    private boolean priority = false;
    /**
     * Not counted by isEmpty2(): a state with only a location set still reports empty.
     */
    private Location location = null;

    public Location getLocation() {
        return location;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public String getExtraAddress() {
        return extraAddress;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public boolean isCashless() {
        return cashless;
    }

    public boolean isFixedPrice() {
        return fixedPrice;
    }

    public boolean isPriority() {
        return priority;
    }

    // True when none of the three addresses is set.
    public boolean isEmpty2() {
        // Depends on the setters' normalization. For example, setOriginAddress("   ") leaves the
        // origin null, so the state stays empty.
        return originAddress == null && destinationAddress == null && extraAddress == null;
    }

    public void setCashless(boolean value) {
        this.cashless = value;
    }

    public void setFixedPrice(boolean value) {
        this.fixedPrice = value;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    // Blank addresses are stored as null.
    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress != null && !originAddress.trim().isEmpty() ? originAddress : null;
    }

    public void setPriority(boolean priority) {
        this.priority = priority;
    }

    /**
     * Same rule as the origin setter. Non-blank input is kept exactly as given, so " Main St "
     * keeps its spaces.
     */
    public void setExtraAddress(String extraAddress) {
        this.extraAddress = extraAddress != null && !extraAddress.trim().isEmpty() ? extraAddress : null;
    }

    public void setDestinationAddress(String destinationAddress) {
        // Same normalization; a tab-only string counts as blank because trim() removes it.
        this.destinationAddress = destinationAddress != null && !destinationAddress.trim().isEmpty() ? destinationAddress : null;
    }
}
