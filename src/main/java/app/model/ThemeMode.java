/*
 * Models the app's light or dark appearance as an interface with two stateless singleton
 * implementations, DarkTheme and LightTheme, each returning a fixed isDark value. Callers reach
 * the instances through the static DARK and LIGHT constants or through the Companion field's
 * getLight. ThemeChecks gives a static test that decides by type instead of calling isDark.
 */
package app.model;

public interface ThemeMode {

    boolean isDark();

    final class Companion {
        static final Companion INSTANCE = new Companion();

        public final ThemeMode getLight() {
            return LightTheme.LIGHT;
        }

        private Companion() {
        }
    }

    public final class DarkTheme implements ThemeMode {
        /**
         * Sole instance: the constructor is private, so every DarkTheme in use is this object.
         */
        public static final DarkTheme DARK = new DarkTheme();

        @Override
        public boolean isDark() {
            return true;
        }

        /**
         * Equality is by type alone because the class has no state; any DarkTheme equals any
         * other, and the cast result below goes unused.
         */
        @Override
        public boolean equals(Object o) {

            if (this == o) {
                return true;
            }

            if (!(o instanceof DarkTheme)) {
                return false;
            }

            final DarkTheme darkTheme = (DarkTheme) o;
            return true;
        }

        /**
         * A fixed constant keeps the hash consistent with the type-only equals.
         */
        @Override
        public int hashCode() {
            return -599614607;
        }

        @Override
        public String toString() {
            return "Dark";
        }

        private DarkTheme() {
        }
    }

    public final class LightTheme implements ThemeMode {
        /**
         * Sole instance, guaranteed by the private constructor; getLight returns it.
         */
        public static final LightTheme LIGHT = new LightTheme();

        @Override
        public boolean isDark() {
            return false;
        }

        /**
         * Same type-only equality as DarkTheme: any LightTheme equals any other.
         */
        @Override
        public boolean equals(Object o) {

            if (this == o) {
                return true;
            }

            if (!(o instanceof LightTheme)) {
                return false;
            }

            final LightTheme lightTheme = (LightTheme) o;
            return true;
        }

        @Override
        public int hashCode() {
            return -1400567685;
        }

        @Override
        public String toString() {
            return "Light";
        }

        private LightTheme() {
        }
    }

    abstract class ThemeChecks {
        /**
         * Returns true only for a DarkTheme; LightTheme and null both give false, since instanceof
         * is false for null.
         */
        public static boolean isDark(
                ThemeMode themeMode
        ) {
            return themeMode instanceof DarkTheme;
        }
    }

    /**
     * Interface fields are implicitly public static final, so getLight is reachable without any
     * ThemeMode instance.
     */
    Companion Companion = ThemeMode.Companion.INSTANCE;
}
