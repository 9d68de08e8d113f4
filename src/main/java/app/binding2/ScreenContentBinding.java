/*
 * Binds a whole screen section under a LinearLayout root: header and footer containers, two
 * sub-panels, a body ConstraintLayout, two RecyclerViews, a card with its content container, and a
 * divider. The two sub-panels are bound through ProgressPanelBinding and DividedTextBinding on
 * their own views, and ProgressPanelBinding binds its header in turn, so one call checks three
 * levels of views. Any missing view at any level ends with a NullPointerException naming that
 * view's id.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;

import app.order.ui.CardViewIds;

/**
 * Created only by bind; every field is final and set once.
 */
public final class ScreenContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Bound from the view under CardViewIds.progressPanel, so its ids are searched only within
     * that panel.
     */
    @NonNull
    public final ProgressPanelBinding topSection;

    /**
     * Bound from the view under CardViewIds.dividedText. DividedTextBinding and
     * ProgressPanelBinding share ids such as titleText and valueText, and scoping each bind to its
     * own view keeps those lookups apart.
     */
    @NonNull
    public final DividedTextBinding bottomSection;

    @NonNull
    public final ConstraintLayout bodyLayout;

    @NonNull
    public final RecyclerView firstList;

    @NonNull
    public final RecyclerView secondList;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final MaterialDivider divider;

    @NonNull
    public final LinearLayout cardContent;

    /**
     * The parameters list cardContent before divider, unlike the field order; bind passes the
     * arguments in this parameter order.
     */
    private ScreenContentBinding(
            @NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout, @NonNull LinearLayout footerLayout, @NonNull ProgressPanelBinding topSection, @NonNull DividedTextBinding bottomSection, @NonNull ConstraintLayout bodyLayout, @NonNull RecyclerView firstList, @NonNull RecyclerView secondList,
            @NonNull MaterialCardView card,
            @NonNull LinearLayout cardContent,
            @NonNull MaterialDivider divider
    ) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.topSection = topSection;
        this.bottomSection = bottomSection;
        this.bodyLayout = bodyLayout;
        this.firstList = firstList;
        this.secondList = secondList;
        this.card = card;
        this.cardContent = cardContent;
        this.divider = divider;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * rootView must be a ViewGroup for any lookup to succeed, and a LinearLayout for the final
     * cast. Lookups are nested, so the first missing view stops the walk and later ids are not
     * searched.
     */
    public static ScreenContentBinding bind(View rootView) {
        // id is reassigned before every lookup; if the header and footer containers exist but the
        // progress panel does not, id is CardViewIds.progressPanel at the throw.
        int id = CardViewIds.headerContainer;
        LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (headerLayout != null) {
            id = CardViewIds.footerContainer;
            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout != null) {
                id = CardViewIds.progressPanel;
                View topSectionView = ViewBindings.findChildViewById(rootView, id);
                if (topSectionView != null) {
                    // This nested bind checks the whole panel at once. A missing view inside it
                    // throws from ProgressPanelBinding.bind with that inner id, before
                    // bottomSection is looked up.
                    ProgressPanelBinding topSection = ProgressPanelBinding.bind(topSectionView);
                    id = CardViewIds.dividedText;
                    View bottomSectionView = ViewBindings.findChildViewById(rootView, id);
                    if (bottomSectionView != null) {
                        // Checks the bottom section's six children before the body, lists and card
                        // are searched.
                        DividedTextBinding bottomSection = DividedTextBinding.bind(bottomSectionView);
                        id = CardViewIds.bodyLayout;
                        ConstraintLayout bodyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (bodyLayout != null) {
                            id = CardViewIds.firstList;
                            RecyclerView firstList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                            if (firstList != null) {
                                id = CardViewIds.secondList;
                                RecyclerView secondList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                if (secondList != null) {
                                    id = CardViewIds.card;
                                    MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
                                    if (card != null) {
                                        id = CardViewIds.cardContent;
                                        LinearLayout cardContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (cardContent != null) {
                                            id = CardViewIds.screenDivider;
                                            MaterialDivider divider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
                                            if (divider != null) {
                                                // Reached only when both nested binds and every
                                                // direct lookup succeeded.
                                                return new ScreenContentBinding(
                                                        (LinearLayout) rootView,
                                                        headerLayout,
                                                        footerLayout,
                                                        topSection,
                                                        bottomSection,
                                                        bodyLayout,
                                                        firstList,
                                                        secondList,
                                                        card,
                                                        cardContent,
                                                        divider
                                                );
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Covers only failures of this method's own lookups; failures inside the nested binds
        // raise their own exceptions first.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
