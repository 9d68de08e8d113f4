package feedbackres;

import com.priravik.driver.R;

/**
 * Layouts of the feedback screens, as in resources.Layouts: static, not final.
 */
public abstract class FeedbackLayouts {
    public static int feedbackFlow = R.layout.activity_feedback_flow;
    public static int feedbacksContainer = R.layout.fragment_feedbacks_container;
    public static int feedbackList = R.layout.fragment_feedback_list;
    public static int itemFeedback = R.layout.item_feedback;
}
