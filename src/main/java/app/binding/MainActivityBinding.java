/*
 * Declares an abstract data-binding holder for the main screen that keeps direct references to its
 * app bars, navigation drawer, content area, icons and fragment container. A concrete subclass
 * supplies every one of them through the protected constructor, and the references cannot change
 * afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

public abstract class MainActivityBinding extends BaseBinding {
  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final AppCompatImageView menuIcon;

  @NonNull
  public final ImageView profileIcon;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Holds a binding object of type OverlayBinding rather than a view, unlike the other fields.
   */
  @NonNull
  public final OverlayBinding appBarBinding;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView titleView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerView;

  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomAppBar bottomAppBar, BottomNavigationView bottomNavigationView,
      FloatingActionButton floatingActionButton, ConstraintLayout contentLayout, ImageView homeIcon,
      ImageView searchIcon, AppCompatImageView menuIcon, ImageView profileIcon,
      ImageView settingsIcon, ImageView shareIcon, FrameLayout fragmentContainer,
      OverlayBinding appBarBinding, NavigationView navigationView, DrawerLayout drawerLayout,
      TextView titleView, View dividerView) {
    // The binding component, root view and local field count go to BaseBinding unchanged, before
    // any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomAppBar = bottomAppBar;
    this.bottomNavigationView = bottomNavigationView;
    this.floatingActionButton = floatingActionButton;
    this.contentLayout = contentLayout;
    this.homeIcon = homeIcon;
    this.searchIcon = searchIcon;
    this.menuIcon = menuIcon;
    this.profileIcon = profileIcon;
    this.settingsIcon = settingsIcon;
    this.shareIcon = shareIcon;
    this.fragmentContainer = fragmentContainer;
    this.appBarBinding = appBarBinding;
    this.navigationView = navigationView;
    this.drawerLayout = drawerLayout;
    this.titleView = titleView;
    this.dividerView = dividerView;
  }
}
