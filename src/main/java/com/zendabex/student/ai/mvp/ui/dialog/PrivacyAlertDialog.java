/*
 * Builds a non-cancelable, full-screen dialog whose body text holds two tappable links. The text
 * and links are built once, in the constructor. The agree and refuse listeners are attached
 * afterwards through the two setters, which also make a button tap dismiss the dialog; until then
 * the buttons have no click handling. Each link reads its address when tapped, so an address saved
 * after the dialog was built is still used.
 */
package com.zendabex.student.ai.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.utils.SettingsCacheUtil;
import com.zendabex.student.ai.view.ui.common.WebActivity;

/**
 * Full-screen privacy prompt shown before the app is first used: a short summary of how data is
 * used, with links that open the user agreement and the privacy policy in a web page, and agree
 * and refuse buttons. Built as a plain Dialog, like PrivacyHintAlertDialog. It cannot be cancelled
 * with the back key, so one of the two buttons must be chosen.
 */
public class PrivacyAlertDialog extends Dialog {
    /**
     * Kept as fields so the setters, called after construction, can attach the click handlers.
     */
    private TextView btnAgree;
    private TextView btnRefuse;

    public PrivacyAlertDialog(Context context) {
        super(context, R.style.BaseDialog);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = View.inflate(getContext(), R.layout.dialog_privacy_alert, null);
        TextView contentTxtView = contentView.findViewById(R.id.privacy_content);
        btnRefuse = contentView.findViewById(R.id.btn_refuse);
        btnAgree = contentView.findViewById(R.id.btn_agree);

        // The format placeholders are filled before the spans are placed, so the link positions
        // are searched for in the final text.
        contentTxtView.setText(buildContent(context));
        // Lets the two links in the text receive taps; the highlight is cleared so a tapped link
        // does not stay coloured.
        contentTxtView.setMovementMethod(LinkMovementMethod.getInstance());
        contentTxtView.setHighlightColor(Color.TRANSPARENT);

        // Also means a tap outside the window does not close the dialog.
        setCancelable(false);
        setContentView(contentView);
    }

    /**
     * The summary with "User Agreement" and "Privacy Policy" as links. Each link opens its page,
     * whose address comes from the settings store, so a server-provided address is used when one
     * was saved.
     */
    private SpannableString buildContent(Context context) {
        String agreementText = context.getString(R.string.agreement_text);
        String privacyText = context.getString(R.string.privacy_text);
        // privacy_alert_content takes three arguments: the app name, then the two link texts.
        String content = context.getString(R.string.privacy_alert_content,
                context.getString(R.string.app_name), agreementText, privacyText);
        SpannableString spannableString = new SpannableString(content);
        // Only the first occurrence of each link text becomes a link. For a content of "Read User
        // Agreement and Privacy Policy", indexOf gives 5 and the length is 14, so the span covers
        // positions 5 to 19.
        setLinkSpan(context, spannableString, content.indexOf(agreementText), agreementText.length(), true);
        // false selects the privacy address in the click handler.
        setLinkSpan(context, spannableString, content.indexOf(privacyText), privacyText.length(), false);
        return spannableString;
    }

    /**
     * Attaches one clickable span covering start to start plus length; SPAN_EXCLUSIVE_EXCLUSIVE
     * keeps text typed at either edge outside the link.
     */
    private void setLinkSpan(final Context context, SpannableString spannableString, int start, int length, final boolean isAgreement) {
        // A translation that drops a link text leaves that part plain.
        if (start < 0) {
            return;
        }
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Read at tap time, not when the dialog is built.
                String url = isAgreement ? SettingsCacheUtil.getAgreementUrl() : SettingsCacheUtil.getPrivacyUrl();
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra(WebActivity.EXTRA_URL, url);
                // The web page opens with no share action and a centred title.
                intent.putExtra(WebActivity.EXTRA_SHOW_SHARE, false);
                intent.putExtra(WebActivity.EXTRA_TITLE_GRAVITY, Gravity.CENTER);
                // The dialog may be built from a non-activity context.
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overrides the default link look, which would use the text's link colour and an
                // underline.
                ds.setColor(ContextCompat.getColor(context, R.color.c_0fb3fe));
                ds.setUnderlineText(false);
            }
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The listener gets this dialog and {@link DialogInterface#BUTTON_POSITIVE}. The dialog is
     * closed after the listener runs.
     */
    public PrivacyAlertDialog setOnAgreeClickListener(final DialogInterface.OnClickListener listener) {
        // Replaces any earlier handler. A null listener still makes the button close the dialog.
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(PrivacyAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                // dismiss follows the listener, so the listener runs while the dialog is still
                // showing.
                dismiss();
            }
        });
        return this;
    }

    /**
     * The listener gets this dialog and {@link DialogInterface#BUTTON_NEGATIVE}. The dialog is
     * closed after the listener runs.
     */
    public PrivacyAlertDialog setOnRefuseClickListener(final DialogInterface.OnClickListener listener) {
        // Mirrors the agree setter, but reports BUTTON_NEGATIVE.
        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(PrivacyAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                dismiss();
            }
        });
        return this;
    }

    @Override
    public void show() {
        // Window size and animation are set just before each show so the dialog fills the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Fills the screen so the dialog covers the page behind it.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // The same zoom animation as the other full-screen dialogs.
        getWindow().setWindowAnimations(R.style.dialog_zoom);
        super.show();
    }
}
