package com.zenbezo.cellcomtvsdk.arch.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.zenbezo.cellcomtvsdk.arch.view_model.LLBaseViewModel;

import java.lang.reflect.ParameterizedType;

/**
 *
 *
 * Implements Base Fragment, all fragments must extends and use with our architecture
 * this abstract implemented generic view model
 */
public abstract class LLBaseFragment<VM extends LLBaseViewModel>
        extends Fragment
        implements LLBaseViewComponent, ViewModelStoreOwner {


    private VM mViewModel;

    private ViewModelStore mViewModelStore;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be a valid resource ID, or inflation throws before any view model is
        // bound.
        final int fragmentLayoutID = getLayoutID();

        // inflate view
        final View inflatedView = inflater.inflate(fragmentLayoutID, container, false);

        // fetch view model class
        Class vmClass = getViewModelClass();
        if (vmClass != null) {
            // Runs once per created view. Because the store is fresh, onViewBind here always
            // reaches a newly built view model.
            this.mViewModel = new ViewModelProvider(this).get((Class<VM>) vmClass);
            // once for bound view model to this view (fragment)
            this.mViewModel.onViewBind();
        }

        // create view
        onCreateView(inflatedView, savedInstanceState, mViewModel != null);

        return inflatedView;
    }

    /**
     * When fragment created and inflated with relative view model (when needed)
     *
     * @param view           fragment view
     * @param savedState     saved state for current fragment
     * @param boundViewModel indicating if view has a bounded view model
     */
    protected void onCreateView(final View view, Bundle savedState, boolean boundViewModel) {
    }

    @Override
    public void onResume() {
        super.onResume();

        // The null check is needed because a fragment whose generic type can't be resolved has no
        // view model.
        if (getViewModel() != null) {
            getViewModel().onViewResumed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getViewModel() != null) {
            getViewModel().onViewPaused();
        }
    }

    /**
     * Fetching view model from current class
     *
     * @return view model class instance
     */
    private Class getViewModelClass() {
        // Reads VM from the direct superclass's type argument. If the direct superclass is not
        // parameterized, the cast fails and the next try looks one level higher.
        try {
            return (Class<VM>) ((ParameterizedType) getClass()
                    .getGenericSuperclass()).getActualTypeArguments()[0];
        } catch (ClassCastException e) {
            try {
                return (Class<VM>) ((ParameterizedType) getClass().getSuperclass()
                        .getGenericSuperclass()).getActualTypeArguments()[0];
            } catch (Exception exx) {
            }
        }
        // Reached when neither level carries a type argument. The fragment then runs with no view
        // model, and getViewModel returns null.
        return null;
    }

    /**
     * Get bound view model
     *
     * @return bound view model
     */
    public VM getViewModel() {
        return mViewModel;
    }

    /**
     * Returning current view layout ID
     *
     * @return fragment layout id resource
     */
    protected abstract int getLayoutID();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view's store goes with the view, so onCleared runs on its view model.
        if (mViewModelStore != null) {
            mViewModelStore.clear();
        }
    }

    @Override
    public ViewModelStore getViewModelStore() {
        // A fresh store is returned on every call, so the provider in onCreateView never finds an
        // earlier instance and builds a new view model each time the view is created. The store is
        // kept for onDestroyView to clear.
        mViewModelStore = new ViewModelStore();
        return mViewModelStore;
    }
}
