package app.hosts

/** Gives the base URL that requests go to; the getter of the current host. */
fun interface IChatListFragment : CurrentHostGetter
