package app.reminder

/** How the login-code reminder reaches the driver: by text message or by a call. */
sealed class ReminderMethod {
    object Sms : ReminderMethod()

    object Call : ReminderMethod()
}
