package com.normero.android.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity堆栈
 * 
 * 
 */
public class ActivityStack {
    
    /**
     * Created on the first pushActivity. The other methods but getTopActivity throw
     * NullPointerException if called before any push.
     */
    private static Stack<Activity> stack;
    private static ActivityStack instance;
    
    /** 单一实例 **/
    private ActivityStack() {
        
    }
    
    /**
     * 单一实例
     **/
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }
    
    /**
     * 获取栈顶的Activity
     **/
    public Activity getTopActivity() {
        // null when no activity is on the stack, as the callers that test for null expect.
        return stack == null || stack.isEmpty() ? null : stack.lastElement();
    }
    
    /**
     * 查找指定类名的Activity
     **/
    public Activity findActivity(Class<?> cls) {
        Activity findActivity = null;
        // Scans from the bottom and returns the oldest match. Only the exact class matches, not
        // subclasses.
        for (Activity activity : stack) {
            if (activity.getClass().equals(cls)) {
                findActivity = activity;
                break;
            }
        }
        return findActivity;
    }
    
    /**
     * 将Activity压入Activity栈
     **/
    public void pushActivity(Activity activity) {
        if (stack == null) {
            stack = new Stack<Activity>();
        }
        stack.add(activity);
    }
    
    /**
     * 从栈顶开始查找指定类名的Activity（不含栈底）
     * 
     **/
    public Activity findActivityFromTop(Class<?> cls) {
        Activity activity = null;
        // i > 0 skips the bottom entry. For size 3, only indices 2 and 1 are checked.
        for (int i = stack.size() - 1; i > 0; i--) {
            if (stack.get(i).getClass().equals(cls)) {
                activity = stack.get(i);
                break;
            }
        }
        return activity;
    }
    
    /**
     * 结束所有的Activity
     */
    public void finishAll() {
        // Finishes from bottom to top, skipping null entries, then clears the whole stack.
        int count = stack.size();
        for (int i = 0; i < count; i++) {
            if (stack.get(i) != null) {
                stack.get(i).finish();
            }
        }
        stack.clear();
    }
    
    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // 将该Activity从栈中移除
            stack.remove(activity);
            activity.finish();
        }
    }
    
    /** 结束指定Activity之上的Activity **/
    public void finishActivitiesAbove(Class<?> cls) {
        Activity tempActivity = null;
        int matchIndex = stack.size();
        // With no match, matchIndex stays at the stack size, so no entry gets finished.
        for (int count = 0; count < stack.size(); count++) {
            if (stack.get(count).getClass().equals(cls)) {
                matchIndex = count;
                break;
            }
        }
        // No increment: each remove shifts the next entry into index count. For size 5 with a
        // match at 1, this removes indices 2, 3 and 4.
        for (int count = matchIndex + 1; count < stack.size();) {
            tempActivity = stack.get(count);
            stack.remove(tempActivity);
            tempActivity.finish();
        }
    }
    
    /**
     * 获取堆栈
     * 
     **/
    public Stack<Activity> getStack() {
        // Returns the live stack, so outside changes affect this class.
        return stack;
    }
    
}
