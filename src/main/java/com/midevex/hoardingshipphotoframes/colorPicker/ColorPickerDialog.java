/*
 * Shows an alert dialog containing a ColorPicker view preset to an initial color, with OK and
 * Cancel buttons that share one click listener. Pressing OK reads the picker's current color and
 * passes it to the caller's listener through both callback methods. Cancel only dismisses the
 * dialog.
 */
package com.midevex.hoardingshipphotoframes.colorPicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ColorPickerDialog extends AlertDialog {

	public interface OnColorSelectedListener {
		void onColorSelected(int color);
        /**
         * When OK is pressed, this is called right after the one-argument form, always with true.
         */
        void onColorSelected(int color, Boolean condition_ok_cancel);
	}

	private ColorPicker colorPickerView;
	private final OnColorSelectedListener onColorSelectedListener;

	public ColorPickerDialog(Context context, int initialColor,
			OnColorSelectedListener onColorSelectedListener) {
		super(context);
		this.onColorSelectedListener = onColorSelectedListener;

		RelativeLayout mainlayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.colorPickerView = new ColorPicker(context);
		this.colorPickerView.setColor(initialColor);
		mainlayout.addView(this.colorPickerView, lp);
		// The onClickListener field initializer runs before this constructor body, so the listener
		// is already set when the buttons are added.
		this.setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok),
				onClickListener);
		this.setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
				onClickListener);
		this.setView(mainlayout);
	}

	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
				case BUTTON_POSITIVE:
					// The color is read when OK is clicked, so any change made in the picker after
					// construction is reported.
					int color = ColorPickerDialog.this.colorPickerView.getColor();
					onColorSelectedListener.onColorSelected(color);
                    onColorSelectedListener.onColorSelected(color,true);
					break;
				case BUTTON_NEGATIVE:
					// Cancel does not notify the listener.
					dialog.dismiss();
					break;
			}

		}
	};

}
