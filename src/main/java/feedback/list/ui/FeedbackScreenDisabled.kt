/*
 * Feedback list fragment variant that passes false to its base constructor.
 */
package feedback.list.ui

class FeedbackScreenDisabled :
    FeedbackListFragment(false)
