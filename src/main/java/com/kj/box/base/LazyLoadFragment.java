/*
 * Base fragment that inflates one root view per instance and reuses it, then waits to load data
 * until both onActivityCreated and the first visible hint have happened. Visibility hints from a
 * pager, plus resume and pause, become subclass callbacks: loadData for the first load, onVisible
 * when the page shows again, onInvisible on the first hide and onHidden after that. All these
 * paths share the isDataLoaded flag, which tells resume and pause whether onVisible or onHidden is
 * due. It also wraps an optional status view for content, empty and error states, and adds toasts,
 * router navigation and the host activity's waiting dialog.
 */
package com.kj.box.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.R;
import com.kj.box.util.AnalyticsHelper;
import com.kj.box.widget.MessageTipHelper;

import java.lang.reflect.Field;

/**
 * 懒加载 Fragment 基类：缓存根布局，在 Activity 创建且首次可见后才加载数据，
 * 并根据可见性变化回调 onVisible / onInvisible / onHidden。
 */
public abstract class LazyLoadFragment extends Fragment implements MvpView {
    protected Activity activity;
    /**
     * Static, so every instance shares it; each onCreate overwrites it with the simple class name
     * of the fragment being created, so it holds the name of the most recently created one.
     */
    protected static String tag = null;

    /**
     * Each of these three flags turns false on first use, so the first resume, the first visible
     * hint and the first hidden hint each take a different path from later ones.
     */
    private boolean isFirstResume = true;
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;

    /**
     * True once loadData or onVisible has run for the current showing; every hide and every pause
     * sets it back to false, which lets the next resume or visible hint call onVisible again.
     * Subclasses can read it.
     */
    protected boolean isDataLoaded = false;

    /**
     * Wraps the view returned by createStatusView and stays null when that returns null.
     */
    private MessageTipHelper statusView = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the context is not an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = this.getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        if (getLayoutId() != 0) {
            // Inflation, binding, status-view setup and initView run only once per instance; when
            // the view is created again, the same root view is returned with its state, and
            // initView does not run again.
            if (rootView == null) {
                rootView = inflater.inflate(getLayoutId(), null);
                ButterKnife.bind(this, rootView);
                // createStatusView is called twice here; it must return the same view on both
                // calls. If it returns null, showContent, showEmpty and showError do nothing.
                if (createStatusView() != null) {
                    statusView = new MessageTipHelper(createStatusView());
                }
                initView();
            }
            view = rootView;
        } else {
            // A layout id of 0 skips the cached root and uses the default Fragment view, so no
            // binding, status view or initView happens.
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The root view is reused, so it is removed from its old parent here; a View that still
        // has a parent cannot be added to a new container, and the next onCreateView would fail to
        // attach it.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bindings are released only when the fragment itself is destroyed, because the bound root
        // view lives on after each onDestroyView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the support Fragment's private child fragment manager field to null through
            // reflection; if no field has that name, or it cannot be written, detaching throws a
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tryLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because initial loading goes through tryLoad; every
        // resume starts the page that the next pause ends.
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            // After a pause, isDataLoaded is false, so a resume while the pager still marks this
            // page visible calls onVisible again. Example: opening another activity and coming
            // back runs onPause then onHidden, and then onResume then onVisible.
            if (getUserVisibleHint() && !isDataLoaded) {
                onVisible();
                isDataLoaded = true;
            }
        }
        AnalyticsHelper.trackPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Calls onHidden when the fragment is visible or marked loaded, then clears the flag so
        // the next resume can show it again.
        if (isVisible() || isDataLoaded) {
            onHidden();

            isDataLoaded = false;
        }
        AnalyticsHelper.trackPageEnd(this.getClass().getSimpleName());
    }

    /**
     * ViewPager 切换页面时的可见性回调
     *
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first visible hint goes through tryLoad, so data loads only once the activity is
            // also created; later visible hints only call onVisible.
            if (isFirstVisible) {
                isFirstVisible = false;
                tryLoad();
            } else {
                onVisible();
                isDataLoaded = true;
            }
        } else {
            // The first hide calls onInvisible and every later hide calls onHidden; both clear
            // isDataLoaded.
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onInvisible();
                isDataLoaded = false;
            } else {
                onHidden();
                isDataLoaded = false;
            }
        }
    }

    /**
     * Set by whichever runs first: onActivityCreated or the first visible hint.
     */
    private boolean isReady;

    // 第一次调用只标记就绪，第二次调用（Activity 已创建且已可见）时才加载数据
    private synchronized void tryLoad() {
        // In a pager, the visible hint usually arrives first and only sets isReady;
        // onActivityCreated then loads. If the activity is created first, the hint loads instead.
        // A later onActivityCreated, as on view recreation, loads again if isDataLoaded has been
        // cleared by then. A fragment that never gets a visible hint only reaches the ready state
        // here.
        if (isReady && !isDataLoaded) {
            loadData();
            isDataLoaded = true;
        } else {
            isReady = true;
        }
    }

    protected FragmentManager getSupportFragmentManager() {
        // Returns the host activity's manager, not this fragment's child manager; getActivity() is
        // null when detached, so call it only while attached.
        return getActivity().getSupportFragmentManager();
    }

    private View rootView;

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 加载页面布局文件
     *
     * @return 页面布局文件id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 数据加载(仅在此fragment首次加载或者销毁重建时获得调用).
     */
    protected abstract void loadData();


    /**
     * 再次可见时回调.
     */
    protected abstract void onVisible();

    /**
     * 首次不可见回调.
     */
    protected abstract void onInvisible();

    /**
     * 空数据、网络错误等提示所依附的视图
     *
     * @return 提示视图，可为 null
     */
    protected abstract View createStatusView();

    /**
     * 切换Fragment隐藏
     */
    protected abstract void onHidden();

    protected void showToast(String msg) {
        // Null or empty messages show nothing.
        if (msg != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showToast(int resId) {
        // A resource id of 0 shows nothing.
        if (resId != 0) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    public void showContent() {
        if (statusView != null) {
            statusView.hide();
        }
    }

    public void showEmpty() {
        if (statusView != null) {
            statusView.showEmptyTip(getResources().getString(R.string.common_empty_msg), null);
        }
    }

    public void showError() {
        if (statusView != null) {
            statusView.showNetworkError(null);
        }

    }

    protected void navigate(String url) {
        ARouter.getInstance().build(url).navigation();
    }

    protected void navigateWithType(String url, String typeId) {
        // Passes typeId to the routed target as a string extra under the key "typeId".
        ARouter.getInstance().build(url).withString("typeId", typeId).navigation();
    }

    public void showActivityLoading() {
        // Only a BaseActivity host has a waiting dialog; with any other host, this method and
        // hideActivityLoading do nothing.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showWaitingDialog();
        }
    }

    public void hideActivityLoading() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideWaitingDialog();
        }
    }
}
