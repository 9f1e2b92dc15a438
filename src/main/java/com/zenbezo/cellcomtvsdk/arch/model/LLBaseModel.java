package com.zenbezo.cellcomtvsdk.arch.model;

/**
 *
 * Implements base life cycle for a single model
 */
public abstract class LLBaseModel {

    /**
     * When model has been created
     */
    public void onViewModelCreated() {
    }

    /**
     * When model has been destroyed
     */
    public void onViewModelDestroy() {

    }
}
