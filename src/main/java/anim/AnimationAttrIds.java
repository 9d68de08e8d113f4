package anim;

/**
 * Animations that the views load by these names: static, not final. The list slides up from the
 * bottom and back down, as the pick-address screen's bottom panel does.
 */
public abstract class AnimationAttrIds {
    public static int ANIM_BOTTOM_UP = R.anim.slide_up;
    public static int ANIM_BOTTOM_DOWN = R.anim.slide_down;
}
