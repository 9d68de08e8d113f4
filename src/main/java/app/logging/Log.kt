package app.logging

/** The same logging facade as logging.Log. */
typealias Log = logging.Log
