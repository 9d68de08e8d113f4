package app.di6

/**
 * The wallet types' repository that TypesSubDependencies hands out. No screen in the tree reads
 * anything from it yet, so it holds nothing.
 */
class TypesRepository
