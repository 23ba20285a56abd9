/*
 * Shows a dialog with camera, photo and cancel rows and reports which row was tapped. Both
 * constructors inflate the layout and wire all three rows to onClick. The camera and photo rows
 * call the OnBack callback set through setClick and then dismiss, while cancel only dismisses.
 * Touching outside the dialog also cancels it.
 */
package com.syrarex.rcclient.gui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrarex.rcclient.R;

/**
 * 选择拍照或相册的对话框
 */  	
public class CameraDialog extends Dialog implements android.view.View.OnClickListener {
	/**
	 * Receives the camera and photo choices; setClick must be called before either row is tapped,
	 * because onClick calls this without a null check.
	 */
	private OnBack mOnBack;
	
	public void setClick(OnBack onBack){
		this.mOnBack=onBack;
	}

	private Context hContext;

	public CameraDialog(Context context) {
		super(context, R.style.MyDialogStyleTop);
		this.hContext = context;
		initView();
	}

	/**
	 * The width argument is never read; only the theme differs from the single-argument
	 * constructor.
	 */
	public CameraDialog(Context context, int width, int theme) {
		super(context, theme);
		this.hContext = context;
		initView();
	}

	private void initView() {
		View v = LayoutInflater.from(hContext).inflate(
				R.layout.dailog_user_camera, null);
		TextView tvCamera = (TextView) v.findViewById(R.id.tvcamera);
		TextView tvPhoto = (TextView) v.findViewById(R.id.tvphoto);
		TextView tvCancel = (TextView) v.findViewById(R.id.tvcancle);
		tvCamera.setOnClickListener(this);
		tvPhoto.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		setCanceledOnTouchOutside(true);
		setContentView(v);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvcamera:
			mOnBack.setOnCameraClick();
			dismiss();
			break;
		case R.id.tvphoto:
			mOnBack.setOnPhotoClick();

			dismiss();
			break;
		case R.id.tvcancle:
			dismiss();
			break;
		}
	}

	public interface OnBack {
		void setOnCameraClick();
		void setOnPhotoClick();
	}
}
