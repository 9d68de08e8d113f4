package app.orderreview.di

import dagger.internal.Factory

/**
 * The selected reviews' mapper factory in Dagger's generated shape: each get() is a new mapper.
 * The review component hands it to the view model factory as its selection mapper.
 */
class ReviewFormatterFactory : Factory<ReviewSelectionMapper> {

    override fun get(): ReviewSelectionMapper = newInstance()

    companion object {
        @JvmStatic
        fun create(): ReviewFormatterFactory = ReviewFormatterFactory()

        @JvmStatic
        fun newInstance(): ReviewSelectionMapper = ReviewSelectionMapper()
    }
}
