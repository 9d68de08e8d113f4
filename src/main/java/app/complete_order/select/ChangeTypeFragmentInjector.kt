package app.complete_order.select

abstract class ChangeTypeFragmentInjector {

    companion object {
        // Sets the fragment's injected analytics member.
        @JvmStatic
        fun injectAnalytics(instance: ChangeTypeFragment, analytics: SpareCashAnalytics) {
            // This works only because the member is internal, not private.
            instance.analytics = analytics
        }
    }

}
