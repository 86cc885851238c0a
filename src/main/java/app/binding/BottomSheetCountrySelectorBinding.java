/*
 * Keeps the country selector sheet's views together for the code that drives the sheet. The
 * constructor stores the five views as given, and getRoot returns the LinearLayout that the sheet
 * displays.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Views of the country selector sheet (bottom_sheet_country_selector), as CountrySelectorBindingInflater binds them. */
public final class BottomSheetCountrySelectorBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppCompatImageView imageButtonClose;
    /**
     * Here the loading view is a plain ProgressBar, unlike the bindings in this package whose
     * loadingView is a nested binding object.
     */
    public final ProgressBar loadingView;
    public final RecyclerView recyclerViewCountries;
    public final SearchView searchView;

    public BottomSheetCountrySelectorBinding(LinearLayout rootView, AppCompatImageView imageButtonClose,
            ProgressBar loadingView, RecyclerView recyclerViewCountries, SearchView searchView) {
        this.rootView = rootView;
        this.imageButtonClose = imageButtonClose;
        this.loadingView = loadingView;
        this.recyclerViewCountries = recyclerViewCountries;
        this.searchView = searchView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
