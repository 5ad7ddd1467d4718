/*
 * Creates the list screen binding by letting mapBindings fill a six-slot view array. It casts each
 * slot to its field type for ListScreenBaseBinding, then flags itself dirty; executeBindings only
 * clears that flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.resources.ResourceIds;

public class ListScreenBinding extends ListScreenBaseBinding {
  // Views with an id, mapped to their index in the bindings array
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Index 0 has no entry because the constructor takes that slot as the root container.
    sViewsWithIds.put(ResourceIds.secondImage, 1);
    sViewsWithIds.put(ResourceIds.titleView, 2);
    sViewsWithIds.put(ResourceIds.listView, 3);
    sViewsWithIds.put(ResourceIds.firstImage, 4);
    sViewsWithIds.put(ResourceIds.frameContainer, 5);
  }

  public ListScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 6 must exceed every index used in the map and in the constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ListScreenBinding(DataBindingComponent bindingComponent, View root,
                            Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ListView) bindings[3]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.TextView) bindings[2]
        );
    this.container.setTag(null);
    setRootTag(root);
    markDirty();
  }
  /**
   * Starts at -1, but the constructor's markDirty call sets it to 1 before construction ends; any
   * non-zero value reads as pending.
   */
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
      if (pendingUpdateFlags != 0) {
        return true;
      }
    }
    return false;
  }



  @Override
  protected void executeBindings() {
    // Clearing under the same lock that markDirty uses keeps a set and a clear from interleaving.
    synchronized(this) {
      pendingUpdateFlags = 0;
    }
  }
}
