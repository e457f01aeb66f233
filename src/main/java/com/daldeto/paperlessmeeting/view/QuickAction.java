/*
 * Builds and shows a popup menu of action items next to an anchor view. The constructor inflates a
 * horizontal or vertical frame. addItem inflates one row per ActionItem into the frame's
 * container, adding separators in horizontal mode, and gives each row a click listener that holds
 * its index and action id. show measures the frame and places it above or below the anchor, on
 * whichever side has more room, shortening the scroll area when that room is too small. It then
 * points the matching arrow at the anchor's centre and picks an enter animation from the anchor's
 * horizontal position.
 */
package com.daldeto.paperlessmeeting.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.model.ActionItem;

import java.util.ArrayList;
import java.util.List;

public class QuickAction extends BasePopup implements PopupWindow.OnDismissListener
{
    private View                    rootView;

    private ImageView               arrowUp;

    private ImageView               arrowDown;

    private LayoutInflater          inflater;

    private ViewGroup               itemContainer;

    private List<ActionItem>        items          = new ArrayList<ActionItem>();

    /**
     * 0 selects quickaction_horizontal for the frame and action_item for rows; any other value
     * selects quickaction_vertical and action_item_horizontal. Only 0 inserts separators.
     */
    private int                     layoutMode;

    /**
     * 0 means not yet known; show fills it from its first measurement and reuses it afterwards, so
     * items added after the first show do not change it.
     */
    private int                     popupWidth     = 0;

    ItemClickListener               itemClickListener;

    private DismissListener         dismissListener;

    private List<View>              itemViews      = new ArrayList<View>();

    private ScrollView              scrollView;

    /**
     * While false, onDismiss forwards to dismissListener; show sets it back to false on every
     * call.
     */
    boolean                         dismissHandled;

    /**
     * Child index in itemContainer for the next view. It advances for separators as well as items,
     * so after three horizontal items it is 5 while itemCount is 3.
     */
    private int                     insertIndex;

    /**
     * Counts items only and supplies each new item's index, so that index matches its position in
     * items and itemViews.
     */
    private int                     itemCount;

    // 1 grow from left, 2 grow from right, 3 grow from center, 4 reflect,
    // 5 chosen from the anchor position
    private int                     animationStyle;

    public interface ItemClickListener
    {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    public interface DismissListener
    {
        void onDismiss();
    }

    /**
     * The frame is inflated here, so itemContainer, the arrows and scrollView exist before addItem
     * or show run.
     */
    public QuickAction(Context context, int orientation)
    {
        super(context);
        this.itemViews.clear();
        this.layoutMode = orientation;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflateContent(this.layoutMode == 0 ? R.layout.quickaction_horizontal
                : R.layout.quickaction_vertical);
        animationStyle = 5;
        this.itemCount = 0;
    }

    /**
     * Shows the chosen arrow, hides the other, and centres it on mRequestedX within the popup
     * using arrowUp's width for either arrow. Example: mRequestedX 100 and width 20 give a left
     * margin of 90.
     */
    private void positionArrow(int whichArrow, int mRequestedX)
    {
        ImageView arrow = (whichArrow == R.id.arrow_up ? arrowUp : arrowDown);
        ImageView hideArrow = (whichArrow == R.id.arrow_up ? arrowDown
                : arrowUp);

        final int arrowWidth = arrowUp.getMeasuredWidth();

        arrow.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) arrow
                .getLayoutParams();
        param.leftMargin = mRequestedX - arrowWidth / 2;

        hideArrow.setVisibility(View.INVISIBLE);
    }

    /**
     * Set animation style
     * 
     * @param screenWidth
     *            screen width
     * @param requestedX
     *            distance from left edge
     * @param onTop
     *            flag to indicate where the popup should be displayed. Set TRUE
     *            if displayed on top of anchor and vice versa
     */
    private void applyAnimationStyle(int screenWidth, int requestedX,
            boolean onTop)
    {
        // Left edge of an arrow centred on requestedX; mode 5 compares it with screen quarters.
        // Example: screen 800 and arrow width 20 give the left style for requestedX 150 (140 ≤
        // 200), centre for 400 (390), and right for 700 (690 ≥ 600).
        int arrowPos = requestedX - arrowUp.getMeasuredWidth() / 2;

        switch (animationStyle)
        {
            // onTop means the popup sits above the anchor, which selects the PopDown styles; below
            // it the PopUp styles apply. Values outside 1 to 5 leave the animation unchanged.
            case 1:
                popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopDownMenu_Left
                        : R.style.Animations_PopUpMenu_Left);
                break;

            case 2:
                popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopDownMenu_Right
                        : R.style.Animations_PopUpMenu_Right);
                break;

            case 3:
                popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopDownMenu_Center
                        : R.style.Animations_PopUpMenu_Center);
                break;

            case 4:
                popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopDownMenu_Reflect
                        : R.style.Animations_PopUpMenu_Reflect);
                break;

            case 5:
                if (arrowPos <= screenWidth / 4)
                {
                    popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopDownMenu_Left
                            : R.style.Animations_PopUpMenu_Left);
                }
                else if (arrowPos > screenWidth / 4 && arrowPos < 3
                        * (screenWidth / 4))
                {
                    popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopDownMenu_Center
                            : R.style.Animations_PopUpMenu_Center);
                }
                else
                {
                    popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopDownMenu_Right
                            : R.style.Animations_PopUpMenu_Right);
                }

                break;
        }
    }

    /**
     * Get action item at an index
     * 
     * @param index
     *            Index of item (position from callback)
     * @return Action Item at the position
     */
    public ActionItem getItem(int index)
    {
        return items.get(index);
    }

    /**
     * Add action item
     * 
     * @param action
     *            {@link ActionItem}
     */
    public void addItem(ActionItem action, int itemPosition)
    {
        // Each call appends one entry to items and to itemViews, keeping both lists parallel to
        // the index given to the click listener.
        items.add(action);

        String title = action.getTitle();
        Drawable icon = action.getIcon();

        View container = layoutMode == 0 ? inflater.inflate(
                R.layout.action_item, null) : inflater.inflate(
                R.layout.action_item_horizontal, null);
        itemViews.add(container);
        ImageView img = (ImageView) container.findViewById(R.id.iv_icon);
        TextView text = (TextView) container.findViewById(R.id.tv_title);
        LinearLayout ly = (LinearLayout) container
                .findViewById(R.id.ly_action_item);
        if (icon != null)
        {
            img.setImageDrawable(icon);
        }
        else
        {
            img.setVisibility(View.GONE);
        }

        if (title != null)
        {
            text.setText(title);
        }
        else
        {
            text.setVisibility(View.GONE);
        }
        // itemPosition picks the item background: 0 up, 1 center, 2 down. Any other value keeps the
        // layout's own background.
        if (itemPosition == 0)
        {
            ly.setBackgroundResource(R.drawable.selector_option_up_item);
        }
        else if (itemPosition == 1)
        {
            ly.setBackgroundResource(R.drawable.selector_option_center_item);
        }
        else if (itemPosition == 2)
        {
            ly.setBackgroundResource(R.drawable.selector_option_down_item);
        }
        final int index = itemCount;
        int actionId = action.getActionId();
        // index is taken before itemCount is incremented, so the first item gets 0.
        container.setOnClickListener(new ActionItemClickListener(this, index, actionId));

        container.setFocusable(true);
        container.setClickable(true);

        // A separator precedes every horizontal item except the first, so n items occupy 2n - 1
        // children of itemContainer.
        if (layoutMode == 0 && itemCount != 0)
        {
            View separator = inflater
                    .inflate(R.layout.vertical_line, null);
            separator.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            separator.setPadding(5, 0, 5, 0);
            itemContainer.addView(separator, insertIndex);
            insertIndex++;
        }
        itemContainer.addView(container, insertIndex);
        itemCount++;
        insertIndex++;
    }

    public void setOnItemClickListener(ItemClickListener listener)
    {
        itemClickListener = listener;
    }

    /**
     * Set listener on window dismissed.
     * 
     * @param listener
     */
    public void setOnDismissListener(DismissListener listener)
    {
        // QuickAction does not implement DismissListener, so this call resolves to the inherited
        // overload that takes a PopupWindow.OnDismissListener, which registers onDismiss below.
        setOnDismissListener(this);

        dismissListener = listener;
    }

    @Override
    public void onDismiss()
    {
        if (!dismissHandled)
        {
            if (dismissListener != null)
            {
                dismissListener.onDismiss();
            }
        }
    }

    /**
     * get action view
     * 
     * @param index
     * @return View
     */
    public View getItemView(int index)
    {
        return itemViews.get(index);
    }

    /**
     * Show quickaction popup. Popup is automatically positioned, on top or
     * bottom of anchor view.
     * 
     */
    public void show(View anchor)
    {
        show();
        dismissHandled = false;
        int xPos, yPos, arrowPos;

        int[] location = new int[2];

        anchor.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + anchor.getWidth(), location[1] + anchor.getHeight());

        // Measured on every call so that rootHeight covers all items added so far.
        rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int rootHeight = rootView.getMeasuredHeight();

        if (popupWidth == 0)
        {
            popupWidth = rootView.getMeasuredWidth();
        }

        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        // automatically get X coord of popup (top left)
        if ((anchorRect.left + popupWidth) > screenWidth)
        {
            // The popup is right-aligned with the anchor when it would overflow the screen,
            // clamped at 0. Example: screen 800, anchor left 700 and width 60, popup width 200
            // give 700 - 140 = 560, ending at 760 like the anchor.
            xPos = anchorRect.left - (popupWidth - anchor.getWidth());

            if (xPos < 0) xPos = 0;

        }
        else
        {
            // An anchor wider than the popup centres it; a narrower anchor left-aligns it.
            if (anchor.getWidth() > popupWidth)
            {
                xPos = anchorRect.centerX() - (popupWidth / 2);
            }
            else
            {
                xPos = anchorRect.left;
            }
        }

        // The arrow position is relative to the popup's left edge. In the example above it is 730
        // - 560 = 170.
        arrowPos = anchorRect.centerX() - xPos;

        int dyTop = anchorRect.top;

        int dyBottom = screenHeight - anchorRect.bottom;

        // A tie places the popup below.
        boolean onTop = (dyTop > dyBottom) ? true : false;

        if (onTop)
        {
            // When the popup is too tall for the room above, it is pinned 15 px from the top and
            // the scroll area is limited to dyTop minus the anchor height.
            if (rootHeight > dyTop)
            {
                yPos = 15;
                ViewGroup.LayoutParams l = scrollView.getLayoutParams();
                l.height = dyTop - anchor.getHeight();
            }
            else
            {
                yPos = anchorRect.top - rootHeight;
            }
        }
        else
        {
            // Below the anchor the popup starts at the anchor's bottom edge, and the scroll area
            // is capped at the room left.
            yPos = anchorRect.bottom;

            if (rootHeight > dyBottom)
            {
                ViewGroup.LayoutParams l = scrollView.getLayoutParams();
                l.height = dyBottom;
            }
        }

        // Above the anchor the down arrow points at it; below the anchor, the up arrow does.
        int whichArrow = onTop ? R.id.arrow_down : R.id.arrow_up;

        positionArrow(whichArrow, arrowPos);

        // This call receives the anchor centre in screen coordinates rather than arrowPos, so the
        // quarters span the whole screen.
        applyAnimationStyle(screenWidth, anchorRect.centerX(), onTop);

        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }

    /**
     * Replaces rootView, itemContainer, the arrows and scrollView. Views added earlier stay in the
     * old container, while items, itemViews, itemCount and insertIndex keep their values.
     */
    public void inflateContent(int id)
    {
        rootView = (ViewGroup) inflater.inflate(id, null);

        itemContainer = (ViewGroup) rootView.findViewById(R.id.tracks);

        arrowDown = (ImageView) rootView.findViewById(R.id.arrow_down);
        arrowUp = (ImageView) rootView.findViewById(R.id.arrow_up);

        scrollView = (ScrollView) rootView.findViewById(R.id.scroller);

        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(rootView);
    }

}
