/*
 * Builds a native app-install ad view in code and fills it from an ad object. buildLayout creates
 * the inherited adView as a NativeAppInstallAdView holding one white RelativeLayout, whose
 * children are placed by rules that point at each other's fixed ids. bindAd registers those same
 * children with adView, sets the headline, button text, icon and rating from the ad, and then
 * attaches the ad. The view fields are set only in buildLayout and read in bindAd, so bindAd
 * relies on buildLayout having run first on the same instance.
 */
package ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class NativeAppInstallAdLayout extends AdViewBase
{
    /**
     * Tag for the debug messages that bindAd logs about video content.
     */
    private static final String logTag = NativeAppInstallAdLayout.class
            .getSimpleName();
    /**
     * These ids exist only to link siblings inside topLayout through RelativeLayout rules such as
     * RIGHT_OF and BELOW, so each one must differ from the others.
     */
    private final int adLabelId = 9990;
   private final int iconId = 9991;
    private final int headlineId = 9992;
    private  final int bodyId = 9993;
    private final int ratingId = 9994;
    private final int callToActionId = 9995;
    private final int spacerId = 9996;
    private final int mediaId = 9997;
    private ImageView iconView;
    private TextView headlineView;
    private TextView bodyView;
    private RatingBar starRatingView;
    private Button callToActionView;
    private MediaView mediaView;



    /**
     * Only passes the context up; the views are made later, in buildLayout.
     */
    public NativeAppInstallAdLayout(Context context) {
        super(context);
    }

    @Override
    protected void buildLayout() {
        adView = new NativeAppInstallAdView(context);
        adView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout topLayout = new RelativeLayout(context);
        topLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        topLayout.setGravity(Gravity.CENTER);
        topLayout.setBackgroundColor(Color.WHITE);
        // Both the 50dp minimum height and the 6dp padding on each side are converted to pixels
        // through AppUtils.dpToPixels.
        topLayout.setMinimumHeight(AppUtils.dpToPixels(
                50, context));
        topLayout.setPadding(AppUtils.dpToPixels(
                        6, context),
                AppUtils.dpToPixels(6,
                        context),
                AppUtils.dpToPixels(6,
                        context),
                AppUtils.dpToPixels(6,
                        context));

        TextView adLabel = new TextView(context);
        RelativeLayout.LayoutParams adLabelLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adLabelLayout.addRule(RelativeLayout.ALIGN_RIGHT);
        adLabelLayout.addRule(RelativeLayout.ALIGN_TOP);
        // The 4dp right margin is rounded up to whole pixels, which keeps the icon placed RIGHT_OF
        // the label clear of it; at a density of 1.33 it gives ceil(5.32) = 6 px, and with a null
        // context it gives 0.
        adLabelLayout
                .setMargins(
                        0,
                        0,
                        context != null ? (int) Math
                                .ceil(TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP, 4,
                                        context.getResources().getDisplayMetrics()))
                                : 0, 0);
        adLabel.setId(adLabelId);
        adLabel.setTextSize(11);
        adLabel.setText("Ad");
        adLabel.setTextColor(Color.WHITE);


        // The padding is 3dp left and right and 0dp top and bottom, so the colored background fits
        // closely around the text vertically; the 0dp conversions always come out as 0.
        adLabel.setPadding(
                context != null ? (int) Math
                        .ceil(TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 3,
                                context.getResources().getDisplayMetrics())) : 0,
                context != null ? (int) Math
                        .ceil(TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 0,
                                context.getResources().getDisplayMetrics())) : 0,
                context != null ? (int) Math
                        .ceil(TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 3,
                                context.getResources().getDisplayMetrics())) : 0,
                context != null ? (int) Math
                        .ceil(TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 0,
                                context.getResources().getDisplayMetrics())) : 0);
        int adLabelColor = Color.parseColor("#ffb025");
        // The last argument is 4dp rounded up to whole pixels, the same conversion as the label
        // margin, or 0 without a context.
        ViewStyler.setRoundedBackground(adLabel, adLabelColor, context != null ? (int) Math
                .ceil(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4,
                        context.getResources().getDisplayMetrics())) : 0);
        topLayout.addView(adLabel, adLabelLayout);

        iconView =  new ImageView(context);
        // The icon is a fixed 40dp square; the body's minimum height below is worked out from this
        // same 40dp.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                AppUtils.dpToPixels(40, context),
                AppUtils.dpToPixels(40, context));
        rlp.addRule(RelativeLayout.RIGHT_OF, adLabelId);
        iconView.setAdjustViewBounds(true);
        iconView.setId(iconId);
        topLayout.addView(iconView, rlp);

        headlineView = new TextView(context);
        RelativeLayout.LayoutParams headlineLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The headline starts right of the icon and is width MATCH_PARENT, so it takes the row up
        // to the rating bar.
        headlineLayout.addRule(RelativeLayout.RIGHT_OF, iconId);
        // The rating bar is added after the headline, but RelativeLayout resolves id rules over
        // all children at measure time, so an anchor that is added later still works.
        headlineLayout.addRule(RelativeLayout.LEFT_OF, ratingId);
        headlineView.setTextSize(14);
        headlineView.setId(headlineId);
        headlineView.setPadding(context != null ? (int) Math
                        .ceil(TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 5,
                                context.getResources().getDisplayMetrics())) : 0, 0,
                0, 0);
        headlineView.setTextColor(Color.parseColor("#000000"));
        // A single line with an end ellipsis makes a long headline get cut off with "…" rather
        // than wrap and push the body and media down.
        headlineView.setSingleLine(true);
        headlineView.setMaxLines(1);
        headlineView.setEllipsize(TextUtils.TruncateAt.END);
        topLayout.addView(headlineView, headlineLayout);

        // The small rating bar style keeps the stars short enough to share the headline's row.
        starRatingView = new RatingBar(context, null,
                android.R.attr.ratingBarStyleSmall);
        starRatingView.setId(ratingId);
        RelativeLayout.LayoutParams ratingLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ratingLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // As an indicator, the bar shows the ad's rating and ignores touches.
        starRatingView.setIsIndicator(true);
        starRatingView.setNumStars(5);
        starRatingView.setPadding(context != null ? (int) Math
                        .ceil(TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 5,
                                context.getResources().getDisplayMetrics())) : 0, 0,
                0, 0);
        // With a half-star step, a rating is shown rounded to the nearest half star; for example
        // 4.3 shows as 4.5.
        starRatingView.setStepSize(0.5f);
        topLayout.addView(starRatingView, ratingLayout);

        bodyView = new TextView(context);
        bodyView.setId(bodyId);
        RelativeLayout.LayoutParams bodyLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The body sits under the headline and is indented past the icon, in line with the
        // headline. Its least height takes it down to the icon's bottom, so the media below it
        // clears both.
        bodyLayout.addRule(RelativeLayout.BELOW, headlineId);
        bodyLayout.addRule(RelativeLayout.RIGHT_OF, iconId);
        bodyView.setPadding(context != null ? (int) Math.ceil(TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                                context.getResources().getDisplayMetrics())) : 0, 0,
                0, 0);

        bodyView.setTextColor(Color.parseColor("#000000"));
        bodyView.setTextSize(10);
        bodyView.setMaxLines(2);
        // This reads the headline's line height, so it must come after the headline's text size is
        // set to 14; for example at density 2.0 the 40dp icon is 80 px, and with a headline line
        // height of 38 px the body is at least 42 px tall.
        bodyView.setMinHeight(AppUtils.dpToPixels(40, context) - headlineView.getLineHeight());
        bodyView.setEllipsize(TextUtils.TruncateAt.END);
        topLayout.addView(bodyView, bodyLayout);

        mediaView = new MediaView(context);
        RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                MediaSizeHelper.getMediaHeight(context));
        mediaView.setForegroundGravity(Gravity.CENTER);
        mediaView.setId(mediaId);
        imageLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageLayout.addRule(RelativeLayout.BELOW, bodyId);
        // The 5dp top padding leaves a gap between the body text and the media.
        mediaView.setPadding(0, context != null ? (int) Math.ceil(TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                                context.getResources().getDisplayMetrics())) : 0, 0,
                0);
        topLayout.addView(mediaView, imageLayout);

        callToActionView = new Button(context);
        callToActionView.setId(callToActionId);
        RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Negative 5dp margins on the left, right and bottom pull the button out into most of
        // topLayout's 6dp padding, and the positive top margin separates it from the media; at
        // density 2.0 that is a 12 px padding against a -10 px margin, leaving 2 px at the edges.
        mlp.setMargins(
                -(context != null ? (int) Math.ceil(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources()
                                .getDisplayMetrics())) : 0),
                context != null ? (int) Math.ceil(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources()
                                .getDisplayMetrics())) : 0,
                -(context != null ? (int) Math.ceil(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources()
                                .getDisplayMetrics())) : 0),
                -(context != null ? (int) Math.ceil(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources()
                                .getDisplayMetrics())) : 0));
        mlp.addRule(RelativeLayout.BELOW, mediaId);
        callToActionView.setGravity(Gravity.CENTER);
        callToActionView.setTextSize(12);
        callToActionView
                .setPadding(
                        0,
                        0,
                        0,
                        context != null ? (int) Math
                                .ceil(TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP, 5, context
                                                .getResources()
                                                .getDisplayMetrics())) : 0);
        callToActionView.setTypeface(null, Typeface.BOLD);
        callToActionView.setTextColor(Color.WHITE);
        // This text appears only until bindAd replaces it with the ad's own call-to-action.
        callToActionView.setText(AdStrings.getInstance(context).installButtonText);
        // The two colors given to AppUtils.createColorStateDrawable make up the button's
        // background.
        callToActionView.setBackgroundDrawable(AppUtils
                .createColorStateDrawable(Color.parseColor("#b0b4ba"),
                        Color.parseColor("#636b77")));
        topLayout.addView(callToActionView, mlp);
        // topLayout is the only child added to adView, and all the ad parts sit inside it.
        adView.addView(topLayout);
    }

    @Override
    protected void bindAd(NativeAd nativeAd) {
        // The cast throws a ClassCastException if any other kind of NativeAd is passed in.
        NativeAppInstallAd nativeInstallAd = (NativeAppInstallAd) nativeAd;
        // The video controller is only checked so its state can be logged; the layout looks the
        // same whether or not the ad has video.
        VideoController videoController = nativeInstallAd.getVideoController();
        if (videoController != null) {
            if (videoController.hasVideoContent()) {
                Logger.debug(logTag, "install ad has video content");
            } else {
                Logger.debug(logTag, "install ad has no video content ");
            }
        }
        // The views are registered before they are read back through adView's getters below, which
        // return exactly these registered views.
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);
        adView.setIconView(iconView);
        adView.setStarRatingView(starRatingView);
        adView.setMediaView(mediaView);
        ((TextView) adView.getHeadlineView()).setText(nativeInstallAd
                .getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeInstallAd
                .getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeInstallAd
                .getIcon().getDrawable());
        // INVISIBLE rather than GONE keeps the rating bar's space in the row, so the headline,
        // which is bounded LEFT_OF it, keeps the same width whether or not there is a rating.
        if (nativeInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(
                    View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeInstallAd.getStarRating().floatValue());
            // Visibility is set explicitly so that a rating bar hidden by an earlier call on this
            // layout shows again when a later ad has a rating.
            adView.getStarRatingView().setVisibility(
                    View.VISIBLE);
        }
        // The ad is attached only after every asset view has been registered and filled, so that
        // setNativeAd links it to the complete set of views.
        adView.setNativeAd(nativeInstallAd);
        // Ensure that the view is redrawn.
        adView.invalidate();
    }
}
