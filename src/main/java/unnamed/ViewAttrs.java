/*
 * Holds the int arrays of attribute resources passed to obtainStyledAttributes, grouped per custom
 * view under Styleable.
 */
package unnamed;

import com.renrovel.glass.R;

/**
 * Attribute arrays of the app's custom views, for obtainStyledAttributes. The views read the
 * values by position, so the order of each array is the order of the indexes the views use.
 */
public final class ViewAttrs {

    /**
     * Never instantiated; only static members live here.
     */
    private ViewAttrs() {
    }

    /**
     * Nested holder, so callers write ViewAttrs.Styleable.SVGButton, in the same way as Android's
     * generated R.styleable arrays. An attribute's position in its array is the index a view
     * passes to the TypedArray getters. Inserting or reordering an entry shifts every later index,
     * so every view reading that array must change with it.
     */
    public static final class Styleable {

        /**
         * Never instantiated either; the arrays are reached statically.
         */
        private Styleable() {
        }

        /**
         * 0 disabled colour, 1 enabled colour, 2 pressed colour, 3 path data, 4 scale, 5 x, 6 y.
         */
        public static final int[] SVGButton = {
                R.attr.svgColorDisabled,
                R.attr.svgColorEnabled,
                R.attr.svgColorPressed,
                R.attr.svgPath,
                R.attr.svgScale,
                R.attr.svgX,
                R.attr.svgY
        };

        /**
         * 0 icon enabled, 1 hint colour, 2 icon colour, 3 image icon colour, 4 text colour,
         * 5 image padding, 6 text padding, 7 text padding with icon, 8 text padding without icon,
         * 9 search field background, 10 hint text, 11 icon text, 12 image icon, 13 all caps.
         */
        public static final int[] CustomEditTextWithIcon = {
                R.attr.customEditIconEnabled,
                R.attr.customEditHintColor,
                R.attr.customEditIconColor,
                R.attr.customEditImageIconColor,
                R.attr.customEditTextColor,
                R.attr.customEditImagePadding,
                R.attr.customEditTextPadding,
                R.attr.customEditTextPaddingWithIcon,
                R.attr.customEditTextPaddingNoIcon,
                R.attr.customEditSearchBackground,
                R.attr.customEditHintText,
                R.attr.customEditIconText,
                R.attr.customEditImageIcon,
                R.attr.customEditAllCaps
        };

        /**
         * 0 dark mode.
         */
        public static final int[] CustomCircleSpinner = {
                R.attr.spinnerDarkMode
        };
    }
}
