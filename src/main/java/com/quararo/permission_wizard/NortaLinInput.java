/*
 * Input events defined as value types nested in one marker interface. Three of them,
 * OnIgnoreChanged, OnRequestPermissionResultReceived and OnContinueClicked, carry one immutable
 * boolean and are equal exactly when that boolean matches, so a new instance can be compared with
 * one built earlier. The other seven are singletons reached through INSTANCE, with private
 * constructors. Their equals accepts any instance of the same class and their hashCode is a fixed
 * constant, which keeps equals and hashCode consistent. toString gives the class name, followed by
 * the field for the boolean ones.
 */
package com.quararo.permission_wizard;

public interface NortaLinInput {
    /**
     * Reports a new isChecked state; each change builds a new object, so compare instances with
     * equals, not ==.
     */
    final class OnIgnoreChanged implements NortaLinInput {
        private final boolean isChecked;

        public OnIgnoreChanged(boolean isChecked) {
            this.isChecked = isChecked;
        }

        public final boolean isChecked() {
            return isChecked;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // instanceof is false for null, so equals(null) returns false here; the class is
            // final, so no subclass can make equals asymmetric.
            if (!(o instanceof OnIgnoreChanged)) {
                return false;
            }
            OnIgnoreChanged other = (OnIgnoreChanged) o;
            return isChecked == other.isChecked;
        }

        @Override
        public int hashCode() {
            // Boolean.hashCode gives 1231 for true and 1237 for false, so equal events hash alike.
            return Boolean.hashCode(isChecked);
        }

        @Override
        public String toString() {
            return "OnIgnoreChanged(isChecked=" + isChecked + ")";
        }
    }

    /**
     * Singleton: the private constructor leaves INSTANCE as the only object, but equals still
     * decides by class rather than by identity.
     */
    final class OnPermissionDialogNotShown implements NortaLinInput {
        public static final OnPermissionDialogNotShown INSTANCE = new OnPermissionDialogNotShown();

        private OnPermissionDialogNotShown() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof OnPermissionDialogNotShown;
        }

        @Override
        public int hashCode() {
            // A fixed value is enough because every instance of this class is equal to every
            // other.
            return -1723482644;
        }

        @Override
        public String toString() {
            return "OnPermissionDialogNotShown";
        }
    }

    /**
     * Same singleton layout as OnPermissionDialogNotShown; only the class and its constant hash
     * differ.
     */
    final class OnPermissionDialogShown implements NortaLinInput {
        public static final OnPermissionDialogShown INSTANCE = new OnPermissionDialogShown();

        private OnPermissionDialogShown() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof OnPermissionDialogShown;
        }

        @Override
        public int hashCode() {
            return 142750691;
        }

        @Override
        public String toString() {
            return "OnPermissionDialogShown";
        }
    }

    /**
     * Carries isGranted; equality and hashing depend on that flag alone, as in OnIgnoreChanged.
     */
    final class OnRequestPermissionResultReceived implements NortaLinInput {
        private final boolean isGranted;

        public OnRequestPermissionResultReceived(boolean isGranted) {
            this.isGranted = isGranted;
        }

        public final boolean isGranted() {
            return isGranted;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof OnRequestPermissionResultReceived)) {
                return false;
            }
            OnRequestPermissionResultReceived other = (OnRequestPermissionResultReceived) o;
            return isGranted == other.isGranted;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(isGranted);
        }

        @Override
        public String toString() {
            // Prints, for example, OnRequestPermissionResultReceived(isGranted=false).
            return "OnRequestPermissionResultReceived(isGranted=" + isGranted + ")";
        }
    }

    /**
     * Singleton event with no data; it is equal to any OnSettingsNotShown, as with the other
     * singletons here.
     */
    final class OnSettingsNotShown implements NortaLinInput {
        public static final OnSettingsNotShown INSTANCE = new OnSettingsNotShown();

        private OnSettingsNotShown() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof OnSettingsNotShown;
        }

        @Override
        public int hashCode() {
            return 1095793944;
        }

        @Override
        public String toString() {
            return "OnSettingsNotShown";
        }
    }

    /**
     * Singleton with no payload, unlike OnRequestPermissionResultReceived, so no granted flag
     * travels with it.
     */
    final class OnSettingsResultReceived implements NortaLinInput {
        public static final OnSettingsResultReceived INSTANCE = new OnSettingsResultReceived();

        private OnSettingsResultReceived() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof OnSettingsResultReceived;
        }

        @Override
        public int hashCode() {
            return -530303816;
        }

        @Override
        public String toString() {
            return "OnSettingsResultReceived";
        }
    }

    /**
     * Singleton event; its hashCode constant differs from the others', but equals still decides by
     * class.
     */
    final class OnSettingsShown implements NortaLinInput {
        public static final OnSettingsShown INSTANCE = new OnSettingsShown();

        private OnSettingsShown() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof OnSettingsShown;
        }

        @Override
        public int hashCode() {
            return 761766967;
        }

        @Override
        public String toString() {
            return "OnSettingsShown";
        }
    }

    /**
     * Singleton event with no payload.
     */
    final class OnBackClicked implements NortaLinInput {
        public static final OnBackClicked INSTANCE = new OnBackClicked();

        private OnBackClicked() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof OnBackClicked;
        }

        @Override
        public int hashCode() {
            return -1446994679;
        }

        @Override
        public String toString() {
            return "OnBackClicked";
        }
    }

    /**
     * Carries isRestricted; two OnContinueClicked events with different flags are unequal and hash
     * differently (1231 versus 1237).
     */
    final class OnContinueClicked implements NortaLinInput {
        private final boolean isRestricted;

        public OnContinueClicked(boolean isRestricted) {
            this.isRestricted = isRestricted;
        }

        public final boolean isRestricted() {
            return isRestricted;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof OnContinueClicked)) {
                return false;
            }
            OnContinueClicked other = (OnContinueClicked) o;
            return isRestricted == other.isRestricted;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(isRestricted);
        }

        @Override
        public String toString() {
            return "OnContinueClicked(isRestricted=" + isRestricted + ")";
        }
    }

    /**
     * Singleton event with no payload; it is equal to any OnSkipClicked.
     */
    final class OnSkipClicked implements NortaLinInput {
        public static final OnSkipClicked INSTANCE = new OnSkipClicked();

        private OnSkipClicked() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof OnSkipClicked;
        }

        @Override
        public int hashCode() {
            return -1731239567;
        }

        @Override
        public String toString() {
            return "OnSkipClicked";
        }
    }
}
