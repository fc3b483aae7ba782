/*
 * Wraps an existing Window.Callback and forwards every callback to it unchanged, passing return
 * values back. The one exception is dispatchTouchEvent, which first shows each touch to an
 * optional record listener and then an optional play listener. The listeners only observe: their
 * results are ignored and cannot stop the event reaching the wrapped callback. Each listener can
 * be set or cleared independently with null.
 */
package com.obrevex.window;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

public class WindowCallbackWrapper implements android.view.Window.Callback {

    /**
     * Must be non-null; every forwarded call dereferences it.
     */
    public android.view.Window.Callback wrapped;

    public TouchCallback recordListener;
    public TouchCallback playListener;

    /**
     * Exposes the original callback, for example so it can be put back on the window.
     */
    public android.view.Window.Callback getWrapped() {
        return wrapped;
    }

    @Override
    public boolean onSearchRequested() {
        return wrapped.onSearchRequested();
    }

    /**
     * Both action-mode overloads and both search overloads are forwarded so the wrapped callback's
     * behaviour is unchanged whichever one the window calls.
     */
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return wrapped.onWindowStartingActionMode(callback);
    }

    public void setRecordListener(TouchCallback recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return wrapped.onSearchRequested(searchEvent);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return wrapped.onWindowStartingActionMode(callback, type);
    }

    public WindowCallbackWrapper(android.view.Window.Callback wrapper) {
        this.wrapped = wrapper;
    }

    public void setPlayListener(TouchCallback playListener) {
        this.playListener = playListener;
    }

    /**
     * Non-touch motion and key input bypass the listeners entirely, so only touch events reach
     * them.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        return wrapped.dispatchGenericMotionEvent(motionEvent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return wrapped.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        return wrapped.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        return wrapped.dispatchPopulateAccessibilityEvent(accessibilityEvent);
    }

    // Listeners observe the touch first, then the original callback handles it.
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Record runs before play on every touch, each receiving the same MotionEvent instance.
        if(recordListener !=null){
            recordListener.onTouch(motionEvent);
        }
        if(playListener !=null){
            playListener.onTouch(motionEvent);
        }
        return wrapped.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        return wrapped.dispatchTrackballEvent(motionEvent);
    }

    /**
     * The action-mode, lifecycle, panel and menu callbacks below pass straight through, so the
     * wrapped callback alone decides menus and panels.
     */
    @Override
    public void onActionModeFinished(ActionMode actionMode) {
        wrapped.onActionModeFinished(actionMode);
    }

    @Override
    public void onActionModeStarted(ActionMode actionMode) {
        wrapped.onActionModeStarted(actionMode);
    }

    @Override
    public void onAttachedToWindow() {
        wrapped.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        wrapped.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int i, Menu menu) {
        return wrapped.onCreatePanelMenu(i, menu);
    }

    @Override
    public View onCreatePanelView(int i) {
        return wrapped.onCreatePanelView(i);
    }

    @Override
    public void onDetachedFromWindow() {
        wrapped.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int i, MenuItem menuItem) {
        return wrapped.onMenuItemSelected(i, menuItem);
    }

    @Override
    public boolean onMenuOpened(int i, Menu menu) {
        return wrapped.onMenuOpened(i, menu);
    }

    @Override
    public void onPanelClosed(int i, Menu menu) {
        wrapped.onPanelClosed(i, menu);
    }

    @Override
    public boolean onPreparePanel(int i, View view, Menu menu) {
        return wrapped.onPreparePanel(i, view, menu);
    }

    /**
     * Window attribute and focus changes are not seen by the listeners.
     */
    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
        wrapped.onWindowAttributesChanged(layoutParams);
    }

    @Override
    public void onWindowFocusChanged(boolean b) {
        wrapped.onWindowFocusChanged(b);
    }
}
