package com.zenbezo.cellcomtvsdk.arch.view;

/**
 * Marker interface for base view component
 */
public interface LLBaseViewComponent {


}
