/*
 * Adds nothing to the leanback vertical grid fragment; it only gives grid screens a shared base
 * type.
 */
package com.zenbezo.cellcomtv.fragments;

import androidx.leanback.app.VerticalGridSupportFragment;

public class BaseGridFragment extends VerticalGridSupportFragment
{
}
