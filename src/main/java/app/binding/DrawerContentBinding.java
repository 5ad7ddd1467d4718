/*
 * Builds the drawer screen's binding from a view tree that mapBindings has scanned into a
 * sixteen-slot array, then marks the binding dirty so a rebind is requested. The id map fills
 * slots 2 to 15, and the constructor casts each slot to its view type and hands them to
 * MainActivityBinding. Update state is one flag guarded by the instance lock: markDirty sets it,
 * executeBindings clears it, and hasPendingBindings reads it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.resources.ResourceIds;

public class DrawerContentBinding extends MainActivityBinding {
  // Views with an id, mapped to their index in the bindings array
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 0 and 1 have no id entry here; the constructor reads them as the DrawerLayout and the
    // NavigationView.
    sViewsWithIds.put(ResourceIds.includedContent, 2);
    sViewsWithIds.put(ResourceIds.cardLayoutTen, 3);
    sViewsWithIds.put(ResourceIds.drawerCompatImage, 4);
    sViewsWithIds.put(ResourceIds.drawerTitle, 5);
    sViewsWithIds.put(ResourceIds.drawerImageTwo, 6);
    sViewsWithIds.put(ResourceIds.drawerImageFour, 7);
    sViewsWithIds.put(ResourceIds.drawerImageThree, 8);
    sViewsWithIds.put(ResourceIds.drawerImageFive, 9);
    sViewsWithIds.put(ResourceIds.drawerImageOne, 10);
    sViewsWithIds.put(ResourceIds.drawerDivider, 11);
    sViewsWithIds.put(ResourceIds.drawerFrame, 12);
    sViewsWithIds.put(ResourceIds.bottomAppBar, 13);
    sViewsWithIds.put(ResourceIds.bottomNavigation, 14);
    sViewsWithIds.put(ResourceIds.floatingButton, 15);
  }

  public DrawerContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 16 must stay above the largest index used in the map and in the constructor; an
    // index of 16 or more would fall outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
  }

  private DrawerContentBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
    // Slot 2 is optional: a null there yields a null overlay binding instead of a call to
    // OverlayBinding.bind.
    super(bindingComponent, root, 0
      , (com.google.android.material.bottomappbar.BottomAppBar) bindings[13]
        , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[14]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[15]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.FrameLayout) bindings[12]
        , (bindings[2] != null) ? OverlayBinding.bind((android.view.View) bindings[2]) : null
        , (com.google.android.material.navigation.NavigationView) bindings[1]
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[11]
        );
    this.navigationView.setTag(null);
    this.drawerLayout.setTag(null);
    setRootTag(root);
    // Runs after the field initializers, so it replaces the initial -1 with 1 before the
    // constructor returns.
    markDirty();
  }
  private long pendingUpdateFlags = -1;

  public void markDirty() {
    synchronized(this) {
        pendingUpdateFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any non-zero value counts as pending, including the initial -1.
      if (pendingUpdateFlags != 0) {
        return true;
      }
    }
    return false;
  }



  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only resets the flag and updates no view, so running the bindings changes nothing on
      // screen.
      pendingUpdateFlags = 0;
    }
  }
}
