package com.priravik.screen.login.login_by_callsign.remind_password

import app.reminder.ReminderMethod

/** Asks the server to remind a driver's password by the chosen method; answers the server's text. */
interface RemindPassword {
    suspend fun remind(method: ReminderMethod, callsign: String, phone: String): String?
}
