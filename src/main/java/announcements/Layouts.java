/*
 * Holds the layout resource ids of the announcements screens as static, non-final ints, read from
 * R when the class loads.
 */
package announcements;

import com.priravik.driver.R;

/**
 * Layouts of the announcements screens, as in resources.Layouts: static, not final.
 */
public abstract class Layouts {
    public static int activityAnnouncementsFlow = R.layout.activity_announcements_flow;
    public static int fragmentStartFlow = R.layout.fragment_start_flow;
    public static int fragmentAnnouncementDetails = R.layout.fragment_announcement_details;
    /**
     * These three are the markdown item layouts: text, table and table cell.
     */
    public static int itemMarkdownText = R.layout.item_markdown_text;
    public static int itemMarkdownTable = R.layout.item_markdown_table;
    public static int itemMarkdownTableCell = R.layout.item_markdown_table_cell;
}
