/*
 * Ties one view model to the activity's lifecycle through a reflective lookup. onCreate resolves
 * the class, gets the instance from a ViewModelProvider scoped to this activity and calls
 * onViewBind. onResume and onPause then forward to it. When no class is found, the field stays
 * null and every hook checks for that.
 */
package com.zenbezo.cellcomtvsdk.arch.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.zenbezo.cellcomtvsdk.arch.view_model.LLBaseViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base activity of the architecture, the activity counterpart of LLBaseFragment: the view model
 * named by the first type argument found up the class hierarchy is bound in onCreate and told
 * when the activity resumes and pauses. Activities that give no type argument run without one.
 */
public abstract class LLBaseActivity<VM extends LLBaseViewModel> extends FragmentActivity implements LLBaseViewComponent {

    private VM mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<VM> vmClass = getViewModelClass();
        if (vmClass != null) {
            // The provider keeps the instance across configuration changes, so after a rotation
            // the same view model comes back and onViewBind runs on it again.
            mViewModel = new ViewModelProvider(this).get(vmClass);
            mViewModel.onViewBind();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mViewModel != null) {
            mViewModel.onViewResumed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mViewModel != null) {
            mViewModel.onViewPaused();
        }
    }

    @SuppressWarnings("unchecked")
    private Class<VM> getViewModelClass() {
        // Walks up from the runtime class. For Home extends LLBaseActivity<HomeVm>, Home's generic
        // superclass yields HomeVm. A plain Sub extends Home is skipped, and the class is found
        // one level up.
        for (Class<?> type = getClass(); type != null && type != LLBaseActivity.class; type = type.getSuperclass()) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (argument instanceof Class && LLBaseViewModel.class.isAssignableFrom((Class<?>) argument)) {
                    return (Class<VM>) argument;
                }
            }
        }
        return null;
    }

    public VM getViewModel() {
        return mViewModel;
    }
}
