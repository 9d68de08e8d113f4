/*
 * Output side as one marker interface with a single event, AllPermissionsShown, a payload-free
 * singleton reached through INSTANCE.
 */
package com.quararo.permission_wizard;

public interface NortaLinOutput {
    final class AllPermissionsShown implements NortaLinOutput {
        public static final AllPermissionsShown INSTANCE = new AllPermissionsShown();

        private AllPermissionsShown() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof AllPermissionsShown;
        }

        @Override
        public int hashCode() {
            // The constant hash is consistent with equals, which treats all AllPermissionsShown
            // objects as equal.
            return 420695036;
        }

        @Override
        public String toString() {
            return "AllPermissionsShown";
        }
    }
}
