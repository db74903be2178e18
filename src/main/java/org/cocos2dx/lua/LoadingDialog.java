/*
 * Shows a non-cancelable dialog with a loading message in a layout found by name through
 * ResourceHelper. The text is kept in message and shown when onCreate builds the view. setText can
 * run before or after that point.
 */
package org.cocos2dx.lua;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.u8.sdk.utils.ResourceHelper;

public class LoadingDialog extends AlertDialog {

	private String message = null;
	private TextView tips_loading_msg;

	public LoadingDialog(Context context, int theme, String message) {
		super(context, theme);
		this.message = message;
		setCancelable(false);
	}

	public LoadingDialog(Context context, String message) {
		super(context);
		this.message = message;
		setCancelable(false);
	}

	public LoadingDialog(Context context) {
		super(context);
		setCancelable(false);
		// With no text given, a default string is found by its resource name. getContext works
		// here because super has already run.
		message = getContext().getResources().getString(ResourceHelper.getResource(getContext(), "R.string.msg_load_ing"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getResource(getContext(), "R.layout.view_tips_loading"));
		tips_loading_msg = findViewById(ResourceHelper.getResource(getContext(), "R.id.tips_loading_msg"));
		// The text chosen at construction or by setText is applied here, once the view first exists.
		tips_loading_msg.setText(message);
	}

	/**
	 * 设置对话框文本提示
	 * @param id Strings资源ID
	 */
	public void setText(int id) {
		// Turns the resource ID into its string and passes it to setText(String), so the stored
		// text and the shown text stay the same.
		setText(getContext().getResources().getString(id));
	}

	/**
	 * 设置对话框文本提示
	 * @param text String
	 */
	public void setText(String text) {
		message = text;
		// Before onCreate the TextView is still null, so only message changes and onCreate shows
		// it later.
		if (tips_loading_msg != null) {
			tips_loading_msg.setText(text);
		}
	}

}
