package res;

import com.priravik.driver.R;

/** The chat screen's toolbar menu: static, not final. */
public abstract class MenuIds {
    public static int chatMenu = R.menu.chat_menu;
}
