/*
 * Builds, entirely in code, the content of a web-based dialog: a RelativeLayout holding a WebView,
 * a loading spinner overlay, a hidden error panel with a retry button, and a close icon in the
 * top-right corner. All views are created once in initLayout and handed out through getters.
 * Loading the page, showing the spinner or error panel, and handling clicks are left to the
 * caller. The isPayment flag switches between a full-height layout, whose overlays sit in a strip
 * at the bottom, and a fixed-size box, whose overlays cover all of it.
 */
package com.garvevio.opensdk.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvevio.opensdk.util.LogUtil;
import com.garvevio.opensdk.util.ViewUtil;

public class PaymentDialogView extends LinearLayout {
    private Context context;
    private RelativeLayout rootLayout;
    /**
     * Read only inside initLayout, so the two-argument constructor must assign it before calling
     * initLayout. The one-argument constructor leaves it false.
     */
    private boolean isPayment = false;
    private WebView webView;
    private CircleProgressBar progressBar;
    private RelativeLayout progressContainer;
    private LinearLayout errorLayout;
    private Button retryButton;
    private CloseIconView closeButton;
    private TextView errorText;

    public PaymentDialogView(Context context) {
        super(context);
        initLayout(context);
    }

    public PaymentDialogView(Context context, boolean isPayment) {
        super(context);
        this.isPayment = isPayment;
        initLayout(context);
    }

    private void initLayout(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);

        rootLayout = new RelativeLayout(context);

        LogUtil.log("isPayment = " + isPayment);
        // Orientation is read once here, so the sizes below are not recalculated if the device
        // rotates while this view exists.
        boolean isLandscape = this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        LayoutParams linearParams;
        // Payment mode fills the parent, narrowed to 520 dp wide in landscape. Otherwise the box
        // is fixed at 300 dp wide, and 458 dp tall in portrait or 300 dp square in landscape.
        if (isPayment) {
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            if (isLandscape) {
                width = ViewUtil.dp(context, 520);
            }
            linearParams = new LayoutParams(width, height);
        } else {
            int width = ViewUtil.dp(context, 300);
            int height = isLandscape ? ViewUtil.dp(context, 300) : ViewUtil.dp(context, 458);
            linearParams = new LayoutParams(width, height);
        }

        rootLayout.setLayoutParams(linearParams);

        webView = new WebView(context);
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webParams);

        // Children are added bottom to top: the WebView, the spinner, the error panel, then the
        // close icon. Later views draw over earlier ones and receive touches before them.
        rootLayout.addView(webView);

        // In payment mode the spinner and error overlays occupy only a 290 dp strip aligned to the
        // bottom; otherwise they fill the whole root.
        int progressHeight = ViewUtil.dp(context, 290);
        progressContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                isPayment ? progressHeight : LayoutParams.MATCH_PARENT
        );
        if (isPayment) {
            containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        progressContainer.setLayoutParams(containerParams);

        progressBar = new CircleProgressBar(context);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(ViewUtil.dp(context, 40), ViewUtil.dp(context, 40));
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(progressParams);
        progressContainer.addView(progressBar);

        rootLayout.addView(progressContainer);

        errorLayout = new LinearLayout(context);
        errorLayout.setOrientation(VERTICAL);
        // The error panel starts hidden; the caller shows it through getLayoutError.
        errorLayout.setVisibility(GONE);
        errorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams errorParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                isPayment ? progressHeight : LayoutParams.MATCH_PARENT
        );
        if (isPayment) {
            errorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        errorLayout.setLayoutParams(errorParams);

        errorText = new TextView(context);
        errorText.setTextColor(Color.WHITE);
        errorText.setTextSize(14);
        errorText.setText("Network problem. Please retry.");

        int errorHorizontalPadding = ViewUtil.dp(context, 16);
        LayoutParams errorTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Sets 16 dp side margins, 135 dp above the message and 35 dp between the message and the
        // retry button.
        errorTextParams.setMargins(
                errorHorizontalPadding,
                ViewUtil.dp(context, 135),
                errorHorizontalPadding,
                ViewUtil.dp(context, 35)
        );
        errorText.setLayoutParams(errorTextParams);
        errorLayout.addView(errorText);

        retryButton = new Button(context);
        retryButton.setBackground(ViewUtil.roundedBackground(0xFF00C6E6, ViewUtil.dp(context, 8)));
        retryButton.setPadding(ViewUtil.dp(context, 26), 0, ViewUtil.dp(context, 26), 0);
        retryButton.setTextColor(Color.WHITE);
        retryButton.setTextSize(14);
        retryButton.setAllCaps(false);
        retryButton.setText("Retry");
        LayoutParams retryParams = new LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtil.dp(context, 40));
        retryButton.setLayoutParams(retryParams);
        errorLayout.addView(retryButton);

        rootLayout.addView(errorLayout);

        closeButton = new CloseIconView(context);
        int closeIconSize = ViewUtil.dp(context, 16);
        int closeRightMargin = ViewUtil.dp(context, 8);
        // The touch area is larger than the 16 dp icon: width 16 + 16 + 8 = 40 dp and height 16 *
        // 2 + 16 = 48 dp. The padding below uses the same numbers, leaving exactly a 16 dp square
        // inside it.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                errorHorizontalPadding + closeIconSize + closeRightMargin,
                errorHorizontalPadding * 2 + closeIconSize
        );

        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setPadding(errorHorizontalPadding, errorHorizontalPadding, closeRightMargin, errorHorizontalPadding);
        rootLayout.addView(closeButton, closeParams);

        // rootLayout is the only child, and the CENTER gravity set earlier centers it when its
        // fixed size is smaller than this view.
        addView(rootLayout);
    }

    public Button getBtnRetry() {
        return retryButton;
    }

    public CloseIconView getClose() {
        return closeButton;
    }

    public LinearLayout getLayoutError() {
        return errorLayout;
    }

    /**
     * Returns the spinner's container rather than the CircleProgressBar, so callers toggle the
     * whole overlay. Hiding the container still reaches the bar through onVisibilityChanged, which
     * Android also calls for ancestor changes, and that cancels its animation.
     */
    public View getPbBar() {
        return progressContainer;
    }

    public RelativeLayout getRelativeLayout() {
        return rootLayout;
    }

    public TextView getTvError() {
        return errorText;
    }

    public WebView getWebView() {
        return webView;
    }
}
