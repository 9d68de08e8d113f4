package orderstore

/**
 * The object that the report-delay screen's dependencies (getOrderStore) hand to its order store
 * chain; its users call no members of it.
 */
class OrderStore
