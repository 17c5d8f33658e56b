/*
 * Fills and styles a caller-info header whose child views already exist inside a parent view
 * group, instead of adding children to the LinearLayout itself. The constructor stores the call
 * and contact data, then init looks up every target view by id and runs fixed steps: header
 * gradient, contact image, name and number, app icon, report icon, underline gradient, status time
 * and click listeners. The steps share mutable state: setContactImage may replace phoneNumber and
 * contactName before setNameAndNumber reads them. Every clickable part forwards to the single
 * AcContentViewListener, which may be null.
 */
package com.calldorado.android.ui.CardViews;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.AdStrings;
import ads.AppUtils;
import ads.AvatarDrawableBuilder;
import ads.ImageSizes;
import ads.Logger;

import com.squareup.picasso.Picasso;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.R;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.contact.Contact;
import com.calldorado.android.contact.ContactApi;
import com.calldorado.android.ui.views.CircleImageView;
import com.calldorado.android.ui.views.CircleRelativeViewgroup;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.data.Search;

import java.io.InputStream;
import java.util.Calendar;

public class CardCallerInfo extends LinearLayout
{
    private static final String TAG = CardCallerInfo.class.getSimpleName();
    /**
     * Width limit in raw pixels, not dp: a display this wide or narrower hides the call duration.
     */
    private final int widthThreshold = 576;
    /**
     * Holds every view this class fills; all findViewById lookups and addView targets are resolved
     * from here, so its layout must contain each id used in init.
     */
    private ViewGroup parentView;
    private Context context;
    private long callDuration = 0;
    /**
     * isSpam switches the gradients, the avatar and the icon colors; hideDuration only matters on
     * screens wider than widthThreshold.
     */
    private boolean isOutgoing, isSpam, hideDuration, isHighlighted;
    private int counter = 0;
    private boolean placeholderShown = false;

    private String phoneNumber, contactName, callType;
    private boolean isBusiness;
    /**
     * Passed through to the phone number formatter together with phoneNumber.
     */
    private Search searchResult;
    private XMLAttributes attributes;

    // Layout
    private RelativeLayout outerLayout;
    private FrameLayout saveLayout;
    private RelativeLayout contactViewContainer;
    private RelativeLayout phoneIconMiniLayout;
    private RelativeLayout appIconContainer;
    private LinearLayout callLayout;
    private LinearLayout underlineLayout;

    // Views
    private TextView callDurationView, nameView, statusView, phoneNumberView;

    /**
     * Optional; when null no click listeners are set on the two layouts, and the report icon's
     * click does nothing.
     */
    private AcContentViewListener listener;
    private RelativeLayout phoneImageLayout;
    private CalldoradoApplication app;

    /**
     * Stores the arguments and calls init at once, so parentView must already be inflated and the
     * context must be an Activity, because isSmallScreen casts it.
     */
    public CardCallerInfo(ViewGroup parentView, Context context, String callType, String contactName, String phoneNumber, boolean isBusiness, long callDuration,
            boolean isOutgoing, boolean isSpam, boolean hideDuration, Search searchResult, boolean
            isHighlighted, AcContentViewListener listener)
    {
        super(context);
        this.parentView = parentView;
        this.context = context;
        this.contactName = contactName;
        this.phoneNumber = phoneNumber;
        this.isBusiness = isBusiness;
        this.callDuration = callDuration;
        this.isOutgoing = isOutgoing;
        this.isSpam = isSpam;
        this.hideDuration = hideDuration;
        this.searchResult = searchResult;
        this.isHighlighted = isHighlighted;
        this.callType = callType;
        this.listener = listener;
        init();
    }

    /**
     * Order matters: setContactImage runs before setNameAndNumber because it can fill in a missing
     * phoneNumber with the device's own number and, for spam, replace contactName with the spam
     * caller text that the name view then shows.
     */
    public void init()
    {
        // Obtain references for all the XML attributes that need to be set.
        attributes = XMLAttributes.getInstance(context);

        // Each lookup is cast directly; a missing id gives null and fails later when that view is
        // used.
        phoneImageLayout = (RelativeLayout) parentView.findViewById(R.id.phone_image);
        appIconContainer = (RelativeLayout) parentView.findViewById(R.id.app_image);
        callDurationView = (TextView) parentView.findViewById(R.id.call_duration);
        nameView = (TextView) parentView.findViewById(R.id.contact_name_mini);
        phoneNumberView = (TextView) parentView.findViewById(R.id.phonenumber);
        statusView = (TextView) parentView.findViewById(R.id.call_status);
        outerLayout = (RelativeLayout) parentView.findViewById(R.id.rl_outer);
        contactViewContainer = (RelativeLayout) parentView.findViewById(R.id.rl_contactview_container);
        callLayout = (LinearLayout) parentView.findViewById(R.id.ll_call);
        saveLayout = (FrameLayout) parentView.findViewById(R.id.ll_save);
        phoneIconMiniLayout = (RelativeLayout) parentView.findViewById(R.id.phone_icon_mini);
        underlineLayout = (LinearLayout) parentView.findViewById(R.id.ll_underline_bg);
        app = CalldoradoApplication.getInstance(context);

        // On a small screen the duration view is hidden without ever being given text; otherwise
        // updateDuration decides between showing and hiding it.
        if (isSmallScreen())
        {
            callDurationView.setVisibility(GONE);
        } else
        {
            updateDuration();
        }

        applyHeaderGradient();
        setContactImage();
        setNameAndNumber();
        addAppIcon();
        addSpamIcon();
        applyUnderlineGradient();
        setCallTime();
        setClickListeners();
    }


    /**
     * Applies a gradient to the background of the header
     */
    private void applyHeaderGradient()
    {
        // Non-spam uses the client config colors left to right; spam uses the spam colors right to
        // left, so the primary spam color sits at the right edge.
        if (!isSpam)
        {
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{app.getClientConfig().getGradientStartColor(), app.getClientConfig().getGradientEndColor()});
            callLayout.setBackgroundDrawable(gd);
        } else
        {
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                    new int[]{XMLAttributes.getInstance(context).getSpamPrimaryColor(), XMLAttributes.getInstance(context).getSpamSecondaryColor()});
            callLayout.setBackgroundDrawable(gd);
        }
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds, padding each below 10 with one
     * zero. For example 3725 gives 1 hour, remainder 125, 2 minutes, 5 seconds, so "01:02:05";
     * hours are not capped, so 360000 gives "100:00:00".
     */
    public static String formatDuration(int time)
    {
        int hour = time / 3600;
        int temp = time % 3600;
        int min = temp / 60;
        int sec = temp % 60;

        String callDuration = (((hour < 10) ? "0" : "") + hour) + ":"
                + (((min < 10) ? "0" : "") + min) + ":"
                + (((sec < 10) ? "0" : "") + sec);

        return callDuration;
    }

    private void updateDuration()
    {
        if (!hideDuration)
        {
            // The long duration is cast to int before formatting.
            callDurationView.setText("" + formatDuration((int) callDuration));
        } else
        {
            callDurationView.setVisibility(GONE);
        }
    }

    /**
     * Measures the default display of the Activity window; a width of exactly 576 pixels already
     * counts as small.
     */
    private boolean isSmallScreen()
    {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (displayMetrics.widthPixels <= widthThreshold)
        {
            return true;
        }

        return false;
    }

    /**
     * Adds the clickable icon to the mini phone icon layout of the header
     */
    private void addSpamIcon()
    {
        // Builds a new icon on each call, so calling this twice would add a second icon to the
        // same layout.
        SvgFontView reporticon = new SvgFontView(context);
        reporticon.setIcon("\ue91e");

        Logger.debug(TAG, "isSpam = " + isSpam);

        // Spam calls get a fixed icon color; otherwise a client-configured color string is tried
        // first.
        if (isSpam)
        {
            if ("vendor".equalsIgnoreCase("partner"))
            {
                reporticon.setTextColor(XMLAttributes.getInstance(context).getSpamIconColor());
            } else
            {
                Logger.debug(TAG, "isSpam1 = " + isSpam);
                reporticon.setTextColor(Color.BLACK);
            }
        } else
        {
            String sendSMSIconColor = CalldoradoApplication.getInstance(context).getClientConfig().getSmsIconColor();
            if (sendSMSIconColor != null && !sendSMSIconColor.isEmpty())
            {
                try
                {
                    // Color.parseColor throws on text it cannot read, such as a missing leading
                    // hash; the catch falls back to the default SMS icon color.
                    reporticon.setTextColor(Color.parseColor(sendSMSIconColor));
                } catch (Exception exc)
                {
                    Logger.e(TAG, "Failed to parse custom contactview sms icon color. Reverting back to default.");
                    reporticon.setTextColor(XMLAttributes.getInstance(context).getDefaultSmsIconColor());
                }

            } else
            {
                Logger.debug(TAG, "isSpam2 = " + isSpam);
                reporticon.setTextColor(Color.BLACK);
            }

        }

        // Guards against a null listener because this icon is wired even when setClickListeners
        // skips its work.
        reporticon.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listener != null)
                {
                    listener.onClicked();
                }
            }
        });

        // The icon goes into the same mini layout that setClickListeners also makes clickable, so
        // both report a click through onClicked.
        AppUtils.setRippleBackground(context, reporticon, true);
        phoneIconMiniLayout.addView(reporticon);
    }

    /**
     * applies a gradient to the under line in the header
     */
    private void applyUnderlineGradient()
    {
        // Uses the same colors and directions as applyHeaderGradient, so the underline matches the
        // header in both spam and non-spam cases.
        if (!isSpam)
        {
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{app.getClientConfig().getGradientStartColor(), app.getClientConfig().getGradientEndColor()});
            underlineLayout.setBackgroundDrawable(gd);
        } else
        {
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                    new int[]{XMLAttributes.getInstance(context).getSpamPrimaryColor(), XMLAttributes.getInstance(context).getSpamSecondaryColor()});
            underlineLayout.setBackgroundDrawable(gd);
        }
    }

    /**
     * Creates click listeners for the phone image and mini phone icon layouts
     */
    private void setClickListeners()
    {
        // Both layouts forward to the same onClicked, so callers cannot tell which part was
        // tapped.
        if (listener != null)
        {
            phoneImageLayout.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    listener.onClicked();
                }
            });
            phoneIconMiniLayout.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    listener.onClicked();
                }
            });
        }
    }

    /**
     * Shows the call type followed by the formatted current time, e.g. 12:00
     */
    private void setCallTime()
    {
        // Formats the current time at construction in the device's 12- or 24-hour style, so the
        // status reads like the call type, a space, then that time.
        String time = DateFormat.getTimeFormat(context).format(Calendar
                .getInstance().getTime());
        statusView.setText(callType + " " + time);
    }

    /**
     * Adds the application icon
     */
    private void addAppIcon()
    {
        // The icon view is 19 dp square and is only added when a drawable resource or non-empty
        // icon bytes are found.
        int appIcon;
        Logger.debug(TAG, "addAppIcon()");
        XMLAttributes attributes = XMLAttributes.getInstance(context);
        ImageView appicon = new ImageView(context);
        appicon.setLayoutParams(new RelativeLayout.LayoutParams(AppUtils.dpToPixels(19, context), AppUtils.dpToPixels(19,
                context)));

        // getIdentifier returns 0 when no drawable has that name, in which case nothing is added.
        if (attributes.isAppIconResource())
        {
            appIcon = getResources().getIdentifier(attributes.getAppIconResourceName(), "drawable",
                    context.getPackageName());
            if (appIcon != 0)
            {
                Logger.debug(TAG, "adding icon to contentView1");
                appicon.setImageResource(appIcon);
                appIconContainer.addView(appicon);
            }
        } else
        {
            try
            {
                Logger.debug(TAG, "adding icon to contentView2");
                // A null byte array makes the length check below throw NullPointerException, which
                // is caught so the header simply shows no app icon.
                byte[] bytes = XMLAttributes.getInstance(context).getAppIconBytes();

                // Decodes with a 70 by 70 request size before the bytes are checked, then FIT_XY
                // stretches the result into the 19 dp view.
                appicon.setImageBitmap(AppUtils.decodeSampledBitmap(this.attributes
                        .getAppIconBytes(), 70, 70));

                appicon.setScaleType(ImageView.ScaleType.FIT_XY);

                if (bytes.length > 0)
                {
                    appIconContainer.addView(appicon);
                }
            } catch (NullPointerException e)
            {
                Logger.e(TAG, "app_icon bitmap is missing!");
            }
        }
    }

    /**
     * sets the name and the number of the caller
     */
    private void setNameAndNumber()
    {
        // A name is shown as given only when it is non-empty and does not match, ignoring case,
        // the unknown-caller or private-number text.
        if ((!(TextUtils.isEmpty(contactName)) && !contactName
                .equalsIgnoreCase(AdStrings.getInstance(context).unknownCaller) && !contactName
                .equalsIgnoreCase(AdStrings.getInstance(context).privateNumber)))
        {
            nameView.setText(contactName);

        } else
        {

            // The fallback removes every Unicode punctuation character from the unknown-caller
            // text, e.g. a trailing period or ellipsis.
            nameView.setText(AdStrings.getInstance(context).unknownCaller.replaceAll("\\p{P}", ""));
        }

        // A second report icon, placed in the phone image layout rather than the mini icon layout;
        // it carries no click listener of its own and relies on the layout's listener.
        SvgFontView reporticon = new SvgFontView(context);
        reporticon.setIcon("\ue91e");
        if (isSpam)
        {
            if ("vendor".equalsIgnoreCase("partner"))
            {
                reporticon.setTextColor(XMLAttributes.getInstance(context).getSpamIconColor());
            } else
            {
                reporticon.setTextColor(XMLAttributes.getInstance(context).getIconColor());
            }
        } else
        {
            String sendSMSIconColor = CalldoradoApplication.getInstance(context).getClientConfig().getSmsIconColor();
            if (sendSMSIconColor != null && !sendSMSIconColor.isEmpty())
            {
                try
                {
                    reporticon.setTextColor(Color.parseColor(sendSMSIconColor));
                } catch (Exception exc)
                {
                    Logger.e(TAG, "Failed to parse custom contactview sms icon color. Reverting back to default.");
                    reporticon.setTextColor(XMLAttributes.getInstance(context).getDefaultSmsIconColor());
                }

            } else
            {
                reporticon.setTextColor(XMLAttributes.getInstance(context).getIconColor());
            }
        }
        AppUtils.setRippleBackground(context, reporticon, true);
        ClientConfig config = CalldoradoApplication.getInstance(context)
                .getClientConfig();
        // The icon ends up in the header text color, the same color given to the number, duration
        // and status views below.
        reporticon.setTextColor(config.getHeaderTextColor());
        phoneImageLayout.addView(reporticon);

        phoneNumberView.setTextColor(config.getHeaderTextColor());
        callDurationView.setTextColor(config.getHeaderTextColor());
        statusView.setTextColor(config.getHeaderTextColor());

        String styledNumber = AppUtils.formatPhoneNumber(context, phoneNumber, searchResult);
        final SpannableString phoneNumberText = new SpannableString(styledNumber);
        // Underlines the whole formatted number, from index 0 to its full length.
        phoneNumberText.setSpan(new UnderlineSpan(), 0, phoneNumberText.length(), 0);

        phoneNumberView.setText(phoneNumberText);
        AppUtils.setRippleBackground(context, phoneNumberView, true);
    }

    /**
     * Set image according to the logic of showing the various/different image
     * views. It will show image of the contact in phone book if that contact
     * exist in the phone book, if doesn't exist in phone book then it shows the
     * grey image without name of the contact, if the name of the contact
     * available then it will show the dynamic drawable of the first character
     * of the name
     */
    private void setContactImage()
    {
        // Instantiate a CircleImageView
        CircleImageView civ = new CircleImageView(context);

        // Only the business-without-contact branch creates this wrapper; its presence later
        // decides whether the wrapper or the bare circle image is added.
        CircleRelativeViewgroup circleWrapper = null;

        // A null number is replaced with the device's own number, and this replacement is what
        // setNameAndNumber later formats.
        if (phoneNumber == null)
        {
            phoneNumber = CalldoradoApplication.getInstance(context).getDeviceInfo().getPhoneNumber();
        }

        // A phonebook match yields a contact URI, used both to load a photo and to decide whether
        // a business caller gets the business badge.
        Contact contactbmp = ContactApi.getInstance().getContactByNumber(context, phoneNumber);

        Uri contactUri = null;

        if (contactbmp != null)
        {
            contactUri = ContentUris.withAppendedId(
                    ContactsContract.Contacts.CONTENT_URI, contactbmp.getId());
        }


        // Spam wins over every other case, even when the number belongs to a phonebook contact
        // with a photo.
        if (isSpam)
        {
            Logger.debug(TAG, "SPAM");
            civ.setFillColor(XMLAttributes.getInstance(context).getSpamPrimaryColor());
            SvgFontView personIcon = new SvgFontView(context, "\ue905");
            personIcon.setColor(Color.WHITE);
            personIcon.setSize(55);
            RelativeLayout.LayoutParams personIconParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            personIconParams.setMargins(0, 0, 0, AppUtils.dpToPixels(12, context));
            personIconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            personIcon.setLayoutParams(personIconParams);
            // Converts 5 dp to pixels and rounds up; at density 2.0 this is 10 pixels, or 0 if
            // context is null.
            int padding = (context != null) ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    5, context.getResources().getDisplayMetrics())) : 0;
            // Twice the base padding on the sides and bottom and none on top, e.g. 20 pixels each
            // at density 2.0.
            personIcon.setPadding(2 * padding, 0, 2 * padding, 2 * padding);
            civ.setImageBitmap(AppUtils.viewToBitmap(personIcon));

            // Overwrites the caller's name so the name view shows the spam caller text instead.
            contactName = AdStrings.getInstance(context).spamCaller;

        } else if (isBusiness && contactUri == null)
        {
            Logger.debug(TAG, "isBusiness && contactUri==null");

            // The wrapper draws a filled circle of radius 34 in the business color, and the icon
            // bitmap sits inside it with margins of 12 dp left and 14 dp top.
            circleWrapper = new CircleRelativeViewgroup(context);
            circleWrapper.setCircleRadius(34);
            circleWrapper.setFillColor(XMLAttributes.getInstance(context).getBusinessColor());

            civ.setcXY(2.4F);

            SvgFontView icon = new SvgFontView(context, "\ue923");
            icon.setDrawAsCircle(true);
            icon.setSize(72);
            icon.setColor(Color.WHITE);

            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            iconParams.setMargins(AppUtils.dpToPixels(10 + 2, context), AppUtils
                    .dpToPixels(4 + 10, context), 0, 0);

            civ.setImageBitmap(AppUtils.viewToBitmap(icon));

            circleWrapper.addView(civ, iconParams);

        } else
        {
            // Stays null when there is no contact, when the provider throws SQLiteException, or
            // when the stream has no decodable image.
            Bitmap contactBmp = null;
            if (contactUri != null)
            {
                Logger.debug(TAG, "contactUri!=null");
                //Contact Photo
                try
                {
                    // The decoded bitmap only tests that a photo exists; the image actually shown
                    // is loaded again by Picasso below.
                    InputStream inputStream = ContactsContract.Contacts
                            .openContactPhotoInputStream(context.getContentResolver(), contactUri);
                    contactBmp = BitmapFactory.decodeStream(inputStream);
                } catch (SQLiteException ex)
                {
                    // no photo available, fall back to a placeholder below
                }
            }
            Logger.debug(TAG, "contact bmp = " + contactBmp);
            if (contactBmp != null)
            {
                // display contact image here
                Logger.debug(TAG, "contactUri!=null");

                civ.setVisibility(VISIBLE);
                // Picasso loads the contact URI asynchronously and resizes it to a square of the
                // contact image size.
                Picasso.with(context).load(contactUri)
                        .resize(ImageSizes.getContactImageSize(context), ImageSizes.getContactImageSize(context)).into
                        (civ);

            }
            else
            {

                civ.setFillColor(Color.TRANSPARENT);

                // Uses the same name test as setNameAndNumber: a usable name gets an initials
                // avatar, anything else gets the placeholder icon.
                if (!(TextUtils.isEmpty(contactName)
                        || contactName.equalsIgnoreCase(AdStrings.getInstance(context).unknownCaller)
                        || contactName.equalsIgnoreCase(AdStrings.getInstance(context).privateNumber)))
                {
                    // show customized dynamic drawable
                    if (!(TextUtils.isEmpty(contactName)))
                    {

                        String firstName = "";
                        String lastName = "";

                        // Splits on single spaces; every loop pass assigns the same values,
                        // leaving the first and last tokens. "Ann Marie Lee" gives "A" and "L",
                        // "Cher" gives "C", and " Bob" gives an empty first token, so only "B".
                        String names[] = contactName.split(" ");

                        for (int i = 0; i < names.length; i++)
                        {
                            if (names.length == 1)
                            {
                                firstName = names[0];
                                lastName = "";
                            } else
                            {
                                firstName = names[0];
                                lastName = names[names.length - 1];
                            }
                        }

                        Logger.debug(TAG, "Firstname: " + firstName);
                        Logger.debug(TAG, "Lastname: " + lastName);

                        firstName = !(TextUtils.isEmpty(firstName)) ? firstName.substring(0, 1) : "";
                        lastName = !(TextUtils.isEmpty(lastName)) ? lastName.substring(0, 1) : "";

                        String contactInitials = firstName + lastName;

                        // A round 65 dp square drawable showing the initials in a condensed
                        // sans-serif font at 26 dp.
                        AvatarDrawableBuilder avatarDrawable = AvatarDrawableBuilder.builder().beginConfig().width(AppUtils.dpToPixels(65, context)).height(AppUtils.dpToPixels(65,context)).textColor(Color.parseColor("#707070")).useFont(Typeface.create("sans-serif-condensed", Typeface.NORMAL)).fontSize(AppUtils.dpToPixels(26, context)).endConfig().round().build(contactInitials);

                        civ.setFillColor(Color.parseColor("#ebebeb"));
                        civ.setImageDrawable(avatarDrawable);
                        placeholderShown = true;
                    }
                } else
                {

                    // display grey circle with a placeholder icon
                    Logger.debug(TAG, "Display unknown placeholder image");
                    // Reached for empty, unknown-caller or private-number names when no photo
                    // exists.
                    SvgFontView personIcon = new SvgFontView(context, "\ue911");
                    personIcon.setColor(Color.parseColor("#A4A4A4"));
                    personIcon.setSize(55);
                    int padding = (context != null) ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            5, context.getResources().getDisplayMetrics())) : 0;

                    personIcon.setPadding(padding, padding, padding, padding);
                    AppUtils.setRoundedBackground(civ, Color.parseColor("#ebebeb"), 35);
                    civ.setImageBitmap(AppUtils.viewToBitmap(personIcon));
                }
            }
        }

        // Business callers get no left padding, even when they matched a phonebook contact and
        // show a photo.
        if (!isBusiness)
        {
            int padding = (context != null) ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    5, context.getResources().getDisplayMetrics())) : 0;
            contactViewContainer.setPadding(padding, 0, 0, 0);
        }

        // The wrapper is added as built, without the border, padding and top margin given to a
        // bare circle image.
        if (circleWrapper != null)
        {
            contactViewContainer.addView(circleWrapper);
        } else
        {
            Logger.debug(TAG, "handling circle1");
            // A configured border color is used when it parses; empty, null or unreadable values
            // fall back to white.
            String imageBorderColor = CalldoradoApplication.getInstance(context).getClientConfig().getImageBorderColor();
            if (imageBorderColor != null && !imageBorderColor.isEmpty())
            {
                try
                {
                    civ.setBorderColor(Color.parseColor(imageBorderColor));
                } catch (Exception ec)
                {
                    Logger.e(TAG, "Failed to parse custom circle image border color. Reverting back to default.");
                    civ.setBorderColor(Color.WHITE);
                }
            } else
            {
                civ.setBorderColor(Color.WHITE);
            }
            // A 2 dp border plus 2 dp padding on every side, so the image sits inside the border.
            civ.setBorderWidth(AppUtils.dpToPixels(2, context));
            civ.setPadding(AppUtils.dpToPixels(2, context), AppUtils.dpToPixels(2, context),
                    AppUtils.dpToPixels(2, context), AppUtils.dpToPixels(2, context));


            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams
                    .WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, AppUtils.dpToPixels(10, context), 0, 0);
            contactViewContainer.addView(civ, lp);
        }
    }

    /**
     * Replaces only the visible name, and only when the contact has one; contact itself must not
     * be null.
     */
    public void setContactName(Contact contact)
    {
        if (contact.getName() != null)
        {
            nameView.setText(contact.getName());
        }
    }

    /**
     * The single callback used by every clickable part of the header; it takes no arguments.
     */
    public interface AcContentViewListener
    {

        public abstract void onClicked();
    }
}
