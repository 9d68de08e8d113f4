package app.auth.session;

/**
 * AutoMode is the only implementation in this file.
 */
public sealed interface ModeOption permits ModeOption.AutoMode {

	public final class AutoMode implements ModeOption {
		/**
		 * A singleton; equality holds for any AutoMode instance.
		 */
		public static final AutoMode INSTANCE = new AutoMode();

		private AutoMode() {
		}

		@Override
		public boolean equals(Object other) {
			if (this == other) {
				return true;
			}
			if (!(other instanceof AutoMode)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			return 720818481;
		}

		@Override
		public String toString() {
			return "Auto";
		}
	}

}
