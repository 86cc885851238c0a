/*
 * Inflates activity_main and holds the main screen's views. inflate also builds the nested
 * ActionBarCustomBinding from the actionBarCustom view, so the toolbar's title area is reached
 * through actionBarCustom and its views are not looked up again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import co.mellalin.client.R;

/**
 * Binding of activity_main: the app bar with its toolbar and custom title, the tabs' host
 * container and the bottom navigation.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ActionBarCustomBinding actionBarCustom;
    public final BottomNavigationView bottomNavigationView;
    public final AppBarLayout mainAppBarLayout;
    public final MaterialToolbar mainToolbar;
    public final FrameLayout navHostContainer;

    public ActivityMainBinding(ConstraintLayout rootView, ActionBarCustomBinding actionBarCustom,
            BottomNavigationView bottomNavigationView, AppBarLayout mainAppBarLayout,
            MaterialToolbar mainToolbar, FrameLayout navHostContainer) {
        this.rootView = rootView;
        this.actionBarCustom = actionBarCustom;
        this.bottomNavigationView = bottomNavigationView;
        this.mainAppBarLayout = mainAppBarLayout;
        this.mainToolbar = mainToolbar;
        this.navHostContainer = navHostContainer;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout_ attributes from the XML are not applied
        // here; the caller has to place the root itself, for example as the activity's content
        // view.
        View root = inflater.inflate(R.layout.activity_main, null, false);
        // The root must be a ConstraintLayout for the cast, and the actionBarCustom view must
        // exist, since ActionBarCustomBinding.bind casts it and reads its children.
        return new ActivityMainBinding((ConstraintLayout) root,
                ActionBarCustomBinding.bind(root.findViewById(R.id.actionBarCustom)),
                root.findViewById(R.id.bottomNavigationView),
                root.findViewById(R.id.mainAppBarLayout),
                root.findViewById(R.id.mainToolbar),
                root.findViewById(R.id.navHostContainer));
    }
}
