/*
 * Base for dialog fragments: onCreateView inflates the subclass layout, binds its views, sets the
 * dialog window's gravity and background, and then runs initView before initData, so both can use
 * bound fields. onDestroyView releases the binding. initInfo is declared for subclasses but is
 * never called here.
 */
package com.ellario.app.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates initContentView(), binds it with ButterKnife, then calls initView() and initData().
 * The dialog window gets the gravity and a transparent background.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected FragmentActivity activity;
    private int gravity;
    private Unbinder unbinder;

    /**
     * Android rebuilds fragments through this constructor, so a restored dialog has gravity 0 and
     * a null activity.
     */
    public BaseDialogFragment() {
    }

    public BaseDialogFragment(int gravity, FragmentActivity activity) {
        this.gravity = gravity;
        this.activity = activity;
    }

    public abstract int initContentView();

    public abstract void initInfo(String content);

    public abstract void initView();

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(initContentView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        Window window = getDialog().getWindow();
        window.setGravity(gravity);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only in onCreateView, so this relies on the view having been created.
        unbinder.unbind();
    }
}
