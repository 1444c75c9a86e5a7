package com.kj.box.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.bean.PayDialogData;
import com.kj.box.core.ActivityStackManager;
import com.kj.box.module.Shoot.pay.PayDialogFragment;
import com.kj.box.util.UserPrefs;
import com.kj.box.widget.MessageTipHelper;
import com.kj.box.widget.WaitingDialogFragment;

import java.util.ArrayList;

/**
 * Base screen: sets the layout and binds it, hands over the intent extras, then calls initViews.
 * Also offers the waiting dialog, toasts, ARouter navigation, the empty/error tip over
 * getEmptyTargetView() and swipe-to-close (slidrConfig, attached to every screen).
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String WAITING_DIALOG_TAG = "waiting_dialog";

    protected Context context;
    /**
     * Simple class name of the screen, used as log tag.
     */
    protected String simpleName;
    protected SlidrHelper slidrConfig;

    private WaitingDialogFragment waitingDialog;
    /**
     * Null when getEmptyTargetView() returns null; the empty-view helpers then do nothing.
     */
    private MessageTipHelper emptyTip;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        simpleName = getClass().getSimpleName();
        // Registered here and removed in onDestroy, so the stack holds every screen between the
        // two.
        ActivityStackManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        // Binding needs the layout set on the line above.
        ButterKnife.bind(this);
        // Attached after setContentView, as SlidrHelper.apply() requires; a screen can lock() it
        // later through slidrConfig.
        slidrConfig = new SlidrHelper(this);
        slidrConfig.apply();
        // Asked after binding, so the method may return a bound view.
        View emptyTarget = getEmptyTargetView();
        if (emptyTarget != null) {
            emptyTip = new MessageTipHelper(emptyTarget);
        }
        // Screens started without extras (e.g. from the launcher) do not get the call.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            handleIntentExtras(extras);
        }
        // Runs last: layout, bindings, Slidr, the tip helper and the extras are all in place by
        // now.
        initViews(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbound after super.onDestroy; views must not be touched past this point.
        ButterKnife.unbind(this);
        ActivityStackManager.getInstance().removeActivity(this);
    }

    /**
     * Whether showWaitingDialog() shows anything on this screen.
     */
    protected abstract boolean isWaitingDialogEnabled();

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Runs after the layout is bound and the extras are handled.
     */
    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * Receives getIntent().getExtras() before initViews; called only when there are extras.
     */
    protected abstract void handleIntentExtras(Bundle extras);

    /**
     * The view the empty/error tip takes the place of; null when the screen has none.
     */
    protected abstract View getEmptyTargetView();

    public void showWaitingDialog() {
        // The field guard keeps repeated calls to one dialog; hideWaitingDialog clears it.
        if (isWaitingDialogEnabled() && waitingDialog == null) {
            waitingDialog = new WaitingDialogFragment();
            waitingDialog.show(getSupportFragmentManager(), WAITING_DIALOG_TAG);
        }
    }

    public void hideWaitingDialog() {
        if (waitingDialog != null) {
            // Allowing state loss means hiding after the state was saved does not throw.
            waitingDialog.dismissAllowingStateLoss();
            waitingDialog = null;
        }
    }

    /**
     * Opens the coin payment dialog with the pay options last cached (UserPrefs.getAppPay()), for
     * no room; nothing before any were cached. Screens that take payment otherwise override it
     * (fragments call it on their host).
     */
    public void showPayDialog() {
        PayDialogData appPay = UserPrefs.getInstance().getAppPay();
        if (appPay != null && appPay.getPayOption() != null) {
            // A copy of the cached list is passed; the empty string is the room argument.
            PayDialogFragment.newInstance(new ArrayList<>(appPay.getPayOption()), "")
                    .show(getSupportFragmentManager(), "pay");
        }
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToastResId(@StringRes int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * True once the screen is finishing or destroyed: request callbacks must not touch views
     * then.
     */
    protected boolean isActivityGone() {
        // Both checks: isFinishing covers a screen that called finish() but is not yet destroyed.
        return isFinishing() || isDestroyed();
    }

    protected void routeTo(String path) {
        // The activity is passed as the navigation context.
        ARouter.getInstance().build(path).navigation(this);
    }

    protected void routeAndFinish(String path) {
        // Navigation is requested before this screen finishes.
        routeTo(path);
        finish();
    }

    /**
     * Shows the empty-data tip in place of getEmptyTargetView().
     */
    protected void showEmptyView() {
        if (emptyTip != null) {
            emptyTip.showEmptyTip(null, null);
        }
    }

    /**
     * Puts getEmptyTargetView() back in place of any tip.
     */
    protected void hideEmptyView() {
        if (emptyTip != null) {
            emptyTip.hide();
        }
    }

    /**
     * Shows the network-error tip with no retry action (used when a load fails).
     */
    protected void clearEmptyRetry() {
        if (emptyTip != null) {
            emptyTip.showNetworkError(null);
        }
    }

    /**
     * Shows the network-error tip; tapping it calls listener.
     */
    protected void setEmptyRetryListener(View.OnClickListener listener) {
        if (emptyTip != null) {
            emptyTip.showNetworkError(listener);
        }
    }
}
