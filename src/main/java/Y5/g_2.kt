package Y5

/** Minified name of Material's R.id, holding the ids of the Snackbar's text (S) and action (R) views. */
object g_2 {
    @JvmField
    val S: Int = com.google.android.material.R.id.snackbar_text

    @JvmField
    val R: Int = com.google.android.material.R.id.snackbar_action
}
