// Stand-in for the wheel picker library's wheel (not served here): a small working replacement on
// Android's own views. A vertical column of the adapter's item views around the current item;
// dragging up or down moves the current item one row per row height, wrapping when cyclic, and
// tells the changing listeners. Lines mark the current row; a border line is drawn on the right
// unless disabled.
package kankan.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;
import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends LinearLayout {
    private static final int VISIBLE_ITEMS = 5;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private boolean cyclic;
    private boolean disableRightBorder;
    private float lastTouchY;
    private float draggedY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        rebuildItems();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuildItems();
    }

    public void setDisableRightBorder(boolean disable) {
        disableRightBorder = disable;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Wraps the index into the items when cyclic, else keeps it within them. */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count > 0) {
            index = cyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(index, count - 1));
        }
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuildItems();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** Lays out the rows around the current item, reusing the row views already shown. */
    private void rebuildItems() {
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViews();
        int count = itemsCount();
        if (count > 0) {
            int first = currentItem - VISIBLE_ITEMS / 2;
            for (int row = 0; row < VISIBLE_ITEMS; row++) {
                int index = first + row;
                boolean shown = cyclic || (index >= 0 && index < count);
                index = shown ? Math.floorMod(index, count) : Math.max(0, Math.min(currentItem, count - 1));
                View item = viewAdapter.getItem(index, row < old.size() ? old.get(row) : null, this);
                if (item != null) {
                    // Rows beyond the ends of a wheel that doesn't wrap keep their place, unseen.
                    item.setVisibility(shown ? VISIBLE : INVISIBLE);
                    addView(item);
                }
            }
        }
        invalidate();
    }

    private int rowHeight() {
        int height = getChildCount() > 0 ? getChildAt(0).getHeight() : getHeight() / VISIBLE_ITEMS;
        return Math.max(height, 1);
    }

    private void scrollItems(int delta) {
        int next = currentItem + delta;
        if (cyclic || (next >= 0 && next < itemsCount())) {
            setCurrentItem(next);
        }
    }

    /**
     * Dragging moves the wheel only one whole row at a time, and lifting the finger just drops the
     * leftover distance. The library's wheel instead scrolls smoothly, flings, and settles on the
     * nearest item.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                draggedY = 0;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                draggedY += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                int step = rowHeight();
                // Dragging down brings the earlier items into the middle, dragging up the later ones.
                while (draggedY >= step) {
                    draggedY -= step;
                    scrollItems(-1);
                }
                while (draggedY <= -step) {
                    draggedY += step;
                    scrollItems(1);
                }
                break;
            default:
                draggedY = 0;
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Only two gray lines mark the current row here. The library's wheel draws a center
        // drawable and fading shadows at its top and bottom.
        int middle = VISIBLE_ITEMS / 2;
        if (getChildCount() > middle) {
            View current = getChildAt(middle);
            canvas.drawLine(0, current.getTop(), getWidth(), current.getTop(), linePaint);
            canvas.drawLine(0, current.getBottom(), getWidth(), current.getBottom(), linePaint);
        }
        if (!disableRightBorder) {
            float x = getWidth() - linePaint.getStrokeWidth() / 2;
            canvas.drawLine(x, 0, x, getHeight(), linePaint);
        }
    }
}
