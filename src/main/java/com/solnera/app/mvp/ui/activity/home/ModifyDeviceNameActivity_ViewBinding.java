/*
 * Binds the name field and wires the complete button to modifyUsername through a debouncing click
 * listener. The button is kept so that unbind can remove the listener again.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.solnera.app.R;

public class ModifyDeviceNameActivity_ViewBinding implements Unbinder {
	private ModifyDeviceNameActivity target;

	public ModifyDeviceNameActivity_ViewBinding(ModifyDeviceNameActivity target, View source) {
		this.target = target;

		View view;
		target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
		// A missing button throws, naming the method it serves.
		view = Utils.findRequiredView(source, R.id.btn_complete, "method 'modifyUsername'");
		this.completeView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.modifyUsername();
			}
		});
	}

	@Override
	public void unbind() {
		ModifyDeviceNameActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mEtName = null;

		// Clearing the listener stops later clicks from reaching the released activity.
		this.completeView.setOnClickListener(null);
		this.completeView = null;
	}

	private View completeView;
}
