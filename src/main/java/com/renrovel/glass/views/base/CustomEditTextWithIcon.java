/*
 * Builds a search-style text field from an inflated layout: an EditText with an optional text or
 * image icon, a clear button, a progress spinner and a row of action icons. Construction inflates
 * the layout, finds its views and stores any XML attributes. onFinishInflate then wires the
 * listeners and applies those attributes through the setters. Menu state moves the search box,
 * action icons and clear icon either by a 200 ms animation or by an external offset, and
 * isMenuShown keeps the two animated transitions from repeating. Text changes reach
 * editingListener, and confirming keys reach finishListener.
 */
package com.renrovel.glass.views.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrovel.glass.R;

import unnamed.ViewAttrs;
import unnamed.PasswordResetHelper;

public class CustomEditTextWithIcon extends LinearLayout {


    /**
     * True after setStateForMenu and false after setStateFromClose; each of those methods checks
     * it so that only a real change of state starts an animation.
     */
    public boolean isMenuShown = false;
    public EditText editText;
    public TextView iconText;
    public ImageView imageIconView;
    public TextView clearIcon;
    public CustomCircleSpinner progressBar;
    public RelativeLayout progressBarLayout;
    public View backgroundAlphaView;
    public View backgroundAlphaMenuView;
    public TextView vectorIcon;
    public TextView clearTextIcon;
    public RelativeLayout actionIconsLayout;
    public boolean iconEnabled = false;
    public LinearLayout searchLayout;
    public TextCallback finishListener;
    public TextCallback editingListener;
    /**
     * Left padding of the EditText while a text or image icon is shown; init sets it to 0 and
     * attribute index 7 can override it.
     */
    public int textPaddingWithIcon;
    /**
     * Left padding of the EditText while no text icon is shown; init sets it to 12 dp and
     * attribute index 8 can override it.
     */
    public int textPaddingNoIcon;

    /**
     * Holds the attributes from init until applyAttributes reads and recycles them, so it is
     * usable only once.
     */
    public TypedArray styledAttributes;

    public CustomEditTextWithIcon(Context context) {
        super(context);
        init(null);
    }

    public CustomEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomEditTextWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    /**
     * Handles both hardware Enter (any key event with KEYCODE_ENTER) and the Done, Go, Search and
     * Send IME actions. finishListener gets the text before the keyboard is hidden and focus is
     * cleared. Returning true consumes the action so the default IME behaviour does not run; any
     * other action returns false and passes through.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND) {
            if (finishListener != null) finishListener.onText(textView.getText().toString());

            PasswordResetHelper.hideKeyboard(getContext(), textView);
            this.clearFocus();
            return true;
        }
        return false;
    }


    /**
     * true animates toward the menu layout and false animates back. Any exception from the
     * animation setup is printed and swallowed, so the caller never sees it.
     */
    public void setMenuState(boolean i) {
        try {
            if (!i) setStateFromClose();
            else setStateForMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks the views up from getRootView(), the top of the hierarchy this view belongs to, not
     * only inside this layout. It must run after the layout is inflated, because it sets the
     * typeface on vectorIcon right away.
     */
    public void findViews() {
        View rootView = this.getRootView();
        searchLayout = rootView.findViewById(R.id.searchLayout);
        editText = rootView.findViewById(R.id.editText);
        progressBarLayout = rootView.findViewById(R.id.progressBarLayout);
        iconText = rootView.findViewById(R.id.icon);
        actionIconsLayout = rootView.findViewById(R.id.action_icons_layout);
        clearIcon = rootView.findViewById(R.id.clearIcon);
        progressBar = rootView.findViewById(R.id.progressBar);
        vectorIcon = rootView.findViewById(R.id.vectorTextView);
        // The glyphs set on vectorIcon are FontAwesome code points, so it needs that font.
        vectorIcon.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fontawesome-webfont.ttf"));
        imageIconView = rootView.findViewById(R.id.image_icon_view);
        clearTextIcon = rootView.findViewById(R.id.clearTextIcon);
        backgroundAlphaView = rootView.findViewById(R.id.backgroundAlphaView);
        backgroundAlphaMenuView = rootView.findViewById(R.id.backgroundAlphaMenuView);
    }

    /**
     * Inflates with attachToRoot true so the layout's views become children of this LinearLayout,
     * which findViews then resolves. The padding defaults are set here so setIcon and
     * setImageIconView have values even when no padding attribute is given.
     */
    public final void init(AttributeSet set) {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_edit_text, this, true);
        findViews();
        if (set != null) {
            styledAttributes = getContext().obtainStyledAttributes(set, ViewAttrs.Styleable.CustomEditTextWithIcon, 0, 0);
        }
        textPaddingWithIcon = 0;
        textPaddingNoIcon = PasswordResetHelper.dpToPx(getResources(), 12.0F);

    }

    /**
     * Hides the keyboard and drops focus from both the inner EditText and this container.
     */
    public void clearSearchFocus() {
        PasswordResetHelper.hideKeyboard(getContext(), editText);
        if (editText != null) editText.clearFocus();
        clearFocus();
    }


    /**
     * Goes through only the attributes present in the XML, taking each index from getIndex.
     * Setters run as their index comes up. Because setIcon and setImageIconView rewrite the
     * EditText's left padding from the stored padding fields, they can override the left padding
     * set by setPaddingText. The array is recycled at the end, so a second call would touch a
     * recycled TypedArray.
     */
    public final void applyAttributes() {
        for (int i = 0; i < styledAttributes.getIndexCount(); i++) {
            switch (styledAttributes.getIndex(i)) {
                case 0:
                    iconEnabled = styledAttributes.getBoolean(0, false);
                    break;
                case 1:
                    setColorHintText(styledAttributes.getColor(1, getContext().getColor(R.color.second_text_color_D)));
                    break;
                case 2:
                    setColorIcon(styledAttributes.getColor(2, getContext().getColor(R.color.second_text_color_D)));
                    break;
                case 3:
                    setImageIconColor(styledAttributes.getColor(3, getContext().getColor(R.color.second_text_color_D)));
                    break;
                case 4:
                    setColorText(styledAttributes.getColor(4, getContext().getColor(R.color.main_text_color_D)));
                    break;
                case 5:
                    setPaddingImage(styledAttributes.getDimensionPixelOffset(5, 0));
                    break;
                case 6:
                    setPaddingText(styledAttributes.getDimensionPixelOffset(6, PasswordResetHelper.dpToPx(getResources(), 8.0F)));
                    break;
                case 7:
                    textPaddingWithIcon = (int) styledAttributes.getDimension(7, 0.0F);
                    break;
                case 8:
                    textPaddingNoIcon = (int) styledAttributes.getDimension(8, PasswordResetHelper.dpToPx(getResources(), 12.0F));
                    break;
                case 9:
                    setDrawableSearchLayout(styledAttributes.getDrawable(9));
                    break;
                case 10:
                    setHintText(styledAttributes.getString(10));
                    break;
                case 11:
                    setIcon(styledAttributes.getString(11));
                    break;
                case 12:
                    setImageIconView(styledAttributes.getDrawable(12));
                    break;
                case 13:
                    setAllCapsText(styledAttributes.getBoolean(13, false));
                    break;
                default:
                    break;
            }
        }
        // Returns the TypedArray to the system pool; styledAttributes must not be read after this.
        styledAttributes.recycle();
    }

    /**
     * Requests focus before showing the keyboard, so the keyboard is tied to the focused EditText.
     */
    public void showKeyboardAndFocus() {
        focusEditText();
        PasswordResetHelper.showKeyboard(getContext(), editText);
    }

    /**
     * Runs after inflation from XML. It hides the action icons and the clear-text icon, attaches
     * the editor, text and click listeners, and applies attributes last so every setter finds its
     * views already resolved.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        actionIconsLayout.setVisibility(GONE);
        clearTextIcon.setVisibility(GONE);


        this.editText.setOnEditorActionListener((textView, actionId, event) -> onEditorAction(textView, actionId, event));

        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (CustomEditTextWithIcon.isIconEnabled(CustomEditTextWithIcon.this)) {
                    charSequence.length();
                }

            }


            // Passes the full new text to editingListener after every change, including changes
            // made by setText and the clear button.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editingListener != null) editingListener.onText(editable.toString());
            }
        });
        iconText.setOnClickListener(view -> onIconClick(view));

        clearIcon.setOnClickListener(view -> onClearClick(view));
        // Depends on styledAttributes having been obtained in init from a non-null attribute set.
        applyAttributes();
    }

    /**
     * Shows or hides the action row and the clear-text icon together, then resets vectorIcon to
     * the glyph from setFirstImageForActionBtns.
     */
    public void setActionIconsVisible(int visibility) {
        try {
            actionIconsLayout.setVisibility(visibility);
            clearTextIcon.setVisibility(visibility);
            setFirstImageForActionBtns();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty string hides the text icon and its progress container and uses
     * textPaddingNoIcon. Any other string shows both and uses textPaddingWithIcon. Top, right and
     * bottom padding are always reset to 12 dp, so a custom left padding from setPaddingText is
     * replaced here.
     */
    public void setIcon(String icon) {
        int paddingDefault = PasswordResetHelper.dpToPx(getResources(), 12.0F);

        if (icon != null && !icon.equals("")) {
            if (progressBarLayout.getVisibility() == GONE)
                progressBarLayout.setVisibility(VISIBLE);
            iconText.setVisibility(VISIBLE);
            iconText.setText(icon);
            editText.setPadding(textPaddingWithIcon, paddingDefault, paddingDefault, paddingDefault);
        } else {
            iconText.setVisibility(GONE);
            if (progressBarLayout.getVisibility() == VISIBLE)
                progressBarLayout.setVisibility((GONE));
            editText.setPadding(textPaddingNoIcon, paddingDefault, paddingDefault, paddingDefault);
        }

    }

    public void setImageIconColor(int imageIconColor) {
        if (imageIconView != null) {
            imageIconView.setColorFilter(imageIconColor, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Mirrors setIcon for a drawable. A null drawable hides only the image and leaves
     * progressBarLayout as it is.
     */
    public void setImageIconView(Drawable buttonDrawable) {
        int paddingDefault = PasswordResetHelper.dpToPx(getResources(), 12.0F);
        if (buttonDrawable != null) {
            if (progressBarLayout.getVisibility() == GONE)
                progressBarLayout.setVisibility(VISIBLE);
            imageIconView.setVisibility(VISIBLE);
            imageIconView.setImageDrawable(buttonDrawable);
            editText.setPadding(textPaddingWithIcon, paddingDefault, paddingDefault, paddingDefault);
        } else {
            imageIconView.setVisibility(GONE);
            editText.setPadding(textPaddingNoIcon, paddingDefault, paddingDefault, paddingDefault);
        }
    }

    /**
     * One listener serves both the action row and the clear-text icon; the caller can tell them
     * apart by the View passed in.
     */
    public void setOnActionClickListener(OnClickListener l) {
        actionIconsLayout.setOnClickListener(l);
        clearTextIcon.setOnClickListener(l);
    }


    /**
     * Forwards to the inner EditText instead of this container, so clicks on the container itself
     * get no listener from this call.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        if (editText != null) {
            editText.setOnClickListener(onClickListener);
        }
    }


    /**
     * Focus events come from the EditText, which is the view that actually takes focus.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        if (editText != null) {
            editText.setOnFocusChangeListener(onFocusChangeListener);
        }
    }

    public void setPaddingImage(int padding) {
        if (imageIconView != null) {
            imageIconView.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * Changes only the left padding and keeps the other three sides.
     */
    public void setPaddingText(int padding) {
        if (editText != null) {
            editText.setPadding(padding, editText.getPaddingTop(), editText.getPaddingRight(), editText.getPaddingBottom());
        }
    }


    /**
     * Sets the menu layout directly from an offset instead of animating. Offset 0 gives the
     * menu-shown layout: right margin marginShowMenu, action-row margin 0, clear icon width 0.
     * Offset 1 gives the closed layout: margin 0, action row at minus marginShowMenu, clear icon
     * at editWidth. For example, with marginShowMenu at 114 px and offset 0.5, the margin is 114 -
     * 114 * 0.5 = 57 and the action row is -57. When scroll is true, only the two alpha views
     * change. Alpha runs from 1 at offset 0 to 0 at offset 1.
     */
    public void setStateAnimOffsetMenu(float offset, boolean scroll) {
        int marginNormal = PasswordResetHelper.dpToPx(getResources(), 0.0F);
        int marginShowMenu = PasswordResetHelper.dpToPx(getResources(), 57.0F);
        int editWidth = PasswordResetHelper.dpToPx(getResources(), 30.0F);
        if (!scroll) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
            layoutParams.rightMargin = (int) (marginShowMenu - ((marginShowMenu - marginNormal) * offset));
            searchLayout.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) actionIconsLayout.getLayoutParams();
            layoutParams.rightMargin = (int) -(marginShowMenu * offset);
            actionIconsLayout.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) clearTextIcon.getLayoutParams();
            layoutParams2.width = (int) (editWidth * offset);
            clearTextIcon.setLayoutParams(layoutParams2);
        }

        backgroundAlphaView.setAlpha(1 - offset);
        backgroundAlphaMenuView.setAlpha(1 - offset);

    }

    /**
     * Grows the search box's right margin from 0 to 57 dp and slides the action row from -57 dp to
     * 0. At the same time it shrinks the clear-text icon from 30 dp to 0 over 200 ms. isMenuShown
     * is set before the animation starts, so a closing call made during the animation is already
     * accepted.
     */
    public void setStateForMenu() {//можно анимировать
        if (!isMenuShown) {
            final int marginNormal = PasswordResetHelper.dpToPx(getResources(), 0.0F);
            final int marginShowMenu = PasswordResetHelper.dpToPx(getResources(), 57.0F);
            final int editWidth = PasswordResetHelper.dpToPx(getResources(), 30.0F);
            Animation animation = new Animation() {
                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
                    layoutParams.rightMargin = (int) (marginNormal + ((marginShowMenu - marginNormal) * interpolatedTime));
                    searchLayout.setLayoutParams(layoutParams);

                    layoutParams = (RelativeLayout.LayoutParams) actionIconsLayout.getLayoutParams();
                    layoutParams.rightMargin = (int) (-marginShowMenu + marginShowMenu * interpolatedTime);
                    actionIconsLayout.setLayoutParams(layoutParams);

                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) clearTextIcon.getLayoutParams();
                    layoutParams2.width = (int) (editWidth - editWidth * interpolatedTime);
                    clearTextIcon.setLayoutParams(layoutParams2);
                }
            };
            isMenuShown = true;
            animation.setDuration(200L);
            searchLayout.startAnimation(animation);
            // Swaps vectorIcon to the menu glyph; setFirstImageForActionBtns sets the other glyph.
            vectorIcon.setText("\uf0c9");
        }
    }

    /**
     * Reverses setStateForMenu over the same 200 ms. The margin goes from 57 dp to 0, the action
     * row from 0 to -57 dp, and the clear icon width from 0 back to 30 dp. Unlike the opening
     * path, it leaves vectorIcon's glyph unchanged.
     */
    public void setStateFromClose() { //можно анимировать
        if (isMenuShown) {
            final int marginNormal = PasswordResetHelper.dpToPx(getResources(), 0.0F);
            final int marginShowMenu = PasswordResetHelper.dpToPx(getResources(), 57.0F);
            final int editWidth = PasswordResetHelper.dpToPx(getResources(), 30.0F);
            Animation animation = new Animation() {
                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
                    layoutParams.rightMargin = (int) (marginShowMenu - ((marginShowMenu - marginNormal) * interpolatedTime));
                    searchLayout.setLayoutParams(layoutParams);

                    layoutParams = (RelativeLayout.LayoutParams) actionIconsLayout.getLayoutParams();
                    layoutParams.rightMargin = (int) -(marginShowMenu * interpolatedTime);
                    actionIconsLayout.setLayoutParams(layoutParams);

                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) clearTextIcon.getLayoutParams();
                    layoutParams2.width = (int) (editWidth * interpolatedTime);
                    clearTextIcon.setLayoutParams(layoutParams2);
                }
            };
            isMenuShown = false;
            animation.setDuration(200L);
            searchLayout.startAnimation(animation);
        }
    }

    /**
     * Writes only when the text differs, so an unchanged value does not fire the TextWatcher or
     * reach editingListener. Null is treated as empty and clears the field only if it holds text.
     */
    public void setText(String text) {
        if (text != null) {
            if (!editText.getText().toString().equals(text)) {
                editText.setText(text);
            }
        } else {
            if (editText.getText().length() > 0) {
                editText.setText("");
            }
        }
    }

    /**
     * The int is a string resource id passed straight to EditText.setText, not a number to
     * display.
     */
    public void setText(int text) {
        editText.setText(text);
    }


    private void onIconClick(View view) {
        showKeyboardAndFocus();
    }

    private void onClearClick(View view) {
        editText.setText("");
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * String.valueOf turns a missing hint into the text "null", not an empty string.
     */
    public String getHintText() {
        return String.valueOf(editText.getHint());
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Reports only the spinner itself, not the visibility of progressBarLayout around it.
     */
    public boolean isProgressBarVisible() {
        return (progressBar.getVisibility() == View.VISIBLE);
    }


    public static boolean isIconEnabled(CustomEditTextWithIcon view) {
        return view.iconEnabled;
    }

    public void focusEditText() {
        editText.requestFocus();
    }

    /**
     * Only true installs a filter, and setFilters replaces any filters already on the EditText.
     * false leaves the current filters as they are.
     */
    public void setAllCapsText(boolean allCapsText) {
        if (allCapsText)
            editText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    public void setColorHintText(int colorHintText) {
        editText.setHintTextColor(colorHintText);
    }

    public void setColorIcon(int colorIcon) {
        iconText.setTextColor(colorIcon);
    }

    public void setColorText(int colorText) {
        editText.setTextColor(colorText);
    }

    /**
     * A null drawable keeps the existing background instead of clearing it.
     */
    public void setDrawableSearchLayout(Drawable drawableSearchLayout) {
        if (drawableSearchLayout != null) searchLayout.setBackground(drawableSearchLayout);
    }

    /**
     * Enables or disables only the EditText; this container's own enabled state is not changed.
     */
    @Override
    public void setEnabled(boolean enabled) {
        editText.setEnabled(enabled);
    }


    public void setFirstImageForActionBtns() {
        vectorIcon.setText("\uf007");
    }

    public void setHintText(String hintText) {
        this.editText.setHint(hintText);
    }

    public void setOnEditingTextListener(TextCallback listener) {
        editingListener = listener;
    }

    public void setOnFinishEditTextListener(TextCallback listener) {
        finishListener = listener;
    }

    /**
     * Posts to the UI thread, so it can be called from any thread, but the view's context must be
     * an Activity or the cast throws. The spinner and the clear-text icon always take opposite
     * visibilities: while loading the clear icon is hidden.
     */
    public void setProgressBarVisible(final boolean visible) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) progressBar.setVisibility(visible ? VISIBLE : GONE);
                if (clearTextIcon != null) clearTextIcon.setVisibility(visible ? GONE : VISIBLE);
            }
        });

    }

    /**
     * Receives the current field text as a String, whether from editing or from a confirming key.
     */
    public interface TextCallback {
        void onText(String text);
    }
}
