/*
 * Runs one SOAP call on a background thread, turns the reply into a status id and reports it to an
 * AsyncThreadInter listener. The constructor used picks the mode: decode the JSON into a class,
 * decode it into a generic Type, or compare the reply with an expected string. onPreExecute
 * notifies the listener and shows a progress dialog. doInBackground calls SoapClientT, lets a
 * handler store any decoded object in data and returns a status id. onPostExecute then routes that
 * id to onExecuteOK or onExecuteFail, shows a toast on failure and dismisses the dialog.
 */
package com.syrarex.rcclient.webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 访问网络 异步任务
 * 
 */
public class NetAsyncTask extends AsyncTask<String, Integer, Integer> {
	/**
	 * Mode values are set by the constructors and switched on in doInBackground to pick the result
	 * handler.
	 */
	private static final int TYPE_OBJ = 0;
	private static final int TYPE_BOOLSTRING = 1;
	private static final int TYPE_AYYAY = 2;
	private Class<?> cl;
	/**
	 * Written by the handlers on the worker thread and passed to onExecuteOK in onPostExecute.
	 */
	private Object data;
	private Context mContext;
	private ProgressDialog mDialog;
	private List<HashMap<String, String>> parameters;
	private AsyncThreadInter mListener;
	private String operationName;
	private String info;
	private int type;
	/**
	 * Expected reply text in TYPE_BOOLSTRING mode.
	 */
	private String boolString;
	private Type jsonType;

	public NetAsyncTask(Context c, Class<?> cl, AsyncThreadInter listener,
			List<HashMap<String, String>> peram) {
		mContext = c;
		this.cl = cl;
		mListener = listener;
		parameters = peram;
		type = TYPE_OBJ;
		mDialog = new ProgressDialog(mContext);
	}

	/**
	 * In array mode only jsonType drives decoding; cl is used only in the error log.
	 */
	public NetAsyncTask(Context c, Class<?> cl, Type jsonType, AsyncThreadInter listener,
			List<HashMap<String, String>> peram) {
		mContext = c;
		this.cl = cl;
		this.jsonType = jsonType;
		mListener = listener;
		parameters = peram;
		type = TYPE_AYYAY;
		mDialog = new ProgressDialog(mContext);
	}
	
	public NetAsyncTask(Context c, String boolString, AsyncThreadInter listener,
			List<HashMap<String, String>> peram) {
		mContext = c;
		this.boolString = boolString;
		mListener = listener;
		parameters = peram;
		type = TYPE_BOOLSTRING;
		mDialog = new ProgressDialog(mContext);
	}

	/**
	 * 异步回调方法
	 * 
	 * */
	public interface AsyncThreadInter {
		public void onExecuteOK(Object data);

		public void onExecuteFail(String info);

		public void onPreExecute();
	}

	/**
	 * 开始前动作
	 * 
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		mListener.onPreExecute();

		mDialog.show();
	}

	/**
	 * 执行方法
	 * 
	 */
	@Override
	protected Integer doInBackground(String... params) {
		// The operation name must be the first argument to execute(), or this index throws.
		operationName = params[0];

		String result = null;
		// Any SOAP or network exception skips decoding and yields data_fail.
		try {
			result = SoapClientT
					.execute(SoapClientT.SOAP_ACTION_HEAD, operationName, parameters,
							SoapClientT.END_POINT);

			Log.e("json", "operationName:" + operationName);
			Log.e("json", "result:" + result);
			Log.e("json", "parameters:" + parameters);
		} catch (Exception e) {
			Log.e("json", "e  async---:" + e.toString());
			e.printStackTrace();
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			return R.id.data_fail;
		}

		// Stays data_fail if type matches no case.
		Integer isOk = R.id.data_fail;
		switch (type) {
		case TYPE_OBJ:
			isOk = handObjResult(result);
			break;
		case TYPE_BOOLSTRING:
			isOk = handStringResult(result);
			break;
		case TYPE_AYYAY:
			isOk = handArrayResult(result, this.jsonType);
			break;
		}
		return isOk;
	}

	/**
	 * Case-insensitive match: with boolString "true", a reply "TRUE" gives data_ok. A null or
	 * empty boolString always gives data_fail, and so does a null reply.
	 */
	private int handStringResult(String result) {
		return !TextUtils.isEmpty(boolString) && boolString.equalsIgnoreCase(result) ? R.id.data_ok : R.id.data_fail;
	}

	/**
	 * 结果处理 -- OBJ模式
	 * 
	 * @param result
	 * @return 处理状态 data_ok数据获取成功-有数据需要返回 data_fail数据获取失败
	 *         data_ok_nodata数据获取成功-无需要返回的数据
	 */
	private int handObjResult(String result) {
		int isOk = R.id.data_fail;
		try {
			Gson gson = new Gson();
			// A null or empty reply decodes to null and gives data_ok_nodata. Malformed JSON
			// throws, is caught below and leaves data_fail.
			Object obj = gson.fromJson(result, cl);
			if (obj != null) {
				data = obj;
				isOk = R.id.data_ok;
			} else {
				// onPostExecute sends this status to its default branch, so only the dialog is
				// dismissed and neither callback runs.
				isOk = R.id.data_ok_nodata;
			}
		} catch (Exception e) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			Log.e(NetAsyncTask.class.getSimpleName(), "######" + cl.getName()
					+ " -e- action:" + operationName);
		}
		return isOk;
	}

	/**
	 * 结果处理 -- Array模式
	 * 
	 * @param result
	 * @return 处理状态 data_ok数据获取成功-有数据需要返回 data_fail数据获取失败
	 */
	private int handArrayResult(String result, Type jsonType) {
		int isOk = R.id.data_fail;
		try {
			Gson gson = new Gson();
			// Unlike object mode, a null decode here stays data_fail.
			Object obj = gson.fromJson(result, jsonType);
			if (obj != null) {
				data = obj;
				isOk = R.id.data_ok;
			}
		} catch (Exception e) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			Log.e(NetAsyncTask.class.getSimpleName(), "######" + cl.getName()
					+ " -e- action:" + operationName);
		}
		return isOk;
	}

	/**
	 * 结束后动作
	 * 
	 */
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// 回调结果
		switch (result) {
		// The listener is called before the toast. The toast shows info, or a fixed message when
		// info is empty.
		case R.id.data_fail:
			mListener.onExecuteFail(info);
			if (TextUtils.isEmpty(info)) {
				RcApplication.instance.showToastLong("服务器获取数据失败");
			} else {
				RcApplication.instance.showToastLong(info);
			}
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			break;
		case R.id.data_ok:
			mListener.onExecuteOK(data);
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			break;
		// Handles data_ok_nodata and any other id.
		default:
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			break;
		}
	}

}
