/*
 * Builds a horizontally scrolling row of round-cornered action icons for a phone number, with the
 * set and order of actions taken from a comma-separated list in the client configuration. The
 * constructor stores the caller's data and click listener, then calls populateItems. That method
 * inflates the container and creates one item per list entry, giving each a gradient, an icon
 * glyph and, for most kinds, a click handler that forwards to the listener. getItemPadding sizes
 * the horizontal gaps from the screen width, and getCarouselItemList exposes the built items with
 * their types.
 */
package com.calldorado.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ads.AppUtils;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.R;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.data.Search;

import java.util.ArrayList;

public class CarouselView extends HorizontalScrollView {

    private static final String TAG = CarouselView.class.getSimpleName();
    private long lastUpdate;
    private Context context;
    private String phoneNumber;
    private String name;
    private String address;
    private boolean showIcons;
    private boolean showCall;
    private boolean showSms;
    private boolean showBlock;
    private Search search;
    private boolean isContactSaved;
    /**
     * Receives every forwarded tap; it is called without a null check, so it must be non-null
     * whenever a handled icon is clicked.
     */
    private CarousellItemClickListener clickListener;
    /**
     * Rebuilt by populateItems with one entry per configured token, in list order, including
     * tokens that never set a type.
     */
    private ArrayList<CarouselItem> carouselItems;
    private int scrollPosition = 0;

    /**
     * Callbacks the icons forward to; only block passes the tapped view, and add or edit is chosen
     * by isContactSaved.
     */
    public interface CarousellItemClickListener {
         void onCallClick();
         void onBlockClick(View v);
         void onMessageClick();
         void onQuickSmsClick();
         void onContactAddClick();
         void onContactEditClick();
         void onSettingsClick();
    }

    public enum ItemType {
        Call, SmsQuick, ContactSaveEdit, Sms, Settings
    }

    /**
     * Pairs a built icon view with its action kind; the type stays null for kinds that never set
     * one.
     */
    public final class CarouselItem {

        private SvgFontView view;
        private ItemType type;

        public void setView(SvgFontView view) {
            this.view = view;
        }

        public void setType(ItemType type) {
            this.type = type;
        }
    }

    public CarouselView(Context context, String phoneNumber, String name, String address, boolean showIcons, boolean showCall, boolean showSms, boolean showBlock, Search search, boolean isContactSaved, CarousellItemClickListener clickListener) {
        super(context);
        this.lastUpdate = 0;
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.name = name;
        this.address = address;
        this.showIcons = showIcons;
        this.showCall = showCall;
        this.showSms = showSms;
        this.showBlock = showBlock;
        this.search = search;
        this.isContactSaved = isContactSaved;
        this.clickListener = clickListener;

        // populateItems reads context, clickListener and isContactSaved, so every field must be
        // assigned before this call.
        populateItems();
    }

    public void populateItems() {
        ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
        String carousellPrefs = clientConfig.getCarouselItems();

        // Quick SMS is not offered below Android M
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M && carousellPrefs != null) {
            // Each entry is removed with the comma after it. For example, "phone,quicksms,block"
            // becomes "phone,block", and a final "quicksms" leaves a trailing comma that split
            // drops.
            carousellPrefs = carousellPrefs.replaceAll("quicksms(,|$)", "");
        }

        // Each token yields one item; an empty string still splits into one empty token, which
        // matches no case.
        String[] itemList = carousellPrefs.split(",");
        this.setHorizontalScrollBarEnabled(false);
        inflate(context, R.layout.carousel_view, this);
        LinearLayout carouselLayout = (LinearLayout) findViewById(R.id.carousel_container);
        carouselItems = new ArrayList<>();
        for (int i = 0; i < itemList.length; i++) {

            // Each row is inflated without a parent and attached to the container only after its
            // icon is configured.
            LinearLayout linearLayout = (LinearLayout) inflate(context, R.layout.carousel_list_item, null);
            RelativeLayout carouselItem = (RelativeLayout) linearLayout.findViewById(R.id.carousel_item);
            CarouselItem item = new CarouselItem();

            int size = getContext().getResources().getDimensionPixelSize(R.dimen.padding_top_bottom);
            LinearLayout carouselItemContainer = (LinearLayout) linearLayout.findViewById(R.id.carousel_item_container);
            // Every item gets the same padding on both sides, derived from the total count; top
            // and bottom use a fixed dimension.
            carouselItemContainer.setPadding(getItemPadding(itemList.length), size, getItemPadding(itemList.length), size);

            SvgFontView icon = new SvgFontView(getContext());
            icon.setTextColor(Color.WHITE);

            int paddingDp = getContext().getResources().getDimensionPixelSize(R.dimen.carousel_item_padding);
            icon.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
            GradientDrawable gradientDrawable = null;

            // Tokens must match exactly, including case and spacing; an unmatched token reaches
            // default, leaving no gradient, glyph, handler or type, yet the item is still added.
            switch (itemList[i]) {
                case "phone":
                    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                            new int[]{Color.parseColor("#00a8c5"), Color.parseColor("#73e9a9")});
                    icon.setIcon("\ue91e");

                    icon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onCallClick();
                        }
                    });

                    item.setType(ItemType.Call);
                    break;
                case "quicksms":
                    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                            new int[]{Color.parseColor("#94c080"), Color.parseColor("#d1e26e")});
                    icon.setIcon("\ue908");

                    icon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onQuickSmsClick();
                        }
                    });

                    item.setType(ItemType.SmsQuick);

                    break;
                case "message":
                    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                            new int[]{Color.parseColor("#fe9c88"), Color.parseColor("#f5d961")});
                    icon.setIcon("\ue909");

                    icon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onMessageClick();
                        }
                    });

                    item.setType(ItemType.Sms);

                    break;
                // remind, native and share get a gradient and glyph but no click handler and no
                // type.
                case "remind":
                    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                            new int[]{Color.parseColor("#fe9c88"), Color.parseColor("#f5d961")});
                    icon.setIcon("\ue904");
                    break;

                // Forwards taps to onSettingsClick but leaves the item's type unset.
                case "settings":
                    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                            new int[]{Color.parseColor("#383838"), Color.parseColor("#bdbdbd")});
                    icon.setIcon("\ue914");

                    icon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onSettingsClick();
                        }
                    });

                    break;

                case "block":
                    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                            new int[]{Color.parseColor("#f64848"), Color.parseColor("#f095ff")});
                    icon.setIcon("\ue936");

                    icon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onBlockClick(v);
                        }
                    });

                    // Block items are recorded with the Settings type, which is what callers of
                    // getCarouselItemList see for them.
                    item.setType(ItemType.Settings);

                    break;

                // Unlike the other kinds, the gradient colours come from the client configuration.
                case "native":
                    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                            new int[]{clientConfig.getNativeItemStartColor(), clientConfig.getNativeItemEndColor()});
                    icon.setIcon("\ue907");
                    break;

                case "share":
                    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                            new int[]{Color.parseColor("#94c080"), Color.parseColor("#d1e26e")});
                    icon.setIcon("\ue92b");
                    break;
                case "contact":
                    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                            new int[]{Color.parseColor("#2e3192"), Color.parseColor("#8bfcfe")});

                    // Both the glyph and the click action depend on isContactSaved: a saved
                    // contact offers edit, otherwise add.
                    if (isContactSaved) {
                        icon.setIcon("\ue913");
                    } else {
                        icon.setIcon("\ue91d");
                    }

                    icon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isContactSaved) {
                                clickListener.onContactEditClick();
                            } else {
                                clickListener.onContactAddClick();
                            }
                        }
                    });

                    item.setType(ItemType.ContactSaveEdit);

                    break;
                default:
            }


            // Applied to every icon, whether or not it has a click handler.
            AppUtils.setRippleBackground(context, icon, true);

            int dpAsPixels = getContext().getResources().getDimensionPixelSize(R.dimen.carousel_item_radius);
            if (gradientDrawable != null) {
                // The eight values are four corners, each with an x and a y radius, so all corners
                // share one radius.
                gradientDrawable.setCornerRadii(new float[]{dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels});
                carouselItem.setBackgroundDrawable(gradientDrawable);
            }


            carouselItem.addView(icon);

            carouselLayout.addView(linearLayout);
            item.setView(icon);
            carouselItems.add(item);

        }

    }

    /**
     * Returns the padding for each side of an item, taken from the screen width left after the
     * outer margins and the fixed item widths, using integer division. Counts above five are
     * treated as six, so longer lists are sized as if six items were shown and the rest scroll.
     * Example with screen 1080, margin 16 and item 120 px: four items give (1048 - 480) / 8 = 71.
     */
    public int getItemPadding(int listSize) {
        int totalPadding = 0;
        if(listSize > 5) {
            listSize=6;
        }
        int totalMargin = getResources().getDimensionPixelSize(R.dimen.card_view_margin_outer)*2;
        int carouselWidth = getResources().getDimensionPixelSize(R.dimen.carousel_item_size)*listSize;
        int screenWidth = AppUtils.getScreenWidth(context) - totalMargin;

        int padding = (screenWidth - carouselWidth) / (listSize*2);

        // For six or more the divisor is 1.5 per item, truncated to an int: seven items count as
        // six, giving (1048 - 720) / 9 = 36 instead of 27 from the even split, so the row
        // overflows and scrolls.
        int padding2 = (screenWidth - carouselWidth) / (int) (1.5 * listSize);
        if(listSize <= 5) {
            totalPadding = padding;
        } else {
            totalPadding = padding2;
        }

        return totalPadding;
    }

    /**
     * Returns the list field itself, as built by the latest populateItems call.
     */
    public ArrayList<CarouselItem> getCarouselItemList() {
        return carouselItems;
    }

}
