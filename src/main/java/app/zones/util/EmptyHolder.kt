/*
 * Has no members, and its private constructor blocks outside instantiation.
 */
package app.zones.util

class EmptyHolder private constructor()
