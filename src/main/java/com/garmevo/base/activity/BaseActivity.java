/*
 * Base for screens whose layout comes from a ViewBinding subclass. onCreate reads the concrete
 * subclass's generic superclass to find the binding type and calls that type's static
 * inflate(LayoutInflater). Only after setContentView does it run initView and then onEvent, so
 * both hooks can use mBinding and mIvLeftBack. The class holds at most one progress dialog:
 * showing a new one dismisses the old one, and onDestroy dismisses whatever is still open.
 */
package com.garmevo.base.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.garmevo.im.chat.R;

import java.lang.reflect.ParameterizedType;

/**
 * Inflates the binding named by the subclass's type argument and sets it as content, then calls
 * initView() and onEvent(). Screens that hold the common header get its back icon and title.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends FragmentActivity {
    public VB mBinding;
    public View mIvLeftBack;
    private ProgressDialog loadingDialog;

    public abstract void initView();

    public abstract void onEvent();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The concrete activity must extend BaseActivity directly with a concrete type argument,
        // e.g. class X extends BaseActivity<ActivityFileDetailBinding>. For a subclass of X,
        // getGenericSuperclass returns a plain Class and this cast throws.
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // invoke with a null target calls the static inflate. Any failure to find or call it
            // is rethrown unchecked, so a screen never continues with a null binding.
            mBinding = (VB) bindingClass.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        setContentView(mBinding.getRoot());
        // This is null on layouts without the common header; click() accepts a null view for that
        // reason.
        mIvLeftBack = findViewById(R.id.header_left_back_iv);
        initView();
        onEvent();
    }

    /**
     * On screens without the header title view this silently does nothing.
     */
    public void setTitle(String title) {
        TextView titleView = findViewById(R.id.header_title_tv);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void click(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void visible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void gone(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Dismissing first keeps the field pointing at the only open dialog, so hideDialog always
     * closes the one that is shown.
     */
    public void showLoadingDialog(String message) {
        hideDialog();
        loadingDialog = ProgressDialog.show(this, null, message);
    }

    public void hideDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity goes away, so it does not outlive its window.
        hideDialog();
        super.onDestroy();
    }
}
