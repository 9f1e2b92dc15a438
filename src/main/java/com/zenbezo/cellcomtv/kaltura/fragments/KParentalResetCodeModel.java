/*
 * Thin model for the reset-code flow that forwards the profile authentication and the PIN update
 * to KDataManager.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import com.zenbezo.cellcomtvsdk.arch.model.LLBaseModel;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;

public class KParentalResetCodeModel extends LLBaseModel {

    public void resetParentalCode(){
        // Passes a fixed PIN string, not any user input.
        KDataManager.getInstance().updateParentalPin("1111");
    }

    public void authenticateProfile(String idNumber, String creditCardNumber){
        KDataManager.getInstance().authenticateProfile(idNumber,creditCardNumber);
    }

}
