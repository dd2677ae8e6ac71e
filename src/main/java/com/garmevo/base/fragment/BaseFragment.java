/*
 * Base for fragments that inflate their own layout resource and then attach a ViewBinding to it
 * through the binding's static bind(View). The binding field is set in onCreateView, before
 * onViewCreated runs the subclass hooks, so initView and bindListeners can rely on it.
 */
package com.garmevo.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;

/**
 * Inflates getLayoutId() and binds it with the binding named by the subclass's type argument,
 * then calls initView() and bindListeners().
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {
    public VB binding;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void bindListeners();

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // The concrete fragment must extend BaseFragment directly with its binding type as the
        // argument; otherwise the cast to ParameterizedType throws.
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            binding = (VB) bindingClass.getMethod("bind", View.class).invoke(null, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        bindListeners();
    }

    /**
     * Unlike BaseActivity.click, this has no null check, so the view must exist.
     */
    public void bindClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
