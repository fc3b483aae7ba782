package app.views;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import android.view.View;
import android.view.ViewGroup;

/** A class to help in looking up Views in a hierarchy descending from a given View object. */
public class ViewFinder {

  /**
   * Find the first descendant of a View whose ID matches a given ID.
   *
   * @param root The root to start searching from.
   * @param id The View ID to look for.
   * @return The matching View, or null if none of the children contains one.
   */
  @Nullable
  public static <T extends View> T findDescendant(View root, @IdRes int id) {
    T descendant = null;
    // Only the children are searched: the root itself is never matched, and a root that is not a
    // ViewGroup yields null.
    if (root instanceof ViewGroup) {
      ViewGroup rootViewGroup = (ViewGroup) root;
      int childCount = rootViewGroup.getChildCount();
      for (int i = 0; i < childCount; i++) {
        View child = rootViewGroup.getChildAt(i);
        // findViewById also checks the child itself, so the first matching subtree in child order
        // wins.
        child = child.findViewById(id);
        if (child != null) {
          descendant = (T) child;
          break;
        }
      }
    }
    return descendant;
  }
}
