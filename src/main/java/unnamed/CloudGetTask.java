/*
 * Sends a GET-style request to the cloud base URL and dispatches the JSON reply. addParams
 * attaches app info and the access token from the TokenProvider. handleResponse reads "status" and
 * "data". A "success" status goes to onSuccess with the data object. Any other status goes to
 * onFailure with an error parsed from data, and an unparseable body fails with code 5102.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public abstract class CloudGetTask extends HttpTask {
    public TokenProvider callback;

    public CloudGetTask(TokenProvider callback, String apiStr) {
        super(CloudConfig.getBaseUrl(), apiStr);
        this.callback = callback;
    }

    @Override
    public void addParams() {
        JSONObject appInfoObj = CloudConfig.getAppInfo();
        if (null != appInfoObj) {
            this.addParam("appinfo", JsonUtil.stringify(appInfoObj, false));
        }

        // The token is read when parameters are built, so a token replaced on the provider before
        // that point is the one sent; an empty or null token adds no parameter.
        String accessToken = this.callback.getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            this.addParam("accessToken", accessToken);
        }
    }

    @Override
    public void handleResponse(String responseString) {
        Log.i("CloudGetTask", "response = " + responseString);
        JSONObject rootObject = JsonUtil.parse(responseString);

        if (null != rootObject) {
            String status = rootObject.optString("status");
            // optJSONObject yields null when "data" is missing or not an object, so onSuccess and
            // the error parser may receive null.
            JSONObject data = rootObject.optJSONObject("data");

            if ("success".equals(status)) {
                this.onSuccess(data);
            } else {
                this.onFailure(new CloudErrorParser().parse(data));
            }
        } else {
            NetException exception = new NetException("Cloud", 5102, "");
            this.onFailure(exception);
        }
    }

    public abstract void onSuccess(JSONObject data);

    public TokenProvider getCallback() {
        return this.callback;
    }

    public void setCallback(TokenProvider callback) {
        this.callback = callback;
    }
}
