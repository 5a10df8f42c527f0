/*
 * Background runnable that sends the encoded opinion through activity.sendOpinion, dismisses the
 * loading dialog and maps the reply to a handler message for OpinionHandler.
 */
package com.lc.fortunecat.activity;

import org.json.JSONException;
import org.json.JSONObject;

/** 接受结果处理 */
final class OpinionSubmitTask implements Runnable
{

	OpinionSubmitTask(OpinionActivity opinionactivity)
	{
		super();
		activity = opinionactivity;
	}

	@Override
    public void run()
	{
		String  response = activity.sendOpinion(activity.userName, activity.content);// 发送信息
		if(response != null && !"".equals(response))
		{
			try
			{
				if(activity.loadingDialog != null)
					activity.loadingDialog.dismiss();
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}
			int status = 0;
			try
			{
				JSONObject jsonobject = new JSONObject(response);
				// optInt yields 0 for a missing or non-numeric message field, so those replies
				// post 3; status 1 posts 2, and any other number posts nothing.
				status = jsonobject.optInt("message");
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			if(status == 1)
				activity.handler.sendEmptyMessage(2);
			else
			if(status == 0)
				activity.handler.sendEmptyMessage(3);
		} else
		{
			try
			{
				if(activity.loadingDialog != null)
					activity.loadingDialog.dismiss();
			}
			catch(Exception exception1)
			{
				exception1.printStackTrace();
			}
			// An empty reply is treated as a network failure; null means sendOpinion already sent message 3.
			if(response != null) activity.handler.sendEmptyMessage(1);
		}
	}

    final OpinionActivity activity;
}
