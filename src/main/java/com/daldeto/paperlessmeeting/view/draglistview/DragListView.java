/*
 * Lets the user reorder agenda rows by dragging. Pressing a row that contains btn_complete copies
 * that row into a bitmap, hides the row, backs up the adapter's order and shows the bitmap in a
 * separate untouchable window at the row's screen position. As the finger moves, that window
 * follows, the list scrolls near its top or bottom third, and each row crossed is moved in the
 * adapter and animated by one row spacing. On release or cancel the window is removed, the
 * direction state is reset, restoreOrder is called and the list is redrawn.
 */
package com.daldeto.paperlessmeeting.view.draglistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.model.AgendaModel;

/**
 * 可以拖拽的ListView
 * 
 */
public class DragListView extends ListView
{

    /** 正在拖动的ViewGroup */
    private ViewGroup                   draggedItemView   = null;
    /** 拖动时显示在屏幕上的影像 */
    private ImageView                   dragImage;
    /** 拖动影像在屏幕上的布局参数 */
    private WindowManager.LayoutParams  dragLayoutParams;
    /** 原始位置（拖动开始时被拖动的ListItem的位置） */
    private int                         originPosition;

    /** 当前位置（动画结束后被拖动的ListItem的位置） */
    private int                         currentPosition;

    /** 拖动位置（手指正在被拖动的ListItem的位置，-1是无效位置） */
    private int                         dragPosition;

    /** 本次要做位移动画的ListItem的位置 */
    private int                         swapTarget;

    /** touch点相对于View顶部的偏移 */
    private int                         touchOffsetY;

    /** touch点相对于屏幕顶部的偏移 */
    private int                         screenOffsetY;

    /** 当前view的第一个可见的位置 */
    private int                         firstVisible;

    /** 是否锁定拖动 */
    private boolean                     locked;

    /** 开始位移时是否向前推 */
    private boolean                     forward           = true;

    /** 移动方向，-1表示未知，0表示向位置增大的方向移动，1表示向位置减小的方向移动 */
    private int                         moveDirection     = -1;

    /** 相邻ListItem之间的间距 */
    private int                         itemSpacing       = 0;

    /** 手指拖动成功或失败后，动画是否正在执行 */
    private boolean                     animating         = false;

    /** 移动方向转为位置增大方向时的位置 */
    private int                         upwardTurnPosition;

    /** 移动方向转为位置减小方向时的位置 */
    private int                         downwardTurnPosition;

    /** 窗口管理器 */
    private WindowManager               windowManager;

    /** 被拖动项的数据 */
    private AgendaModel                 draggedItem;

    /** 拖动成功或失败后，动画是否正在执行 */
    private boolean                     pendingDrop       = false;

    /** 是否已经计算过间距 */
    private boolean                     spacingMeasured   = false;

    /** 拖动ListView上、中、下移动的分界线 */
    private int                         topBound;

    /**
     * topBound and bottomBound are one third and two thirds of the list height, set on the first
     * drag press; autoScroll compares the finger's y against them.
     */
    private int                         bottomBound;

    /**
     * Pixels added to the dragged row's top in autoScroll: positive above topBound, negative below
     * bottomBound, and 0 in the middle band.
     */
    private int                         scrollStep;

    /** 滚动监听的处理类 */
    Handler                             dragScrollHandler = new DragHandler(this);

    /** 系统触发滚动的条件，像素点 */
    private int                         touchSlop;

    /** 是否开启自动滚动 */
    private boolean                     dragEnabled       = true;

    private boolean                     autoScrolling     = false;

    public DragListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Placeholder so draggedItem is not null before the first drag replaces it.
        draggedItem = new AgendaModel();
        initWindowManager();
    }

    /**
     * Puts the overlay's top where the row's top is on screen, so the finger stays on the same
     * point of the image. Example: a touch at list y 130 on a row with top 100 gives touchOffsetY
     * 30; with rawY 330, screenOffsetY is 200 and the window y is 300.
     */
    private void showDragImage(Bitmap bitmap, int y)
    {
        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.gravity = Gravity.TOP; // 重要
        dragLayoutParams.x = 0;
        // 将放大镜位置设置为原ListItem位置
        dragLayoutParams.y = y - touchOffsetY + screenOffsetY;
        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable and not touchable, so touches keep reaching this list; layout in screen
        // makes y count from the screen top, like getRawY.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragLayoutParams.windowAnimations = 0;
        // Starts slightly transparent; updateDragPosition raises alpha to 1 on the first accepted
        // move.
        dragLayoutParams.alpha = 0.8F;
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;

        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);

        // The window stays until endDrag removes it, and a non-null dragImage is what onTouchEvent
        // treats as an active drag.
        windowManager.addView(imageView, dragLayoutParams);
        dragImage = imageView;
    }

    /**
     * 关闭适配器的拖动模式
     */
    private void resetAdapterState()
    {
        ((DragAdapter) getAdapter()).setHideDragged(false);
    }

    /**
     * 初始化窗口
     */
    private void initWindowManager()
    {
        windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 正在拖动的ListItem的位置从startPosition变化为endPosition
     * 
     * @param startPosition
     * @param endPosition
     */
    private void swapItems(int startPosition, int endPosition)
    {
        DragAdapter adapter = (DragAdapter) getAdapter();
        if (startPosition != endPosition) // 去掉多次无用事件
        {
            adapter.moveItem(startPosition, endPosition);
            Log.i("DragListView", "onChange");
        }
    }

    /**
     * 像素偏移的刷新
     * 
     * 1. 处理主要移动区域，从currentPosition到之前经过最上或者最下ListItem位置 2. 处理由一次距离较远的touch移动导致的多个项的移动
     * 
     * @param y
     */
    private void moveDraggedItem(int y)
    {
        DragAdapter adapter = (DragAdapter) getAdapter();

        int startPosition;
        // x is fixed at 0, so only the vertical position picks the row; -1 (between or outside
        // rows) and the current row cause no change.
        int endPosition = pointToPosition(0, y);
        if ((endPosition != -1) && (endPosition != currentPosition))
        {
            firstVisible = getFirstVisiblePosition();

            dragPosition = endPosition;

            startPosition = currentPosition;

            swapItems(startPosition, dragPosition);

            // One iteration per row crossed. Example: currentPosition 2 with the finger over row 5
            // gives three steps, taking currentPosition to 3, 4 and 5 and animating one row per
            // step.
            int numOfShift = endPosition - startPosition;
            int moveTimes = Math.abs(numOfShift);

            for (int i = 1; i <= moveTimes; i++)
            {
                int animFromY = 0;
                int animToY = 0;
                if (numOfShift > 0)
                {
                    // moveDirection 0 means toward higher positions. The first step sets it;
                    // turning from 1 records the turn position and flips forward, so rows already
                    // pushed aside are pulled back rather than pushed again.
                    if (moveDirection == -1)
                    {
                        moveDirection = 0;
                        forward = true;
                    }

                    if (moveDirection == 1)
                    {
                        upwardTurnPosition = endPosition;

                        moveDirection = 0;

                        forward = !forward;
                    }

                    if (forward)
                    {
                        swapTarget = (currentPosition + 1);
                    }
                    else
                    {
                        // While pulling back, an end position past originPosition switches to
                        // pushing the next row; otherwise the current row is the one returned.
                        if (originPosition < endPosition)
                        {
                            swapTarget = (currentPosition + 1);

                            forward = !forward;
                        }
                        else
                        {
                            swapTarget = currentPosition;
                        }
                    }

                    animFromY = 0;

                    // Moving toward higher positions, the passed row slides up one spacing into
                    // the dragged row's old slot.
                    animToY = -itemSpacing;

                    currentPosition += 1;
                }
                else
                {
                    if (moveDirection == -1)
                    {
                        moveDirection = 1;
                        forward = true;
                    }

                    if (moveDirection == 0)
                    {
                        downwardTurnPosition = endPosition;

                        moveDirection = 1;

                        forward = !forward;
                    }

                    if (forward)
                    {
                        swapTarget = (currentPosition - 1);
                    }
                    else if (originPosition > endPosition)
                    {
                        swapTarget = (currentPosition - 1);

                        forward = !forward;
                    }
                    else
                    {
                        swapTarget = currentPosition;
                    }

                    // Moving toward lower positions, the passed row slides down one spacing.
                    animToY = itemSpacing;

                    currentPosition -= 1;
                }
                Log.i("DragListView",
                        "getFirstVisiblePosition() = "
                                + getFirstVisiblePosition());
                Log.i("DragListView",
                        "getLastVisiblePosition() = "
                                + getLastVisiblePosition());

                // The adapter gets the same spacing, forward flag and direction that this step's
                // animation uses.
                adapter.setSpacing(itemSpacing);

                adapter.setForward(forward);

                adapter.setAnimationDirection(moveDirection);

                ViewGroup itemView = (ViewGroup) getChildAt(swapTarget
                        - getFirstVisiblePosition());

                Animation moveAnim;
                if (forward)
                {
                    moveAnim = createMoveAnimation(animFromY, animToY);
                }
                else
                {

                    // Pulling back runs the row from the offset it was pushed to back to its
                    // place; for a downward drag -animToY is +itemSpacing.
                    moveAnim = createResetAnimation(animFromY, -animToY);
                }
                itemView.startAnimation(moveAnim);
            }
        }
    }

    /**
     * 手指释放拖动时调用
     * 
     * @param startPosition
     * @param endPosition
     */
    private void resetAfterDrop(int startPosition, int endPosition)
    {
        DragAdapter adapter = (DragAdapter) getAdapter();

        // Clears the held position and hides the dragged row before notifyDataSetChanged redraws
        // the list.
        adapter.setHoldPosition(-1);

        adapter.setHideDragged(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * 计算自动滚动的分界线和相邻ListItem的间距。
     */
    @SuppressWarnings("deprecation")
	private void measureSpacing()
    {
        // Set first so the measurement happens once, on the first drag press.
        spacingMeasured = true;
        this.topBound = this.getHeight() / 3;
        this.bottomBound = this.getHeight() * 2 / 3;

        int[] firstPos = new int[2];
        int[] secondPos = new int[2];

        ViewGroup v0 = (ViewGroup) getChildAt(0);
        ViewGroup v1 = (ViewGroup) getChildAt(1);

        if (v0 != null)
        {
            v0.getLocationOnScreen(firstPos);
            if (v1 != null)
            {
                v1.getLocationOnScreen(secondPos);
                // Spacing is the distance between the tops of the first two children on screen;
                // with fewer than two children it stays 0, so crossed rows animate by 0.
                itemSpacing = Math.abs(secondPos[1] - firstPos[1]);
            }
        }
    }

    /**
     * 生成向目标偏移移动的位移动画
     */
    public Animation createMoveAnimation(int dX, int dY)
    {
        // x轴从0位移dX距离
        // y轴从0位移dY距离
        TranslateAnimation ta = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.ABSOLUTE, dX,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.ABSOLUTE, dY);

        // 加速器
        ta.setInterpolator(new AccelerateDecelerateInterpolator());
        // fillAfter keeps the row at its new offset after the 200 ms run until another animation
        // replaces it.
        ta.setFillAfter(true);

        ta.setDuration(200);

        ta.setInterpolator(new AccelerateInterpolator());

        return ta;
    }

    /**
     * 停止拖动，释放资源
     */
    public void endDrag()
    {
        animating = false;
        // The null check lets endDrag run without an overlay, and clearing dragImage stops
        // onTouchEvent from handling later events as a drag.
        if(dragImage != null)
        {
            windowManager.removeView(dragImage);
            dragImage = null;
        }
        forward = true;
        // Back to the state of a fresh drag, mirrored into the adapter.
        moveDirection = -1;
        DragAdapter adapter = (DragAdapter) getAdapter();

        adapter.setAnimationDirection(moveDirection);
        // Pairs with the backupOrder call made when the drag started.
        adapter.restoreOrder();
    }

    /**
     * 滚动
     * 
     * @param y
     */
    public void autoScroll(int y)
    {
        // Speed grows with the distance past a bound. Example: topBound 200 and y 50 give 150 / 10
        // + 1 = 16; bottomBound 400 and y 489 give -(90) / 10 = -9.
        if (y < topBound)
        {
            // 越往上滚动的越快
            scrollStep = ((topBound - y) / 10) + 1;

        }
        else if (y > bottomBound)
        {
            // 越往下滚动的越快
            scrollStep = -(y - bottomBound + 1) / 10;
        }
        else
        {
            scrollStep = 0;

            autoScrolling = false;
        }

        // Re-anchors the dragged row at its top plus scrollStep: a positive step moves it down and
        // brings earlier rows into view, a negative step does the reverse. The row must be visible
        // for getChildAt.
        int itemY = this.getChildAt(dragPosition - this.getFirstVisiblePosition()).getTop()
                + scrollStep;

        this.setSelectionFromTop(dragPosition, itemY);
    }

    /**
     * 生成从偏移位置移回的位移动画
     */
    public Animation createResetAnimation(int dX, int dY)
    {
        // Runs from offset (dX, dY) back to zero; both arguments are pixel offsets.
        TranslateAnimation ta = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, dX,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.ABSOLUTE, dY,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);

        // 加速器
        ta.setInterpolator(new AccelerateDecelerateInterpolator());
        ta.setFillAfter(true);

        ta.setDuration(200);

        ta.setInterpolator(new AccelerateInterpolator());

        return ta;
    }

    /**
     * 更新放大镜在屏幕上的位置
     * 
     * @param y
     */
    public void updateDragPosition(int y)
    {
        int pos = touchOffsetY;

        // The overlay follows only while its top (y minus touchOffsetY) is not above the list top;
        // autoScroll runs on every move either way.
        if ((dragImage != null) && ((y - pos) >= 0.0D))
        {
            dragLayoutParams.alpha = 1.0f; // 重要
            // 设置偏移量y，不然位置不是从手指处开始，而是从原ListItem开始
            dragLayoutParams.y = y - pos + screenOffsetY;
            windowManager.updateViewLayout(dragImage, dragLayoutParams);
        }

        // 自动滚动的触发
        autoScroll(y);
    }

    /**
     * 松开手指的拖动
     */
    public void drop(int y)
    {
        resetAfterDrop(0, y);
    }

    public Animation getScaleAnimation()
    {
        // Both the start and end scales are 0 about the centre, and fillAfter keeps the row
        // collapsed while it is dragged.
        float fromX = 0f;
        float toX = 0f;
        float fromY = 0f;
        float toY = 0f;
        Animation scaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setFillAfter(true);
        return scaleAnimation;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        // 按下，未锁定，无动画，无待处理的放下
        if ((action == MotionEvent.ACTION_DOWN) && (locked == false)
                && (animating == false) && (pendingDrop == false))
        {
            final int x = (int) event.getX();
            final int y = (int) event.getY();

            // All three positions start at the pressed row; moveDraggedItem advances
            // currentPosition and dragPosition from here.
            dragPosition = originPosition = currentPosition = this.pointToPosition(x, y);

            if (dragPosition == AdapterView.INVALID_POSITION)
            {
                return super.onInterceptTouchEvent(event);
            }
            else
            {

                if (!spacingMeasured)
                {
                    measureSpacing();
                }

                ViewGroup itemView = (ViewGroup) getChildAt(dragPosition
                        - getFirstVisiblePosition());

                DragAdapter adapter = (DragAdapter) getAdapter();

                draggedItem = (AgendaModel) adapter.getItem(dragPosition
                        - getFirstVisiblePosition());

                // touchOffsetY is the finger's distance from the row top; screenOffsetY converts
                // list y into screen y for the overlay window.
                touchOffsetY = y - itemView.getTop();
                screenOffsetY = (int) (event.getRawY() - y);

                // 报告完毕按钮
                View completeButton = itemView.findViewById(R.id.btn_complete);

                // Only rows containing btn_complete can be dragged; for any other row the press is
                // handled as usual.
                if (completeButton != null)
                {
                    draggedItemView = itemView;
                    // Clearing the cache first makes the snapshot show the row as it is now,
                    // including the translucent background set next.
                    draggedItemView.destroyDrawingCache(); // 先销毁缓存位图
                    draggedItemView.setDrawingCacheEnabled(true);

                    draggedItemView.setBackgroundColor(0x55FFFFFF);

                    Bitmap bitmap = Bitmap.createBitmap(draggedItemView
                            .getDrawingCache(true));

                    // The adapter leaves hide mode and holds originPosition, and the original row
                    // is hidden, collapsed and emptied before the refresh, so only the overlay
                    // shows its content.
                    resetAdapterState();
                    adapter.setHoldPosition(originPosition);

                    Animation scaleAnimation = getScaleAnimation();
                    draggedItemView.setVisibility(View.INVISIBLE);
                    draggedItemView.startAnimation(scaleAnimation);
                    draggedItemView.removeAllViews();
                    adapter.notifyDataSetChanged();

                    showDragImage(bitmap, y);
                    animating = false;
                    adapter.backupOrder();
                }
            }
            // The press is not intercepted, even when a drag has started.
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // While an overlay exists and the list is unlocked, every event is consumed here and none
        // reaches ListView's own handling.
        if ((dragImage != null) && (dragPosition != AdapterView.INVALID_POSITION)
                && (!locked))
        {
            int action = event.getAction();

            switch (action)
            {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
                // y carries the event's y coordinate.
                int y = (int) event.getY();
                // endDrag removes the overlay and restores the backed-up order before drop
                // refreshes the adapter.
                endDrag();
                drop(y);
                break;
            }
            case MotionEvent.ACTION_DOWN:
            {
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                int y = (int) event.getY();
                // The overlay moves and auto-scroll runs before the rows are reordered for the
                // same y.
                updateDragPosition(y);
                moveDraggedItem(y);
                break;
            }
            }

            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 排除一些不必要的事件
     */
    public void setLock(boolean lock)
    {
        // While locked, presses start no drag and onTouchEvent falls through to ListView.
        locked = lock;
    }
}
