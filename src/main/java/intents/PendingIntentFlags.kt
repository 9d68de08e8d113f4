package intents

import app.intent.BitFlags

/** Flags for a PendingIntent that replaces its extras and is immutable (0xC000000). */
fun withFlag(): Int = BitFlags.defaultFlags()
