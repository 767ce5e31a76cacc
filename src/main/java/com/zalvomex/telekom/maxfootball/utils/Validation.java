package com.zalvomex.telekom.maxfootball.utils;

import android.content.Context;
import android.widget.EditText;

import mkt.maxTV.R;

/**
 * Checks on form fields; a failed check leaves its message on the field.
 */
public class Validation {

	/**
	 * Returns false, and shows field_required on the field, when it holds only blanks.
	 */
	public static boolean hasText(EditText editText, Context context) {
		// An earlier error is cleared first, so a corrected field loses its message.
		editText.setError(null);
		// Trimming makes a field of spaces count as empty.
		if (editText.getText().toString().trim().length() == 0) {
			editText.setError(context.getString(R.string.field_required));
			return false;
		}
		return true;
	}
}
