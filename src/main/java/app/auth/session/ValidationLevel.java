/*
 * Defines three validation levels, Required, Warning and None, each a final class whose private
 * constructor leaves INSTANCE as its one shared value.
 */
package app.auth.session;

/**
 * 検証レベル
 *
 */
public interface ValidationLevel {
	/** 必須 */
	public final class RequiredLevel implements ValidationLevel {
		public static final RequiredLevel INSTANCE = new RequiredLevel();

		private RequiredLevel() {
		}

		/**
		 * Equality is by class, so any RequiredLevel matches. The hash is a fixed constant, which
		 * keeps equal instances hashing alike.
		 */
		@Override
		public boolean equals(Object other) {
			if (this == other) {
				return true;
			}
			if (!(other instanceof RequiredLevel)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			return 1268696354;
		}

		@Override
		public String toString() {
			return "Required";
		}
	}

	/** 警告 */
	public final class WarningLevel implements ValidationLevel {
		public static final WarningLevel INSTANCE = new WarningLevel();

		private WarningLevel() {
		}

		/**
		 * Follows the same pattern as RequiredLevel: class-based equality, a constant hash, and
		 * "Warning" as the printed name.
		 */
		@Override
		public boolean equals(Object other) {
			if (this == other) {
				return true;
			}
			if (!(other instanceof WarningLevel)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			return 485317049;
		}

		@Override
		public String toString() {
			return "Warning";
		}
	}

	/** 無し */
	public final class NoneLevel implements ValidationLevel {
		public static final NoneLevel INSTANCE = new NoneLevel();

		private NoneLevel() {
		}

		/**
		 * Follows the same pattern again and prints "None"; the three hash constants differ from
		 * one another.
		 */
		@Override
		public boolean equals(Object other) {
			if (this == other) {
				return true;
			}
			if (!(other instanceof NoneLevel)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			return 666403387;
		}

		@Override
		public String toString() {
			return "None";
		}
	}
}
