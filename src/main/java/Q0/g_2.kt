package Q0

/** Minified name of Navigation's NavArgs. */
interface g_2 : androidx.navigation.NavArgs
