/*
 * Consent dialog with refuse and agree buttons and a checkbox sentence in which two key phrases
 * become coloured, clickable links. Every layout, view, string, colour and style is looked up by
 * name in the host app's package at runtime, so those resources must exist there. The constructor
 * shows the dialog and wires its views at once. Each user action then goes to the single
 * OnClickListener, which stays null until setOnClickListener is called, so actions before that are
 * ignored.
 */
package com.prireza.util.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public class PrivacyDialog extends Dialog {
    /**
     * Callbacks for the five user actions. onAgree receives the checkbox state, and none of the
     * dialog's own handlers closes it, so the listener decides whether to dismiss.
     */
    public interface OnClickListener {
        void onRefuse();
        void onAgree(boolean checked);
        void onProtocol();
        void onPrivacy();
        void onBackPressed();
    }

    private PrivacyDialog.OnClickListener onClickListener = null;

    public PrivacyDialog(Activity activity) {
        // The theme is found by name; if it is missing, getIdentifier returns 0 and Dialog falls
        // back to the context's default dialog theme.
        super(activity, activity.getResources().getIdentifier("PrivacyThemeDialog", "style", activity.getPackageName()));
        setContentView(activity.getResources().getIdentifier("dialog_privacy", "layout", activity.getPackageName()));
        // With both flags off, tapping outside does nothing, and only the buttons or the back
        // handler in the listener can end the flow.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The dialog is already visible when the constructor returns, so callers adjust its window
        // afterwards.
        show();

        initView(activity.getApplicationContext());
    }

    @Override
    public void onBackPressed() {
        // The dialog is not cancelable, so this super call does not close it; closing or exiting
        // is left to the listener.
        super.onBackPressed();

        if (onClickListener != null) {
            onClickListener.onBackPressed();
        }
    }

    private void initView(final Context context) {
        int id_tv_protocol_main = context.getResources().getIdentifier("tv_protocol_main", "id", context.getPackageName());
        int id_cb_protocol = context.getResources().getIdentifier("cb_protocol", "id", context.getPackageName());
        int id_tv_protocol_checkbox = context.getResources().getIdentifier("tv_protocol_checkbox", "id", context.getPackageName());
        int id_btn_refuse = context.getResources().getIdentifier("btn_refuse", "id", context.getPackageName());
        int id_btn_agree = context.getResources().getIdentifier("btn_agree", "id", context.getPackageName());

        int string_protocol_checkbox_content = context.getResources().getIdentifier("protocol_checkbox_content",
                "string", context.getPackageName());
        int string_privacy_tips_key1 = context.getResources().getIdentifier("privacy_tips_key1",
                "string", context.getPackageName());
        int string_privacy_tips_key2 = context.getResources().getIdentifier("privacy_tips_key2",
                "string", context.getPackageName());
        int color_colorBlue = context.getResources().getIdentifier("xgColorBlue",
                "color", context.getPackageName());

        TextView tv_privacy_tips = findViewById(id_tv_protocol_main);
        tv_privacy_tips.setMovementMethod(ScrollingMovementMethod.getInstance());

        final CheckBox cb_protocol = findViewById(id_cb_protocol);
        TextView tv_checkbox_text = findViewById(id_tv_protocol_checkbox);
        TextView btn_refuse = findViewById(id_btn_refuse);
        TextView btn_agree = findViewById(id_btn_agree);

        String string = context.getResources().getString(string_protocol_checkbox_content);
        String key1 = context.getResources().getString(string_privacy_tips_key1);
        String key2 = context.getResources().getString(string_privacy_tips_key2);

        // Both phrases must appear inside the checkbox text. Otherwise indexOf returns -1 and
        // setSpan gets a negative start and throws. Only the first occurrence of each phrase is
        // styled.
        int index1 = string.indexOf(key1);
        int index2 = string.indexOf(key2);

        SpannableString spannedString = new SpannableString(string);
        //프로토콜부분 색상
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(context.getResources().getColor(color_colorBlue));
        spannedString.setSpan(colorSpan1, index1, index1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //개인정보정책부분 색상
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(context.getResources().getColor(color_colorBlue));
        spannedString.setSpan(colorSpan2, index2, index2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //프로토콜부분 크기설정
        AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(14, true);
        spannedString.setSpan(sizeSpan1, index1, index1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //개인정보정책부분 크기설정
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(14, true);
        spannedString.setSpan(sizeSpan2, index2, index2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //프로토콜부분 클릭이벤트, 밑줄표시 취소
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (PrivacyDialog.this.onClickListener != null) {
                    PrivacyDialog.this.onClickListener.onProtocol();
                }
            }
            // Overridden without calling super, so the default link colour and underline are not
            // applied and the blue ForegroundColorSpan shows instead.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannedString.setSpan(clickableSpan1, index1, index1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //개인정보정책부분 클릭이벤트, 밑줄표시 취소
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (PrivacyDialog.this.onClickListener != null) {
                    PrivacyDialog.this.onClickListener.onPrivacy();
                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannedString.setSpan(clickableSpan2, index2, index2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // ClickableSpans only receive clicks when LinkMovementMethod is set. The transparent
        // highlight hides the tint it draws over a pressed link.
        tv_checkbox_text.setHighlightColor(Color.TRANSPARENT);
        tv_checkbox_text.setMovementMethod(LinkMovementMethod.getInstance());
        tv_checkbox_text.setText(spannedString);

        //거절
        btn_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PrivacyDialog.this.onClickListener != null) {
                    PrivacyDialog.this.onClickListener.onRefuse();
                }
            }
        });

        //동의
        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PrivacyDialog.this.onClickListener != null) {
                    // The checkbox is read at click time, so onAgree(false) lets the listener warn
                    // instead of accepting.
                    PrivacyDialog.this.onClickListener.onAgree(cb_protocol.isChecked());
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
