package com.priravik.hosts

/** Gives the host that requests go to now: the current host getter under its callers' name. */
typealias GetCurrentHost = app.hosts.CurrentHostGetter
