// Stand-in for MaterialIntro (not served on Maven Central): a slide showing a fragment, or a layout inflated in a theme.
package com.heinrichreimersoftware.materialintro.slide;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class FragmentSlide implements Slide {
    private final Fragment fragment;
    private final int background;
    private final int backgroundDark;

    private FragmentSlide(Builder builder) {
        fragment = builder.fragment;
        background = builder.background;
        backgroundDark = builder.backgroundDark;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public int getBackground() {
        return background;
    }

    @Override
    public int getBackgroundDark() {
        return backgroundDark;
    }

    public static class Builder {
        private Fragment fragment;
        private int background;
        private int backgroundDark;

        public Builder background(int background) {
            this.background = background;
            return this;
        }

        public Builder backgroundDark(int backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        public Builder fragment(int layoutRes, int themeRes) {
            fragment = LayoutFragment.newInstance(layoutRes, themeRes);
            return this;
        }

        public Builder fragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public FragmentSlide build() {
            if (fragment == null) {
                throw new IllegalArgumentException("A FragmentSlide needs a fragment or a layout");
            }
            return new FragmentSlide(this);
        }
    }

    /** Inflates the layout in the theme given by its arguments. */
    public static class LayoutFragment extends Fragment {
        private static final String LAYOUT = "layout";
        private static final String THEME = "theme";

        static LayoutFragment newInstance(int layoutRes, int themeRes) {
            Bundle args = new Bundle();
            args.putInt(LAYOUT, layoutRes);
            args.putInt(THEME, themeRes);
            LayoutFragment fragment = new LayoutFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            Bundle args = requireArguments();
            int theme = args.getInt(THEME);
            LayoutInflater themed = theme == 0 ? inflater
                    : inflater.cloneInContext(new ContextThemeWrapper(requireContext(), theme));
            return themed.inflate(args.getInt(LAYOUT), container, false);
        }
    }
}
