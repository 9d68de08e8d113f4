/*
 * Defines four sound streams, a two-way mapping to stored names, and Ringtone as the default.
 */
package app.provider3

/**
 * SoundStream is used to set with which sound channel the sounds are played.
 */
public sealed interface SoundStream {

  /**
   * Each name matches a fromName branch, so taking name and then fromName returns the same object.
   */
  public val name: String
    get() = when (this) {
      is Music -> "multimedia"
      is Alarm -> "alarm"
      is Notification -> "notification"
      is Ringtone -> "ringtone"
    }

  public data object Music : SoundStream

  public data object Alarm : SoundStream

  public data object Notification : SoundStream

  public data object Ringtone : SoundStream

  public companion object {

    /**
     * Unmatched text, including "", falls through to Ringtone.
     */
    public fun fromName(value: String): SoundStream {
      return when (value) {
        "multimedia" -> Music
        "alarm" -> Alarm
        "notification" -> Notification
        else -> Ringtone
      }
    }

    public val default: SoundStream
      get() = Ringtone
  }
}
