/*
 * Feedback list fragment variant that passes true to its base constructor.
 */
package feedback.list.ui

class FeedbackScreenEnabled :
    FeedbackListFragment(true)
