/*
 * Groups a country row's views so an adapter can fill them without repeated lookups. The caller
 * builds or finds the LinearLayout and its three children and passes them to the constructor, and
 * getRoot returns that LinearLayout as the row's view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of a country row: a LinearLayout root with the code, flag image and name.
 */
public final class ItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialTextView codeCountry;
    public final AppCompatImageView imageCountry;
    public final MaterialTextView nameCountry;

    public ItemBinding(LinearLayout linearLayout, MaterialTextView codeCountry,
            AppCompatImageView imageCountry, MaterialTextView nameCountry) {
        this.root = linearLayout;
        this.codeCountry = codeCountry;
        this.imageCountry = imageCountry;
        this.nameCountry = nameCountry;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
