package com.zenbezo.cellcomtvsdk.arch.view_model;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.zenbezo.cellcomtvsdk.arch.model.LLBaseModel;

import java.lang.reflect.ParameterizedType;

/**
 * <p>
 * View Model
 * <p>
 * implementing view model, it bind the view to the data model and using view model as control layer
 * between data and runtime
 */
public abstract class LLBaseViewModel<M extends LLBaseModel>
        extends AndroidViewModel {

    protected static final String TAG = "LLBaseViewModel";

    private M mModel;

    public LLBaseViewModel(Application application) {
        super(application);

        try {
            // newInstance needs a public no-arg constructor on the model class. On failure the
            // exception is only printed and mModel stays null.
            this.mModel = (M) getModelClass().newInstance();
            mModel.onViewModelCreated();
        } catch (InstantiationException | IllegalAccessException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCleared() {
        // onViewModelDestroy runs at most once, because the model is cleared right after it.
        if (mModel != null) {
            mModel.onViewModelDestroy();
            mModel = null;
        }
        super.onCleared();
    }

    /**
     * On view bind called once per new view (fragment/activity)
     */
    public void onViewBind() {

    }

    /**
     * On view resumed
     */
    public void onViewResumed() {

    }

    /**
     * on view paused
     */
    public void onViewPaused() {

    }

    /**
     * Fetching model class from current class
     *
     * @return Model class
     */
    private Class getModelClass() {
        // Same two-level lookup as the fragment uses. It returns null when neither level is
        // parameterized.
        try {
            return (Class<M>) ((ParameterizedType) getClass()
                    .getGenericSuperclass()).getActualTypeArguments()[0];
        } catch (ClassCastException e) {
            try {
                return (Class<M>) ((ParameterizedType) getClass().getSuperclass()
                        .getGenericSuperclass()).getActualTypeArguments()[0];
            } catch (Exception exx) {
            }
        }
        return null;
    }

    /**
     * Get the model bound to this view model
     *
     * @return Model
     */
    public M getModel() {
        return mModel;
    }
}
