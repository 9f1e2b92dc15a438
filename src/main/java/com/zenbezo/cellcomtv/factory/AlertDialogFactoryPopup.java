/*
 * Builds a CTVAlertDialogFragment whose arguments are packed from settings collected through
 * chained setters. Each setter only stores its value and returns the same Builder, so calls can
 * come in any order before build(). Calling a setter again overwrites the earlier value.
 */
package com.zenbezo.cellcomtv.factory;

import android.os.Bundle;

import com.zenbezo.cellcomtv.fragments.dialogs.CTVAlertDialogFragment;

public class AlertDialogFactoryPopup {
	public AlertDialogFactoryPopup() {
	}
	
	public static class Builder {
		private String title = null;
		private CharSequence description = null;
		private String button_one = null;
		private String button_two = null;
		private String button_back = null;
		private String optionalError = null;
		private String faultId = null;
		/**
		 * Zero means no background was chosen, and build() then leaves the background key out of
		 * the arguments.
		 */
		private int background = 0;
		private long dialogDismissTimerInMS = 0;
		private boolean shouldDismissDialog = false;

		/**
		 * Both values are written on every build(), so a builder that never calls this passes a 0
		 * ms timer and false.
		 */
		public Builder setDismissDialog(boolean shouldDismissDialog,
										long dialogDismissTimerInMS) {
			this.shouldDismissDialog = shouldDismissDialog;
			this.dialogDismissTimerInMS = dialogDismissTimerInMS;
			return this;
		}
		
		public Builder setTitle(String title){
			this.title = title;
			return this;
		}
		
		public Builder setDescription(CharSequence description){
			this.description = description;
			return this;
		}
		
		public Builder setPositiveButton(String text){
			this.button_one = text ;
			return this;
		}
		
		public Builder setNegativeButton(String text){
			this.button_two = text;
			return this;
		}
		
		public Builder setBackButton(String text){
			this.button_back = text ; 
			return this;
		}
		
		/**
		 * The fault id reaches the dialog only together with a non-null error; a fault id given
		 * with a null error is dropped by build().
		 */
		public Builder setError( String error, String faultId){
			this.optionalError = error;
			this.faultId = faultId;
			return this;
		}
		
		public Builder setBackground(int resourceID) {
			this.background = resourceID;
			return this;
		}
		
		/**
		 * Title, description and the three button texts are always put under their keys, even when
		 * null; the dialog must read them back with the same key strings.
		 */
		public CTVAlertDialogFragment build(){
			CTVAlertDialogFragment newPopup = new CTVAlertDialogFragment();
			Bundle args = new Bundle();
			args.putString("extra_key_title", this.title);
			args.putCharSequence("extra_key_description", this.description);
			args.putString("extra_key_button_one", this.button_one);
			args.putString("extra_key_button_two", this.button_two);
			args.putString("extra_key_button_back", this.button_back);
			
			if(optionalError != null){
				args.putString("extra_key_error", this.optionalError);
				args.putString("extra_key_fault_id", this.faultId);
			}

			if (this.background != 0) {
				args.putInt("extra_key_background", this.background);
			}
			
			args.putLong("extra_key_dialog_dismiss_timer", this.dialogDismissTimerInMS);
			args.putBoolean("extra_key_should_dismiss_dialog", this.shouldDismissDialog);
			newPopup.setArguments(args);
			return newPopup;
		}
	}
}
