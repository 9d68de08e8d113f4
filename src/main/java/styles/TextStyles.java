package styles;

import com.priravik.driver.R;

/**
 * Text appearances that views built in code take (option tooltips).
 */
public abstract class TextStyles {
    public static int tooltipText = R.style.TooltipText;
}
