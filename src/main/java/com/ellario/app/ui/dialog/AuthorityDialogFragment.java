/*
 * Shows a privacy consent dialog that cannot be cancelled, with two tappable, orange-tinted
 * bracketed titles in its body text. The base class drives it: initContentView supplies the
 * layout, initView sizes the container and sets its background, and initData builds the spanned
 * text. Both buttons share one click handler. Declining stores "0" under "uminit" and closes the
 * host activity. Accepting notifies the OkCommit callback, stores "1" and then initialises three
 * third-party SDKs, so they start only after consent.
 */
package com.ellario.app.ui.dialog;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.fiio.sdk.FiioSDK;
import com.iflytek.cloud.SpeechUtility;
import com.ellario.app.R;
import com.ellario.app.base.BaseDialogFragment;
import com.ellario.app.ui.utils.ImageUtil;
import com.ellario.app.ui.utils.MyShape;
import com.ellario.app.ui.utils.PublicCallBackSpan;
import com.ellario.app.utils.LanguageUtil;
import com.ellario.app.utils.ScreenSizeUtils;
import com.ellario.app.utils.ShareUitls;
import com.ellario.app.utils.UserUtils;
import com.umeng.commonsdk.UMConfigure;

/**
 * 隐私协议弹窗
 */
public class AuthorityDialogFragment extends BaseDialogFragment {
    /**
     * Assigned by AuthorityDialogFragment_ViewBinding from the inflated layout and set back to
     * null by its unbind.
     */
    @BindView(R.id.dialog_authority_layout)
    LinearLayout authorityLayout;

    @BindView(R.id.dialog_authority_title)
    TextView authorityTitle;

    @BindView(R.id.dialog_authority_content)
    TextView authorityContent;

    /**
     * Set only by the two-argument constructor; the no-argument constructor leaves it null.
     */
    private OkCommit okCommit;

    public AuthorityDialogFragment() {
    }

    public AuthorityDialogFragment(FragmentActivity fragmentActivity, OkCommit okCommit) {
        super(Gravity.CENTER, fragmentActivity);
        // Back presses and outside taps cannot dismiss the dialog, so the user has to choose one
        // of the two buttons.
        setCancelable(false);
        this.okCommit = okCommit;
    }

    @Override
    public int initContentView() {
        return R.layout.diaolog_privte;
    }

    @Override
    public void initInfo(String content) {

    }

    @OnClick({
            R.id.dialog_authority_cancel,
            R.id.dialog_authority_ok
    })
    public void authorityClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_authority_cancel:
                dismissAllowingStateLoss();
                // The refusal is stored so it persists, and then the host activity itself is
                // finished, not just the dialog.
                ShareUitls.putString(activity, "uminit", "0");
                activity.finish();
                break;
            case R.id.dialog_authority_ok:
                dismissAllowingStateLoss();
                // The callback runs before the consent flag is written, so anything it reads from
                // "uminit" still sees the earlier value.
                okCommit.success();
                ShareUitls.putString(activity, "uminit", "1");
                if (ShareUitls.getString(activity, "uminit", "").equals("1")) {
                    // Initialisation is gated on the stored flag, so these calls run only after
                    // this consent has been saved.
                    UMConfigure.init(getContext(),
                            "YOUR_UMENG_APP_KEY",
                            UserUtils.getChannelName(getContext()), UMConfigure.DEVICE_TYPE_PHONE,
                            ""
                    ); //初始化参数依次为（上下文，Appkey，Channel，设备类型，Push推送业务的secret），友盟sdk初始化
                    SpeechUtility.createUtility(getContext(), "appid=" + "YOUR_IFLYTEK_APP_ID");
                    FiioSDK.initSdk(getContext(), "YOUR_FIIO_APP_ID", "YOUR_FIIO_APP_KEY");
                }
                break;
        }
    }

    @Override
    public void initView() {
        // The dialog is 50dp narrower than the screen; for instance, if 50dp converts to 150px on
        // a 1080px-wide screen, the width is 930px.
        int width = ScreenSizeUtils.getInstance(activity).
                getScreenWidth() - ImageUtil.dp2px(activity, 50);
        ViewGroup.LayoutParams layoutParams = authorityLayout.getLayoutParams();
        layoutParams.width = width;
        authorityLayout.setLayoutParams(layoutParams);

        authorityLayout.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 10),
                ContextCompat.getColor(activity, R.color.white)));
    }

    @Override
    public void initData() {
        authorityTitle.setText(LanguageUtil.getString(activity, R.string.AboutActivity_user_private_tips));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String appName = LanguageUtil.getString(activity, R.string.app_name);
        // The content format string takes the app name twice.
        String authorityStr = String.format(LanguageUtil.getString(activity, R.string.AboutActivity_user_private_content), appName,appName);
        builder.append(authorityStr);
        PublicCallBackSpan userAgreementSpan = new PublicCallBackSpan(activity, 1);
        userAgreementSpan.isSplashPrivacy = true;
        PublicCallBackSpan privacyPolicySpan = new PublicCallBackSpan(activity, 2);
        privacyPolicySpan.isSplashPrivacy = true;
        // The first 《…》 pair is taken as the user agreement and the last as the privacy policy;
        // adding one to the end index includes the closing bracket. For "Read 《A》 and 《B》" the
        // first range is 5 to 8. The text needs both pairs: with only one pair the two spans cover
        // the same range, and with none, indexOf returns -1.
        int userAgreementStart = authorityStr.indexOf("《"), userAgreementEnd = authorityStr.indexOf("》") + 1;
        int privacyPolicyStart = authorityStr.lastIndexOf("《"), privacyPolicyEnd = authorityStr.lastIndexOf("》") + 1;
        // Each range gets a click span (type 1 or 2) and a separate colour span, both exclusive at
        // the edges so text inserted beside them does not take on their style.
        builder.setSpan(userAgreementSpan, userAgreementStart, userAgreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacyPolicySpan, privacyPolicyStart, privacyPolicyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.rgb(255, 153, 102)), userAgreementStart, userAgreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.rgb(255, 153, 102)), privacyPolicyStart, privacyPolicyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The movement method lets taps on the spans be dispatched, and the transparent highlight
        // hides the tint shown while a span is pressed.
        authorityContent.setMovementMethod(LinkMovementMethod.getInstance());
        authorityContent.setHighlightColor(ContextCompat.getColor(activity, R.color.transparent));
        authorityContent.setText(builder);
    }

    /**
     * Implemented by the caller to continue once the user accepts; only the OK button invokes it.
     */
    public interface OkCommit {
        void success();
    }
}
