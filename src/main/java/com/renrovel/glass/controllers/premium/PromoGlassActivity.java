/*
 * Lets the user enter an email and a promo code and submit them for premium activation. While
 * either field has focus, the input block slides to the top of the screen. Focus changes from both
 * fields reach one listener, which runs animateRaise or animateRestore depending on fieldsRaised.
 * The raise stores the block's start top, the bottom gap and the raised button margin in the
 * saved* fields, so the restore can replay the motion in reverse. Submission shows a blocking
 * spinner and hands both texts to the premium service; the callback then shows the error or
 * navigates on, and ignores results that arrive while the activity is stopped.
 */
package com.renrovel.glass.controllers.premium;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import android.widget.RelativeLayout;

import com.renrovel.glass.R;
import com.renrovel.glass.controllers.GlassActivity;
import com.renrovel.glass.views.base.TextField;

import unnamed.BillingError;
import unnamed.ActivityNavigator;
import unnamed.PremiumService;

public class PromoGlassActivity extends GlassActivity implements View.OnFocusChangeListener,
        TextField.Listener {

    private Button activateButton;
    private TextField emailField;
    private TextField codeField;
    private ViewGroup rootLayout;

    private View fieldHelper;
    private View titleView;
    private View subtitleView;
    private View separatorView;

    /**
     * These are written by animateRaise and read by animateRestore: the block's top before
     * raising, the button's bottom margin once raised, and the gap between the root's bottom and
     * the button's bottom before raising.
     */
    private int savedTop = 0;
    private int savedOffset = 0;
    private int savedBottomGap = 0;

    /**
     * fieldsRaised only flips when an animation ends (true at the end of a raise, false at the end
     * of a restore), so during the 300 ms slide it still holds the old state; started is true
     * between onStart and onStop and gates the activation callback.
     */
    private boolean fieldsRaised = false;
    private boolean started = false;

    /**
     * Sends both the field's own listener events and its focus changes to this activity, so focus
     * moving on either field lands in onFocusChange.
     */
    private void bindField(TextField field) {
        field.setListener(this);
        field.setOnFocusChangeListener(this);
    }

    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
        // Runs the activity's window-focus handler as if focus had just been regained, once the
        // soft keyboard has been dismissed.
        onWindowFocusChanged(true);
    }

    /**
     * Reverses animateRaise over 300 ms: at t=0 the block's top margin is the title-top dimen and
     * the button's bottom margin is savedOffset, and at t=1 they reach savedTop and
     * savedBottomGap; with dimen 40 and savedTop 400, t=0.5 gives a top margin of 40 + 360 * 0.5 =
     * 220.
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
                // removeRule exists only from API 17; on older versions a rule is cleared by
                // setting its anchor to 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                else
                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                // The block is re-centred only after the slide finishes, and the header views
                // hidden by animateRaise come back at the same moment.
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
     * Slides the block from its current top to the title-top dimen over 300 ms while the button's
     * bottom margin grows, lifting the button.
     */
    private void animateRaise() {
        //currently start animation
        final int renderTopStart = fieldHelper.getTop();
        final int renderTopFinal = (int) getResources().getDimension(R.dimen.premium_title_top_margin);

        final int offset = rootLayout.getBottom() - activateButton.getBottom();
        savedTop = renderTopStart;
        savedBottomGap = offset;
        // The button's bottom margin grows by the block's upward shift plus the gap between the
        // code field and the button; for example top 300, dimen 50, offset 80, button top 620 and
        // code field bottom 580 give 250 + 80 + 40 = 370, so the button rises 290 px.
        final int renderOffsetFinal =
                (renderTopStart - renderTopFinal) + offset +
                        (activateButton.getTop() - codeField.getBottom());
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
                // At the first frame the block switches from centred to top-aligned, so the
                // margins set in applyTransformation count from the parent's top; the title,
                // subtitle and separator go GONE to free that space.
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
     * Logs the request, then shows a spinner that the back key cannot dismiss while the request is
     * pending.
     */
    private void submitActivation() {
        getHudController().getAnalytics().logPromoActivationRequested();

        final ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.promo_title));
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setCancelable(false);
        progress.show();

        PremiumService.ActivationCallback cb = new PremiumService.ActivationCallback() {
            @Override
            public void onResult(BillingError error) {
                // If the activity was stopped after the request, the result is dropped with no
                // dialog change, error or navigation.
                if (!started) {
                    return;
                }

                progress.hide();
                if (error != null) {
                    getHudController().getPremiumService().showError(error, PromoGlassActivity.this);
                } else {
                    getHudController().getAnalytics().logPromoActivated();
                    ActivityNavigator.navigateAfterSuccess(PromoGlassActivity.this);
                }
            }
        };

        // The code text is passed first, then the email.
        getHudController().getPremiumService().activatePromoCode(
                codeField.getText().toString(),
                emailField.getText().toString(),
                cb);
    }

    @Override
    public void clearFocusAndHideKeyboard() {
        // Immersive mode and keyboard dismissal come first, then both fields drop focus; a field
        // losing focus while raised reaches onFocusChange, which restores the layout.
        setImmersiveMode();
        hideKeyboard();
        emailField.clearFocus();
        codeField.clearFocus();
    }

    @Override
    public void onFieldsFocused() {
        setLayoutStable();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_promo);

        rootLayout = (RelativeLayout) findViewById(R.id.root);
        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);
        separatorView = findViewById(R.id.separator0);
        fieldHelper = findViewById(R.id.field_helper);
        activateButton = (Button) findViewById(R.id.button_activate);
        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromoGlassActivity.this.submitActivation();
            }
        });
        // Reaching the button through focus navigation instead of a tap also submits, after field
        // focus and the keyboard are cleared.
        activateButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    PromoGlassActivity.this.clearFocusAndHideKeyboard();
                    PromoGlassActivity.this.submitActivation();
                }
            }
        });
        emailField = (TextField) findViewById(R.id.email_field);
        bindField(emailField);
        codeField = (TextField) findViewById(R.id.code_field);
        bindField(codeField);

        // A touch on empty space moves focus to the root and clears the fields; returning false
        // leaves the event unconsumed.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                clearFocusAndHideKeyboard();
                return false;
            }
        });
        getContentContainer().setClickable(false);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!fieldsRaised) {
            if (emailField.hasFocus() || codeField.hasFocus()) {
                animateRaise();
                onFieldsFocused();
            }
        } else {
            if (!emailField.hasFocus() && !codeField.hasFocus()) {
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
        // Context.getColorStateList exists from API 23; earlier versions use the deprecated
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
        // Clearing started turns any activation result that arrives while stopped into a no-op.
        started = false;
    }
}
