package app.delivery

/**
 * Organization2 is the order's organization under the name the full order info uses.
 */
typealias Organization = Organization2
