/*
 * Stores six view references for a list screen on top of BaseBinding. A subclass locates the views
 * and passes them in, and the fields stay fixed afterward.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListScreenBaseBinding extends BaseBinding {
  @NonNull
  public final android.widget.ImageView firstImage;
  @NonNull
  public final android.widget.ImageView secondImage;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;
  @NonNull
  public final android.widget.ListView listView;
  @NonNull
  public final android.widget.FrameLayout frameContainer;
  @NonNull
  public final android.widget.TextView titleView;

  /**
   * firstImage and secondImage share a type, so swapping those two arguments still compiles but
   * binds the wrong images.
   */
  protected ListScreenBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView firstImage
        , android.widget.ImageView secondImage
        , androidx.constraintlayout.widget.ConstraintLayout container
        , android.widget.ListView listView
        , android.widget.FrameLayout frameContainer
        , android.widget.TextView titleView
        ) {
    // The base constructor runs before any view field is set.
    super(bindingComponent, root, localFieldCount);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.container = container;
    this.listView = listView;
    this.frameContainer = frameContainer;
    this.titleView = titleView;
  }
}
