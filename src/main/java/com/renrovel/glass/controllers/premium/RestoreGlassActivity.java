/*
 * Lets the user enter an email and ask the restore service to recover premium access for it. While
 * the email field has focus, the input block slides to the top of the screen. The field's focus
 * changes drive animateRaise and animateRestore through fieldsRaised, and the raise stores the
 * start top, the bottom gap and the raised button margin in the saved* fields for the reverse
 * slide. A restore request shows the inline progress bar; its callback shows the error through the
 * premium service or navigates on, unless the activity was stopped in the meantime.
 */
package com.renrovel.glass.controllers.premium;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.renrovel.glass.R;
import com.renrovel.glass.controllers.GlassActivity;
import com.renrovel.glass.views.base.TextField;

import unnamed.BillingError;
import unnamed.RestoreService;
import unnamed.ActivityNavigator;

public class RestoreGlassActivity extends GlassActivity implements View.OnFocusChangeListener,
        TextField.Listener {

    private Button activateButton;
    private TextField emailField;
    private View fieldHelper;
    private ViewGroup rootLayout;
    private ProgressBar progressBar;

    private View titleView;
    private View subtitleView;
    private View separatorView;

    /**
     * Written by animateRaise and read back by animateRestore: the block's top before raising, the
     * button's raised bottom margin, and the original gap between the root's bottom and the
     * button's bottom.
     */
    private int savedTop = 0;
    private int savedOffset = 0;
    private int savedBottomGap = 0;

    /**
     * fieldsRaised changes only at the end of an animation, so it keeps its old value for the
     * whole 300 ms slide; started spans onStart to onStop and gates the restore callback.
     */
    private boolean fieldsRaised = false;
    private boolean started = false;

    /**
     * Routes the field's listener events and focus changes to this activity.
     */
    private void bindField(TextField field) {
        field.setListener(this);
        field.setOnFocusChangeListener(this);
    }

    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
        // Calls the window-focus handler as though focus had returned, right after the keyboard is
        // hidden.
        onWindowFocusChanged(true);
    }

    /**
     * Plays the raise backwards over 300 ms: the top margin runs from the title-top dimen to
     * savedTop, and the button's bottom margin runs from savedOffset to savedBottomGap; with dimen
     * 30 and savedTop 330, t=0.25 gives 30 + 300 * 0.25 = 105.
     */
    private void animateRestore() {
        final int renderTopFinal = (int) getResources().getDimension(R.dimen.premium_title_top_margin);
        final int renderTopStart = savedTop;

        final int renderOffsetFinal = savedOffset;
        final int renderOffsetStart = savedBottomGap;

        Animation anim = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                        fieldHelper.getLayoutParams();
                lp.setMargins(0, (int) (renderTopFinal +
                        (renderTopStart - renderTopFinal) * interpolatedTime), 0, 0);
                fieldHelper.requestLayout();

                lp = (RelativeLayout.LayoutParams) activateButton.getLayoutParams();
                // With savedOffset 560 and savedBottomGap 100, t=0.5 gives a bottom margin of 560
                // - 460 * 0.5 = 330.
                lp.setMargins(0, 0, 0, (int) (renderOffsetFinal -
                        (renderOffsetFinal - renderOffsetStart) * interpolatedTime));
                activateButton.requestLayout();
            }
        };
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                        fieldHelper.getLayoutParams();
                // removeRule needs API 17; older versions clear the rule by passing anchor 0 to
                // addRule.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                else
                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                // Re-centring and unhiding the header views wait until the slide ends, and only
                // then does fieldsRaised go false.
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                fieldHelper.setLayoutParams(lp);
                fieldHelper.requestLayout();
                titleView.setVisibility(View.VISIBLE);
                subtitleView.setVisibility(View.VISIBLE);
                separatorView.setVisibility(View.VISIBLE);

                fieldsRaised = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        anim.setDuration(300);
        anim.setFillAfter(true);
        fieldHelper.startAnimation(anim);
    }

    /**
     * Moves the block from its laid-out top up to the title-top dimen over 300 ms while the
     * button's bottom margin grows.
     */
    private void animateRaise() {
        //currently start animation
        final int renderTopStart = fieldHelper.getTop();
        final int renderTopFinal = (int) getResources().getDimension(R.dimen.premium_title_top_margin);
        // The distance from the root's bottom to the button's bottom is the button's starting
        // bottom margin in the slide.
        final int offset = rootLayout.getBottom() - activateButton.getBottom();
        savedTop = renderTopStart;
        savedBottomGap = offset;
        // Example: block top 400, dimen 40, offset 100, button top 800, email field bottom 700.
        // That gives 360 + 100 + 100 = 560 as the final bottom margin.
        final int renderOffsetFinal =
                (renderTopStart - renderTopFinal) + offset + (activateButton.getTop() - emailField.getBottom());
        savedOffset = renderOffsetFinal;

        Animation anim = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                        fieldHelper.getLayoutParams();
                lp.setMargins(0, (int) (renderTopStart -
                        (renderTopStart - renderTopFinal) * interpolatedTime), 0, 0);
                fieldHelper.requestLayout();

                lp = (RelativeLayout.LayoutParams) activateButton.getLayoutParams();
                lp.setMargins(0, 0, 0, (int) (offset +
                        (renderOffsetFinal - offset) * interpolatedTime));
                activateButton.requestLayout();
            }
        };
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The first frame swaps the centring rule for top alignment, so the animated top
                // margin is measured from the parent's top; the title, subtitle and separator go
                // GONE.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                        fieldHelper.getLayoutParams();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    lp.removeRule(RelativeLayout.CENTER_IN_PARENT);
                else
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                fieldHelper.setLayoutParams(lp);
                fieldHelper.requestLayout();
                titleView.setVisibility(View.GONE);
                subtitleView.setVisibility(View.GONE);
                separatorView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fieldsRaised = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        anim.setDuration(300);
        anim.setFillAfter(true);
        fieldHelper.startAnimation(anim);
    }

    /**
     * Logs the request and shows the inline progress bar until a result arrives.
     */
    private void submitRestore() {
        getHudController().getAnalytics().logRestoreRequested();
        progressBar.setVisibility(View.VISIBLE);

        RestoreService.RestoreCallback cb = new RestoreService.RestoreCallback() {
            @Override
            public void onResult(BillingError error) {
                // A result that comes in after onStop is dropped, leaving the progress bar as it
                // was and skipping both error display and navigation.
                if (!started) {
                    return;
                }

                progressBar.setVisibility(View.GONE);
                if (error != null) {
                    // Errors from the restore service are shown through the premium service.
                    getHudController().getPremiumService().showError(error, RestoreGlassActivity.this);
                } else {
                    ActivityNavigator.navigateAfterSuccess(RestoreGlassActivity.this);
                }
            }
        };

        // Only the email text is sent; the callback above handles the outcome.
        getHudController().getRestoreService().restoreByEmail(emailField.getText().toString(), cb);
    }

    @Override
    public void clearFocusAndHideKeyboard() {
        // Sets immersive mode, hides the keyboard, then clears the email field's focus, which
        // triggers a restore through onFocusChange when the block is raised.
        setImmersiveMode();
        hideKeyboard();
        emailField.clearFocus();
    }

    @Override
    public void onFieldsFocused() {
        setLayoutStable();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_restore);

        rootLayout = (RelativeLayout) findViewById(R.id.root);
        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);
        separatorView = findViewById(R.id.separator0);
        fieldHelper = findViewById(R.id.field_helper);
        progressBar = (ProgressBar) findViewById(R.id.restoreProgressBar);
        activateButton = (Button) findViewById(R.id.button_activate);
        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RestoreGlassActivity.this.submitRestore();
            }
        });

        // Focusing the button hides the keyboard and submits, without clearing the email field's
        // focus.
        activateButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    RestoreGlassActivity.this.hideKeyboard();
                    RestoreGlassActivity.this.submitRestore();
                }
            }
        });
        emailField = (TextField) findViewById(R.id.email_field);
        bindField(emailField);

        // A touch on empty space requests focus for the root and hides the keyboard; if the root
        // takes focus, the email field loses it and onFocusChange restores the layout. Returning
        // false leaves the event unconsumed.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                RestoreGlassActivity.this.hideKeyboard();
                return false;
            }
        });
        getContentContainer().setClickable(false);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!fieldsRaised) {
            if (emailField.hasFocus()) {
                animateRaise();
                onFieldsFocused();
            }
        } else {
            if (!emailField.hasFocus()) {
                animateRestore();
                clearFocusAndHideKeyboard();
            }
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    @Override
    public void onStart() {
        super.onStart();
        getHudController().getAnalytics().logScreenOpened();

        started = true;
        hudMenu.setNeedUseCircleButton(false);
        // Context.getColorStateList exists from API 23; older versions fall back to the deprecated
        // Resources overload, hence the suppressions.
        if (Build.VERSION.SDK_INT >= 23) {
            hudMenu.setTextColor(getColorStateList(R.color.highlited_text_black_white));
        } else {
            hudMenu.setTextColor(getResources().getColorStateList(R.color.highlited_text_black_white));
        }
    }

    @Override
    public boolean shouldToggleMenuOnTap() {
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing started makes any restore result that arrives while stopped a no-op.
        started = false;
    }
}
