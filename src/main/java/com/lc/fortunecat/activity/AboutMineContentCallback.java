/*
 * Parses a successful response body as JSON, stores its "content" string on the activity, then
 * posts the activity's runnable through its handler to refresh the screen.
 */
package com.lc.fortunecat.activity;

import org.json.JSONException;
import org.json.JSONObject;

// Referenced classes of package com.lc.fortunecat.activity:
//            AboutMineActivity

final class AboutMineContentCallback
    implements com.android.volley.Response.Listener<String>
{

    final AboutMineActivity activity;

    AboutMineContentCallback(AboutMineActivity aboutmineactivity)
    {
        activity = aboutmineactivity;
    }

    public final void onResponse(String obj)
    {
        String s = (String)obj;
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            activity.info = jsonobject.optString("content");
            activity.handler.post(activity.runnable);
        }
        catch (JSONException jsonexception)
        {
            // Malformed JSON is only printed: info keeps its old value and the runnable is not
            // posted.
            jsonexception.printStackTrace();
        }
    }
}
