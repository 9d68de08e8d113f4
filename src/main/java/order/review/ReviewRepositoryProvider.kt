package order.review

class ReviewRepositoryProvider(
    private val api: Ti.a_2<OrderReviewApi>
): gh.d_2<ReviewRepository> {

    /**
     * Each call builds a new repository from api.get().
     */
    override fun get(): ReviewRepository =
        newRepository(
            api = api.get()
        )

    companion object {

        // JvmStatic exposes provide as a static method to Java callers.
        @JvmStatic
        fun provide(
            api: Ti.a_2<OrderReviewApi>
        ): ReviewRepositoryProvider =
            ReviewRepositoryProvider(
                api = api
            )

        fun newRepository(
            api: OrderReviewApi
        ): ReviewRepository =
            ReviewRepository(
                api = api
            )
    }
}
